/*
 * Thin wrappers that send messages to android.util.Log at info, debug, warn and error level, all
 * under the tag Slideshow. logError, logException and getStackTraceString only forward to error
 * and getStackTrace.
 */
package app.slideshow;

import android.util.Log;

/**
 * The app's log, over android.util.Log under one tag.
 */
public class Logger {
    private static final String TAG = "Slideshow";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable throwable) {
        // String.valueOf gives the exception's toString as the message, or "null" for a null
        // throwable; Log appends the stack trace.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static String getStackTraceString(Throwable throwable) {
        return getStackTrace(throwable);
    }
}
