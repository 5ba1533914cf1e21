/*
 * Checks that ContextThemeHelper.wrapContext reads a materialThemeOverlay attribute and wraps the
 * context in that theme once. A context already wrapped by it comes back as is, and an attribute
 * set without the overlay leaves the base context untouched.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import fenratix.videoslideshowmaker.moviemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextThemeHelperTest {

    @Test
    public void wrapsInTheOverlayOnceAndLeavesPlainContextsAlone() {
        Context base = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/MyDialog").build();

        Context wrapped = ContextThemeHelper.wrapContext(base, overlay, 0, 0);
        // The wrapper's theme resource is the overlay style named in the attribute set, not the
        // base AppTheme.
        assertEquals(R.style.MyDialog, ((ContextThemeWrapper) wrapped).getThemeResId());
        // This uses assertSame rather than assertEquals, so a second call must return the very
        // same wrapper instead of nesting another.
        assertSame(wrapped, ContextThemeHelper.wrapContext(wrapped, overlay, 0, 0));
        assertSame(base, ContextThemeHelper.wrapContext(base, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
