/*
 * Keeps the app's edition, full ("0") or lite ("1"), in a private preferences file, and offers to
 * switch it when a pushed edition differs from the stored one. notifyEditionChanged compares the
 * incoming value with getEdition and, on a mismatch, posts a dialog to the main looper. The
 * dialog's text depends on the target edition. Confirming stores the new edition through
 * setEdition, which also raises the first-switch flag, and then reboots the device.
 */
package com.fenrorex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.fenrorex.common.entity.EditionInfo;
import com.fenrorex.common.view.CenterDialog;
import com.fenrorex.common.view.DialogHelper;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.utils.Utils;

/**
 * edition manager, app edition
 *
 */
public class Edition {

    public static final String PUSH_QUERY_QUERY_EDITION = "com.fenrorex.mpush.plugins.functionedition";
    public static final String PUSH_QUERY_EDITION_REPLY = "com.fenrorex.mpush.plugins.functionedition.reply";

    private static final String PREFS_NAME = "Edition";
    private static final String NAME_EDITION = "edition";
    private static final String NAME_FIRST_SWITCH = "first_switch";

    /**
     * These are the only values setEdition accepts, and getEdition returns EDITION_FULL when
     * nothing has been stored yet.
     */
    public static final String EDITION_LITE = "1";
    public static final String EDITION_FULL = "0";
    public static final String ACTION_EDITION_CHANGED = "com.fenrorex.common.EditionChanged";
    public static final String EXTRA_EDITION = "edition";

    private static final int HANDLER_EDITION = 1;
    /**
     * Bound to the main looper, so the dialog code runs on the UI thread whatever thread delivers
     * the push.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the flag that setEdition raises after a valid write; it is false if the flag was never
     * written.
     */
    public static boolean isFirstSwitch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(NAME_FIRST_SWITCH, false);
    }

    public static void setFirstSwitch(Context context, boolean isFirst) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(NAME_FIRST_SWITCH, isFirst).apply();
    }

    /**
     * get current app edition
     *
     * @param context context
     * @return edition
     */
    public static String getEdition(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(NAME_EDITION, EDITION_FULL);
    }

    /**
     * Only "0" or "1" is written. Any other value, null included, is logged, leaves the
     * preferences untouched and returns false. apply() commits to memory at once and writes to
     * disk in the background.
     */
    public static boolean setEdition(Context context, String edition) {
        boolean state =  false;
        if (EDITION_FULL.equals(edition) || EDITION_LITE.equals(edition)) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            preferences.edit().putString(NAME_EDITION, edition).apply();
            Logger.i("set edition : " + edition);

            setFirstSwitch(context, true);
            state = true;
        } else {
            Logger.w("set edition failure, not support edition : " + edition);
        }
        return state;
    }

    /**
     * Returns quietly on null info, an empty edition, or one equal to the stored value ignoring
     * case. For example, stored "0" with incoming "1" posts the lite-change message. Any non-empty
     * value other than "0" also takes that message, even one setEdition would later reject.
     */
    public static void notifyEditionChanged(final Context context, EditionInfo editionInfo) {

        if(editionInfo == null){
            Logger.w("notify edition changge, EditionInfo is null");
            return;
        }

        String localEdition = getEdition(context);
        final String edition = editionInfo.getEdition();
        if (!TextUtils.isEmpty(edition)) {
            if (edition.equalsIgnoreCase(localEdition)) {
                return;
            }
            // Posting runs the dialog on the main thread regardless of the thread that called this
            // method.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (edition.equals(EDITION_FULL)) {
                        showDialog(context, edition, context.getString(R.string.hint_version_can_upgrade));
                    } else {
                        showDialog(context, edition, context.getString(R.string.hint_version_low_change));
                    }
                }
            });
        } else {
            Logger.w("notify edition changge, edition is null");
        }
    }

    /**
     * Only a click on the view with id tv_delete_ok applies the edition and reboots; other clicks
     * do nothing here.
     */
    private static void showDialog(final Context context, final String edition, String message) {
        DialogHelper dialogHelper = new DialogHelper(context);
        CenterDialog dialog = dialogHelper.createSimpleDialog(new CenterDialog.onCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterDialog dialog, View view) {

                        if (view.getId() == R.id.tv_delete_ok) {
                            setEdition(context, edition);
                            Utils.INSTANCE.reboot(context);
                        }

                    }
                },
                message,
                context.getString(R.string.hint_version_ok));
        // A system-alert window type lets the dialog show from a non-Activity context. On Android
        // this window type requires the system alert window permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Outside touches do not dismiss the dialog, so it stays until its own button handles it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
