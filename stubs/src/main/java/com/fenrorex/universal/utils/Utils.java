package com.fenrorex.universal.utils;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Stand-in for the device framework's utilities: the device id and the device's reboot.
 */
public class Utils {
    public static final Utils INSTANCE = new Utils();

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void reboot(Context context) {
        ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).reboot(null);
    }
}
