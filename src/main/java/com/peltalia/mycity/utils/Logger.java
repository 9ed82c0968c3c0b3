package com.peltalia.mycity.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; debug and info lines are written only when BuildConfig.SHOW_LOG is set.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        if (BuildConfig.SHOW_LOG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (BuildConfig.SHOW_LOG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e("Exception", String.valueOf(throwable.getMessage()), throwable);
    }
}
