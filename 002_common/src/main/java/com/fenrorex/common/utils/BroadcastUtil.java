/*
 * Helpers that send app broadcasts: one reports whether intercom is enabled, one carries a
 * BubbleMessage.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenrorex.common.model.BubbleMessage;
import com.fenrorex.logger.Logger;

public class BroadcastUtil {

    public static void sendBroadcast(Context context, Intent intent) {
        // From API 17, the broadcast is sent as the user this process runs under; older versions
        // fall back to a plain sendBroadcast.
        if (Build.VERSION.SDK_INT >= 17) {
            context.sendBroadcastAsUser(intent, android.os.Process.myUserHandle());
        } else {
            context.sendBroadcast(intent);
        }
    }

    public static void enabledIntercomBroadcast(Context context, boolean show) {
        Logger.i("intercom enable broadcast, " + show);

        Intent intent = new Intent("com.fenrorex.partner.intercom_Enabled");
        intent.putExtra("IntercomEnabled", show);
        sendBroadcast(context, intent);
    }

    public static void notifyBubbleBroadcast(Context context, BubbleMessage bubble) {
        Logger.i("bubble change broadcast, " + bubble);

        Intent intent = new Intent("com.fenrorex.magicpen.message");
        // The bubble is added as a Parcelable extra, so receivers get it back through
        // BubbleMessage.CREATOR.
        intent.putExtra("message", bubble);
        sendBroadcast(context, intent);
    }
}
