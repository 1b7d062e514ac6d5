package com.fenrorex.common.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Colours the status bar of a screen, where the system lets an app do so (Android 5.0 and later).
 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
