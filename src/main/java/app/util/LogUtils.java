/*
 * Thin wrappers over android.util.Log: log writes at info level, errorLog at error level, and the
 * Throwable-only form logs an empty message with the stack trace.
 */
package app.util;

import android.util.Log;

/**
 * Writes to Android's log under the caller's tag.
 */
public class LogUtils {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message, Throwable error) {
        Log.i(tag, message, error);
    }

    public static void errorLog(String tag, String message) {
        Log.e(tag, message);
    }

    public static void errorLog(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void errorLog(String tag, Throwable error) {
        Log.e(tag, "", error);
    }
}
