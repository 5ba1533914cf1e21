/*
 * Keeps a static name-to-Typeface map, so each font file is read at most once per process. The
 * method is synchronized, so callers on different threads share one map safely.
 */
package text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import app.slideshow.Logger;
import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * The typefaces of the names in R.array.typeface, loaded once each from
 * assets/fonts/&lt;name in lower case, spaces as _&gt;.ttf. Any other name gives the default typeface.
 */
public class FontLoader {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface load(Context context, String name) {
        // A null name is answered without touching the cache.
        if (name == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
            // Only names listed in the array are turned into asset paths; any other name gets the
            // default without a file lookup.
            if (Arrays.asList(context.getResources().getStringArray(R.array.typeface)).contains(name)) {
                // For example "Big Title" becomes fonts/big_title.ttf.
                String file = "fonts/" + name.toLowerCase(Locale.ROOT).replace(' ', '_') + ".ttf";
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), file);
                } catch (RuntimeException e) {
                    Logger.error(e);
                }
            }
            // The default is cached too, so an unknown or failing name is not tried again.
            cache.put(name, typeface);
        }
        return typeface;
    }
}
