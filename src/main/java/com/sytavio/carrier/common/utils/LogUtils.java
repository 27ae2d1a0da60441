/*
 * Forwards to android.util.Log under the fixed tag carrier.
 */
package com.sytavio.carrier.common.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtils {
    private static final String TAG = "carrier";

    public static void d(String msg) {
        // String.valueOf prints a null message as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        // The exception's message is the log line, and its stack trace follows.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
