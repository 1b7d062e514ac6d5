/*
 * Opens the intercom screen, going straight to a channel when a group id has been stored in
 * IntercomGid.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class IntercomUtils {
    public static String IntercomGid = null;

    public static void startIntercom(Context context) {
        Intent intent = new Intent();
        // Null or empty means the general intercom action with no extra; otherwise the channel
        // action carries the id under the key "ChanngelGid", spelled as receivers must match it.
        if (TextUtils.isEmpty(IntercomGid)) {
            intent.setAction("com.fenrorex.partner.Intercom");
        } else {
            intent.setAction("com.fenrorex.partner.IntercomChannel");
            intent.putExtra("ChanngelGid", IntercomGid);
        }
        context.startActivity(intent);
    }
}
