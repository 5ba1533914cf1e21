/*
 * Builds every path from two bases, createRootDir for the app's own folder and getVideoDir for the
 * shared output folder. Each result passes through dir(), which calls mkdirs on it before
 * returning it. Several getters are aliases: createVideoDir and getOutputDir both return
 * getVideoDir, getProjectDir returns the root, and getDownloadDir returns the music folder.
 * Callers may therefore reach the same folder under different names.
 */
package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Where the app keeps its files. Projects sit in the root of the app's external files folder, with
 * work folders below it; finished videos go to Downloads/<app_name>, the folder StorageActivity
 * lists. Each getter creates its folder, so a file can be written there straight away.
 */
public class StoragePaths {
    /** The autosave project, written by the editor and re-read for the export. */
    public static final String DEFAULT_PROJECT_NAME = "autosave";

    private static File dir(File dir) {
        // mkdirs does nothing for a folder that already exists, so each getter may be called
        // repeatedly.
        dir.mkdirs();
        return dir;
    }

    private static File subDir(Context context, String name) {
        return dir(new File(createRootDir(context), name));
    }

    public static File createRootDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available; the app's
        // internal files folder is used instead.
        File root = context.getExternalFilesDir(null);
        return dir((root != null) ? root : context.getFilesDir());
    }

    public static File createImageDir(Context context) {
        return subDir(context, "image");
    }

    public static File createVideoDir(Context context) {
        return getVideoDir(context);
    }

    public static File createTempDir(Context context) {
        return subDir(context, "temp");
    }

    public static File createThemeDir(Context context) {
        return subDir(context, "theme");
    }

    public static File createMusicDir(Context context) {
        return subDir(context, "music");
    }

    public static File createFrameDir(Context context) {
        return subDir(context, "frame");
    }

    /**
     * Projects sit directly in the root, so the autosave file is for example <root>/autosave.dat.
     */
    public static File getProjectDir(Context context) {
        return createRootDir(context);
    }

    /** The file ProjectWriter writes for DEFAULT_PROJECT_NAME. */
    public static File getProjectFile(Context context) {
        return new File(getProjectDir(context), DEFAULT_PROJECT_NAME + ".dat");
    }

    public static File getVideoDir(Context context) {
        // A public folder outside the app's own storage, named after the app_name string, so
        // exported videos stay visible to other apps.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return dir(new File(downloads, context.getString(R.string.app_name)));
    }

    public static File getOutputDir(Context context) {
        return getVideoDir(context);
    }

    /** Downloaded songs. */
    public static File getDownloadDir(Context context) {
        // Songs share the music work folder, so a downloaded song and a music work file with the
        // same name would collide.
        return createMusicDir(context);
    }
}
