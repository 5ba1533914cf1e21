/*
 * Reports whether an outline can be drawn for a font, answering true for every context and name.
 */
package app.util;

import android.content.Context;

/**
 * What the text renderer can do with a typeface.
 */
public class FontSupport {

    /**
     * TextRenderer strokes the outline around the glyphs of any typeface FontLoader gives, the
     * default one included, so every font name supports an outline.
     */
    public static boolean isOutlineSupported(Context context, String fontName) {
        return true;
    }
}
