/*
 * Fills and clears the view fields of an AbsListFragment. The constructor finds each view by ID in
 * the inflated root and assigns it to the matching field. Each lookup fails with an error that
 * names the field if the view is missing or has another type. unbind sets every field back to null
 * and works only once per binding.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fenratix.videoslideshowmaker.moviemaker.R;

public class AbsListFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated call is detected.
     */
    private AbsListFragment target;

    public AbsListFragment_ViewBinding(AbsListFragment target, View source) {
        this.target = target;
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_frame, "field 'mEmpty'", RelativeLayout.class);
        target.mEmptySubTitle = Utils.findRequiredViewAsType(source, R.id.empty_subtitle, "field 'mEmptySubTitle'", TextView.class);
        target.mEmptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'mEmptyTitle'", TextView.class);
        // Uses the platform list ID, so the inflated layout must give its AbsListView that ID.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", AbsListView.class);
        target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.empty_btn_refresh, "field 'mRefreshBtn'", Button.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AbsListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so any later call fails at the null check above.
            this.target = null;
            target.mEmpty = null;
            target.mEmptySubTitle = null;
            target.mEmptyTitle = null;
            target.mListView = null;
            target.mRefreshBtn = null;
            target.mSwipeRefreshLayout = null;
        }
    }

}
