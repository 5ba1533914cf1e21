package app.slideshow;

import java.util.Locale;

public class DurationFormatter {

    /**
     * Converts milliseconds to mm:ss, rounding up, so 61001 gives "01:02". Minutes don't wrap at
     * an hour: 3600000 gives "60:00".
     */
    public static String formatDuration(long duration) {
        long totalSecs = duration / 1000;
        long mills = duration % 1000;

        // Round partial seconds up before splitting into minutes and seconds
        if (mills > 0) {
            totalSecs++;
        }

        long mins = totalSecs / 60;
        long secs = totalSecs % 60;

        return String.format(Locale.getDefault(), "%02d:%02d", mins, secs);
    }
}
