/*
 * Connects an EditFragment to its inflated view. The constructor assigns eleven view fields found
 * by ID and attaches click handlers that call the fragment's onPlay and onSlidePre. The two
 * clickable views are also kept here so unbind can remove their listeners. unbind drops every
 * reference, and a second call throws IllegalStateException.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.view.GlPhotoSlideView2;

public class EditFragment_ViewBinding implements Unbinder
{
    private EditFragment target;
    /**
     * Kept apart from the fragment's field because unbind has already nulled that field by the
     * time it removes this view's listener.
     */
    private View playButtonView;
    private View prevButtonView;

    public EditFragment_ViewBinding(final EditFragment target, View source) {
        this.target = target;
        target.mGlSlideView = Utils.findRequiredViewAsType(source, R.id.textureview, "field 'mGlSlideView'", GlPhotoSlideView2.class);
        target.mMenuFrame = Utils.findRequiredViewAsType(source, R.id.menu_frame, "field 'mMenuFrame'", FrameLayout.class);
        target.mMenuFullFrame = Utils.findRequiredViewAsType(source, R.id.menu_full_frame, "field 'mMenuFullFrame'", FrameLayout.class);
        target.mMenuTimeLineFrame = Utils.findRequiredViewAsType(source, R.id.timeline_frame, "field 'mMenuTimeLineFrame'", FrameLayout.class);
        target.mSlideControl = Utils.findRequiredViewAsType(source, R.id.slide_control, "field 'mSlideControl'", ViewGroup.class);
        target.mSlideFrame = Utils.findRequiredViewAsType(source, R.id.slide_frame, "field 'mSlideFrame'", FrameLayout.class);
        // Looked up as a plain View because it serves both the field and the click handler. The
        // description string names both for the error message.
        View playView = Utils.findRequiredView(source, R.id.slide_play, "field 'mSlidePlayBtn' and method 'onPlay'");
        // castView checks the type on its own step and reports a mismatch against the field alone.
        target.mSlidePlayBtn = Utils.castView(playView, R.id.slide_play, "field 'mSlidePlayBtn'", ImageButton.class);
        this.playButtonView = playView;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // settled, so a quick double tap gives one onPlay call.
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlay();
            }
        });

        View prevView = Utils.findRequiredView(source, R.id.slide_pre, "field 'mSlidePreBtn' and method 'onSlidePre'");
        target.mSlidePreBtn = Utils.castView(prevView, R.id.slide_pre, "field 'mSlidePreBtn'", ImageButton.class);
        this.prevButtonView = prevView;
        // Same debouncing as the play button, here leading to onSlidePre.
        prevView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSlidePre();
            }
        });

        target.mSlideProgress = Utils.findRequiredViewAsType(source, R.id.slide_progress, "field 'mSlideProgress'", ProgressBar.class);
        target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        EditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a repeated unbind fails at the check above.
            this.target = null;
            target.mGlSlideView = null;
            target.mMenuFrame = null;
            target.mMenuFullFrame = null;
            target.mMenuTimeLineFrame = null;
            target.mSlideControl = null;
            target.mSlideFrame = null;
            target.mSlidePlayBtn = null;
            target.mSlidePreBtn = null;
            target.mSlideProgress = null;
            target.mTvMax = null;
            target.mTvProgress = null;
            // Removing the listeners drops the anonymous handlers, and with them the captured
            // fragment, from views that may outlive this binding.
            this.playButtonView.setOnClickListener(null);
            this.playButtonView = null;
            this.prevButtonView.setOnClickListener(null);
            this.prevButtonView = null;
        }
    }

}
