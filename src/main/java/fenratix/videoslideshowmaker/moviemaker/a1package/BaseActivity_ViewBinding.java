/*
 * Assigns BaseActivity's three bound view fields from a source view and clears them again on
 * unbind. ButterKnife.bind creates this binding.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

import fenratix.videoslideshowmaker.moviemaker.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id fails here rather than leaving the field null.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAppBarLayout = null;
        target.mRootView = null;
        target.mToolbar = null;
    }
}
