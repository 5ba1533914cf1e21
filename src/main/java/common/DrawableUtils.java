/*
 * Resets a drawable to its default visual state by giving it an empty state set; null is ignored.
 */
package common;

import android.graphics.drawable.Drawable;

public class DrawableUtils {
    /**
     * Shared across calls, so no array is made per reset.
     */
    private static final int[] EMPTY_STATE = new int[0];

    /** Drops the drawable's pressed/focused state, e.g. a ripple left on a row picked up for dragging */
    public static void clearState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE);
        }
    }
}
