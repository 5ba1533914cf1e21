/*
 * Converts dp to whole pixels with the context's display density: for 16 dp at density 2.75,
 * applyDimension gives 44.0, returned as 44. dpToPx is only another name for toPixels.
 */
package app.slideshow;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * Density-independent pixels to screen pixels, rounded.
     */
    public static int toPixels(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return toPixels(context, dp);
    }
}
