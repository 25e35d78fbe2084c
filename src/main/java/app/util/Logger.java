/*
 * Static logging front end over android.util.Log that writes every message under the one tag
 * "spn". Each method logs only when the configured threshold is at least that method's level.
 */
package app.util;

import app.browser.device.ApkInstaller;

public class Logger {
    public static final int LEVEL_NONE = 0;
    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;

    private final static String TAG = "spn";
    /**
     * Read once when the class loads. LEVEL_ERROR (5) lets every method through, for example v
     * needs 5 >= 1. LEVEL_NONE (0) silences them all. Later changes to debuggable do not take
     * effect.
     */
    private static int mDebuggable = ApkInstaller.debuggable ? LEVEL_ERROR : LEVEL_NONE;

    public static void v(String msg) {
        if (mDebuggable >= LEVEL_VERBOSE) {
            android.util.Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (mDebuggable >= LEVEL_DEBUG) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (mDebuggable >= LEVEL_INFO) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (mDebuggable >= LEVEL_WARN) {
            android.util.Log.w(TAG, msg);
        }
    }

    public static void w(Throwable tr) {
        if (mDebuggable >= LEVEL_WARN) {
            android.util.Log.w(TAG, "", tr);
        }
    }

    public static void w(String msg, Throwable tr) {
        // Overloads that take a message skip logging when msg is null, even if a Throwable is
        // given. The Throwable-only overloads log with an empty message instead.
        if (mDebuggable >= LEVEL_WARN && null != msg) {
            android.util.Log.w(TAG, msg, tr);
        }
    }

    public static void e(String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void e(Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR) {
            android.util.Log.e(TAG, "", tr);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR && null != msg) {
            android.util.Log.e(TAG, msg, tr);
        }
    }

}
