/*
 * Reads and writes alignment, speed, colors, sizes and typeface for a letter group and a text
 * group, plus one-time flags. It uses a private SharedPreferences file through one shared
 * instance. Each getter supplies its default when the key is unset, and each setter puts one value
 * and commits it at once.
 */
package app.slideshow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SlideshowPrefs {
    /**
     * Created on the first getInstance call with that call's Context. Later calls reuse it and
     * ignore their argument.
     */
    private static SlideshowPrefs instance;
    private final SharedPreferences prefs;
    /**
     * One editor is reused by every setter. Each put is committed straight away, so no edits are
     * left pending between calls.
     */
    private final SharedPreferences.Editor editor;

    private SlideshowPrefs(Context context) {
        // Private mode keeps the file readable only by this app's user ID.
        prefs = context.getSharedPreferences("preference_key_slideshow", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static SlideshowPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SlideshowPrefs(context);
        }

        return instance;
    }

    public int getLetterAlign() {
        // Keys are matched exactly as spelled here. Changing any key string makes saved values
        // unreadable, and the default comes back.
        return prefs.getInt("slideshow_letteralgin", 1);
    }

    public int getLetterSpeed() {
        return prefs.getInt("slideshow_letterspeed", 1500);
    }

    public int getLetterInColor() {
        // Defaults are white fill, black outline, outline 5, size 60, speed 1500, and alignment
        // and effect 1. The text group uses the same defaults.
        return prefs.getInt("slideshow_letterincolor", Color.WHITE);
    }

    public int getLetterOutColor() {
        return prefs.getInt("slideshow_letteroutcolor", Color.BLACK);
    }

    public int getLetterTextOutlineSize() {
        return prefs.getInt("slideshow_lettertextoutlinesize", 5);
    }

    public int getLetterTextSize() {
        return prefs.getInt("slideshow_lettertextsize", 60);
    }

    public String getLetterTypeface() {
        // Null when no typeface name is saved. Passing null to the setter removes the key, which
        // then reads back as null.
        return prefs.getString("slideshow_lettertypeface", null);
    }

    public boolean isPhotoGuide() {
        return prefs.getBoolean("slideshow_photoguide", false);
    }

    public boolean isPhotoOrderAlert() {
        return prefs.getBoolean("slideshow_photoorderalert", false);
    }

    /**
     * None of the setters here write this key, so while it is unset it reads true.
     */
    public boolean isPrimium() {
        return prefs.getBoolean("slideshow_primium", true);
    }

    public boolean isLetterAlert() {
        // The key spelling differs from the method name, and setLetterAlertShown writes this same
        // key.
        return prefs.getBoolean("slideshow_retteralert", false);
    }

    public boolean isSubtitleAlert() {
        return prefs.getBoolean("slideshow_subtitlealert", false);
    }

    public int getTextAlign() {
        return prefs.getInt("slideshow_textalgin", 1);
    }

    public int getTextEffect() {
        return prefs.getInt("slideshow_texteffect", 1);
    }

    public int getTextInColor() {
        return prefs.getInt("slideshow_textincolor", Color.WHITE);
    }

    public int getTextOutColor() {
        return prefs.getInt("slideshow_textoutcolor", Color.BLACK);
    }

    public int getTextOutlineSize() {
        return prefs.getInt("slideshow_textoutlinesize", 5);
    }

    public int getTextSize() {
        return prefs.getInt("slideshow_textsize", 60);
    }

    public int getTextSpeed() {
        return prefs.getInt("slideshow_textspeed", 1500);
    }

    public String getTextTypeface() {
        return prefs.getString("slideshow_texttypeface", null);
    }

    public void setLetterAlign(int align) {
        editor.putInt("slideshow_letteralgin", align);
        // commit writes to disk synchronously on the calling thread, and its success result is
        // ignored.
        editor.commit();
    }

    public void setLetterSpeed(int speed) {
        editor.putInt("slideshow_letterspeed", speed);
        editor.commit();
    }

    public void setLetterInColor(int color) {
        editor.putInt("slideshow_letterincolor", color);
        editor.commit();
    }

    public void setLetterOutColor(int color) {
        editor.putInt("slideshow_letteroutcolor", color);
        editor.commit();
    }

    public void setLetterTextOutlineSize(int size) {
        editor.putInt("slideshow_lettertextoutlinesize", size);
        editor.commit();
    }

    public void setLetterTextSize(int size) {
        editor.putInt("slideshow_lettertextsize", size);
        editor.commit();
    }

    public void setLetterTypeface(String typefaceName) {
        editor.putString("slideshow_lettertypeface", typefaceName);
        editor.commit();
    }

    /**
     * The shown-flag setters only store true, and nothing here clears them, so each flag stays set
     * once written.
     */
    public void setPhotoGuideShown() {
        editor.putBoolean("slideshow_photoguide", true);
        editor.commit();
    }

    public void setPhotoOrderAlertShown() {
        editor.putBoolean("slideshow_photoorderalert", true);
        editor.commit();
    }

    public void setLetterAlertShown() {
        editor.putBoolean("slideshow_retteralert", true);
        editor.commit();
    }

    public void setSubtitleAlertShown() {
        editor.putBoolean("slideshow_subtitlealert", true);
        editor.commit();
    }

    public void setTextAlign(int align) {
        editor.putInt("slideshow_textalgin", align);
        editor.commit();
    }

    public void setTextEffect(int effect) {
        editor.putInt("slideshow_texteffect", effect);
        editor.commit();
    }

    public void setTextInColor(int color) {
        editor.putInt("slideshow_textincolor", color);
        editor.commit();
    }

    public void setTextOutColor(int color) {
        editor.putInt("slideshow_textoutcolor", color);
        editor.commit();
    }

    public void setTextOutlineSize(int size) {
        editor.putInt("slideshow_textoutlinesize", size);
        editor.commit();
    }

    public void setTextSize(int size) {
        editor.putInt("slideshow_textsize", size);
        editor.commit();
    }

    public void setTextSpeed(int speed) {
        editor.putInt("slideshow_textspeed", speed);
        editor.commit();
    }

    public void setTextTypeface(String typefaceName) {
        editor.putString("slideshow_texttypeface", typefaceName);
        editor.commit();
    }
}
