/*
 * Binds SaveFragment's DonutProgress by ID and clears it on unbind. SaveFragment relies on that
 * null to skip progress updates after its view is gone, and a second unbind throws.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;

import fenratix.videoslideshowmaker.moviemaker.R;

public class SaveFragment_ViewBinding implements Unbinder
{
    private SaveFragment target;

    public SaveFragment_ViewBinding(SaveFragment target, View source) {
        this.target = target;
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", DonutProgress.class);
    }

    @Override
    public void unbind() {
        SaveFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first to mark the binding as spent.
            this.target = null;
            target.mProgressbar = null;
        }
    }

}
