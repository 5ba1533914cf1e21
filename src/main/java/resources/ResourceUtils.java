/*
 * Resolves a drawable by its entry name within the app's own package, the reverse of
 * StickerRepository.getName.
 */
package resources;

import android.content.Context;

public class ResourceUtils {

    /**
     * The drawable id for a sticker's saved entry name, or 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
