package com.fenrorex.logger;

import android.util.Log;

/**
 * Stand-in for the device's logging library: the levels the project calls, written to
 * android.util.Log under one tag.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
