/*
 * Holds the palette colours in a static array that load fills from resources. Until load runs,
 * getCount is 0, indexOf finds nothing and getColor throws. Calling load again replaces the whole
 * array.
 */
package data;

import android.content.Context;
import android.content.res.TypedArray;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * The colours offered by the background and text colour pickers, read once from
 * R.array.palette_colors.
 */
public class ColorPalette {
    private static int[] colors;

    public static void load(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.palette_colors);
        int[] loaded = new int[array.length()];
        for (int i = 0; i < loaded.length; i++) {
            // An undefined entry reads as 0, transparent black.
            loaded[i] = array.getColor(i, 0);
        }
        array.recycle();
        colors = loaded;
    }

    public static boolean isLoaded() {
        return colors != null;
    }

    public static int getCount() {
        return colors == null ? 0 : colors.length;
    }

    /**
     * Precondition: load has run and index is below getCount.
     */
    public static int getColor(int index) {
        return colors[index];
    }

    /**
     * The index of color in the palette, or -1 when it is not one of them.
     */
    public static int indexOf(int color) {
        // Returns the first match when a colour appears twice. Example: a palette whose third
        // entry is the colour gives 2.
        for (int i = 0; i < getCount(); i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }
}
