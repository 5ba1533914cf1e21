/*
 * Builds a BorderlessButtonView from attributes holding only android:text. It checks that the
 * inner text view found by R.id.textview shows that text in opaque white.
 */
package app.editmenu;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fenratix.videoslideshowmaker.moviemaker.R;

@RunWith(RobolectricTestRunner.class)
public class BorderlessButtonViewTest {

    @Test
    public void labelDeclaredWithoutAColourIsOpaqueWhite() {
        // No text colour attribute is given, so the white must come from the view's own default.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Label").build();
        BorderlessButtonView button = new BorderlessButtonView(RuntimeEnvironment.getApplication(), attrs);
        TextView label = button.findViewById(R.id.textview);
        assertEquals("Label", label.getText().toString());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
    }
}
