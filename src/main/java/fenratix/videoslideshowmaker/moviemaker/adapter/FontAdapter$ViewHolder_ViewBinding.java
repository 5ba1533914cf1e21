/*
 * Binds FontAdapter.ViewHolder's views by id and routes clicks to it, in the shape ButterKnife
 * binders use. The constructor takes R.id.imageview as mFontView and as the click source, and
 * R.id.iv_check as mImageView. unbind clears all of these and detaches the listener, and a second
 * unbind throws IllegalStateException.
 */
package fenratix.videoslideshowmaker.moviemaker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fenratix.videoslideshowmaker.moviemaker.R;

public class FontAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FontAdapter.ViewHolder target;
    private View sourceView;

    public FontAdapter$ViewHolder_ViewBinding(final FontAdapter.ViewHolder target, View view) {
        this.target = target;

        // The description string is used in the error message if the required view is missing from
        // the layout.
        View clickView = Utils.findRequiredView(view, R.id.imageview, "field 'mFontView' and method 'onItemSelected'");
        target.mFontView = Utils.castView(clickView, R.id.imageview, "field 'mFontView'", TextView.class);
        this.sourceView = clickView;
        // The debouncing listener swallows a rapid repeat click before forwarding to
        // onItemSelected.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemSelected();
            }
        });

        target.mImageView = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        FontAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.mFontView = null;
            viewHolder.mImageView = null;
            this.sourceView.setOnClickListener(null);
            this.sourceView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
