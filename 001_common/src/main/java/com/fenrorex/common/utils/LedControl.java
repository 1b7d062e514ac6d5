/*
 * Switches a breathing light on or off by broadcasting a com.mediatek.breathLightSwitch intent
 * carrying color and switch_on extras. Battery state is read from the sticky battery broadcast.
 * The light starts only when the level is at least 15 and the device is not charging, and neither
 * start nor stop is sent while charging.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 *
 * ledcontrol
 */

public class LedControl {

    /* LED color value. */
    public static final int LED_COLOR_RED = 1;
    public static final int LED_COLOR_GREEN = 2;

    /**
     * 电量不低于15且未充电时打开呼吸灯
     */
    public static void startLedLight(Context context, int ledColor) {
        // Level below 15 returns at once; a sufficient level still returns when charging, so only
        // level ≥ 15 and not charging reach the broadcast.
        if(checkBatter(context)){
            if(checkCharging(context)){    // 正在充电时不打开
                return;
            }
        }else{
          return;
        }
        Intent it = new Intent("com.mediatek.breathLightSwitch");
        // The color sent is always LED_COLOR_GREEN, whatever ledColor is.
        it.putExtra("color", LED_COLOR_GREEN);
        it.putExtra("switch_on", true);

        context.sendBroadcast(it);
    }

    public static void stopLedLight(Context context) {
        // While charging, the off broadcast is not sent either.
        if (checkCharging(context))
            return;

        Intent it = new Intent("com.mediatek.breathLightSwitch");
        it.putExtra("color", LED_COLOR_GREEN);
        it.putExtra("switch_on", false);
        context.sendBroadcast(it);
    }

    public static boolean checkBatter(Context context) {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED only returns the last
        // battery intent; no receiver stays registered.
        Intent batteryInfoIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The raw EXTRA_LEVEL is compared with 15 without dividing by EXTRA_SCALE; a missing extra
        // reads as 0 and gives false.
        int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        if (level < 15) {
            return false;
        } else {
            return true;
        }
    }

    public static  boolean checkCharging(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging here, and a missing status (-1) counts as not
        // charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        return isCharging;
    }
}
