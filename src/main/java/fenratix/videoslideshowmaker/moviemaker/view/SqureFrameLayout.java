/*
 * Frame layout that passes its width spec as both measure specs, so its height is constrained the
 * same way as its width.
 */
package fenratix.videoslideshowmaker.moviemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SqureFrameLayout extends FrameLayout {

    public SqureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
