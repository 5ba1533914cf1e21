/*
 * Serves sticker ids from a fixed table and category titles from a string array read once at
 * construction. A category index is used on both arrays, so they are expected to match in count
 * and order.
 */
package sticker;

import android.content.Context;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * The sticker catalogue: a few categories, each a list of drawable resources. A sticker is saved
 * by its resource entry name, which ResourceUtils resolves back when a project is read.
 */
public class StickerRepository {
    /**
     * Rows are categories and columns are stickers; getStickers returns the row itself, so a
     * change to that array is seen by every caller.
     */
    private static final int[][] STICKERS = {
            {R.drawable.sticker_circle, R.drawable.sticker_square, R.drawable.sticker_triangle},
            {R.drawable.sticker_star, R.drawable.sticker_cross, R.drawable.sticker_diamond},
            {R.drawable.sticker_heart, R.drawable.sticker_hexagon, R.drawable.sticker_ring}
    };
    private final Context context;
    private final String[] categoryNames;

    public StickerRepository(Context context) {
        this.context = context;
        this.categoryNames = context.getResources().getStringArray(R.array.sticker_categories);
    }

    public int getCategoryCount() {
        return STICKERS.length;
    }

    public String getCategoryName(int category) {
        // A category outside the string array throws ArrayIndexOutOfBoundsException.
        return this.categoryNames[category];
    }

    public int[] getStickers(int category) {
        return STICKERS[category];
    }

    /**
     * The name a sticker is saved under.
     */
    public String getName(int resId) {
        // For example R.drawable.sticker_star gives "sticker_star", which
        // ResourceUtils.getIdentifier maps back to the same id.
        return this.context.getResources().getResourceEntryName(resId);
    }
}
