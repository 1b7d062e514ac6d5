package com.fenrorex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks that the screen has just turned on. ACTION_SCREEN_ON reaches only receivers registered at
 * run time, so BaseSwipeNormalActvity registers this one while it lives.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set when the screen turns on; the next intercom single click only clears it.
     */
    public static boolean SCREEN_ON = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            SCREEN_ON = true;
        }
    }
}
