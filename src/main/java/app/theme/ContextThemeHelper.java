/*
 * Builds a themed Context for a view. A materialThemeOverlay found in the view's XML attributes or
 * default style wraps the base context, and the view's own theme attribute is layered over it.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import fenratix.videoslideshowmaker.moviemaker.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ContextThemeHelper {
    private static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    private static final int[] wrapperAttrs = {R.attr.materialThemeOverlay};

    public ContextThemeHelper() {
    }

    private static int resolveThemeStyle(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        // android:theme wins over the app theme attribute, and 0 means neither is set.
        int id = a.getResourceId(0, 0);
        if (id == 0) {
            id = a.getResourceId(1, 0);
        }

        a.recycle();
        return id;
    }

    private static int resolveWrapperStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, wrapperAttrs, defStyleAttr, defStyleRes);
        int id = a.getResourceId(0, 0);
        a.recycle();
        return id;
    }

    public static Context wrapContext(Context baseContext, AttributeSet xmlAttributes, int defStyleAttr, int defStyleRes) {
        int wrapperStyle = resolveWrapperStyle(baseContext, xmlAttributes, defStyleAttr, defStyleRes);
        // Wrapping is skipped when no overlay is set, or when the context already carries that
        // exact overlay, in which case it is returned unchanged.
        boolean alreadyWrapped = baseContext instanceof ContextThemeWrapper && ((ContextThemeWrapper)baseContext).getThemeResId() == wrapperStyle;
        if (wrapperStyle != 0 && !alreadyWrapped) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(baseContext, wrapperStyle);
            int themeStyle = resolveThemeStyle(baseContext, xmlAttributes);
            if (themeStyle != 0) {
                // force true lets the view's own theme override values from the overlay.
                themedContext.getTheme().applyStyle(themeStyle, true);
            }

            return themedContext;
        } else {
            return baseContext;
        }
    }
}
