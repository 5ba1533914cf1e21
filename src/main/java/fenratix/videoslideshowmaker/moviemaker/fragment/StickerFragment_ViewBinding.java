/*
 * Assigns StickerFragment's GridView and RecyclerView fields by ID from the inflated view and sets
 * them to null on unbind. Each lookup fails with an error naming the field if the view is missing
 * or has another type, and a second unbind throws IllegalStateException.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fenratix.videoslideshowmaker.moviemaker.R;

public class StickerFragment_ViewBinding implements Unbinder
{
    private StickerFragment target;

    public StickerFragment_ViewBinding(StickerFragment target, View source) {
        this.target = target;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StickerFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target cleared first so the binding cannot be reused.
            this.target = null;
            target.mGridView = null;
            target.mListView = null;
        }
    }

}
