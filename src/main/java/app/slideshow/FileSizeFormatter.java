/*
 * Formats a byte count in decimal (1000, kB) or binary (1024, KiB) units.
 */
package app.slideshow;

public class FileSizeFormatter {

    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;

        if (size < unit) {
            return size + " B";
        }

        // Example: 1536 binary gives exp 1, "Ki" and "1.5 KiB".
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");

        return String.format("%.1f %sB", size / Math.pow(unit, (int) (Math.log(size) / Math.log(unit))), pre);
    }
}
