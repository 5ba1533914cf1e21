/*
 * Stores one language code in private preferences and builds contexts whose configuration carries
 * that language. onAttach reads the saved code, falling back to the device language, and setLocale
 * saves a new code before doing the same. Both paths also change the process-wide default Locale.
 */
package app.slideshow;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the language the user picked and applies it to a context, so every resource lookup made
 * through the returned context uses it.
 */
public class LocaleHelper {
    private static final String PREFS = "preference_key_locale";
    private static final String KEY_LANGUAGE = "language";

    /**
     * The context's configuration in the saved language.
     */
    public static Context onAttach(Context context) {
        return apply(context, getLanguage(context));
    }

    /**
     * The saved language, or the device's when none was picked.
     */
    public static String getLanguage(Context context) {
        // While nothing is saved, the fallback is the current default language, which apply itself
        // changes. The fallback therefore follows the last applied language rather than the
        // device's starting one.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Saves the language and returns a context configured with it.
     */
    public static Context setLocale(Context context, String language) {
        // apply writes asynchronously, but the preferences object in memory is updated at once, so
        // an immediate getLanguage already returns the new code.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
        return apply(context, language);
    }

    private static Context apply(Context context, String language) {
        // The device's own language keeps its region.
        Locale locale = language.equals(Locale.getDefault().getLanguage()) ? Locale.getDefault() : new Locale(language);
        // This also becomes the default for later Locale.getDefault calls, such as number and date
        // formatting. Example: on an en-GB device a saved en keeps en_GB, while a saved fr gives a
        // locale with no region.
        Locale.setDefault(locale);
        // Copied so the configuration held by the resources is not modified. The caller must use
        // the returned context, since the given one keeps its old language.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
