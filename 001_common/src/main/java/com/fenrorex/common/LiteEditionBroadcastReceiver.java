/*
 * Reacts to a broadcast carrying an edition extra by showing a confirmation dialog over other
 * apps. Confirming saves that edition and reboots through Utils, so the chosen edition applies
 * after restart.
 */
package com.fenrorex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.fenrorex.common.view.CenterDialog;
import com.fenrorex.common.view.DialogHelper;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.utils.Utils;

public class LiteEditionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String edition = intent.getStringExtra(Edition.EXTRA_EDITION);
        Logger.i("弹弹弹");
        // The full edition gets the upgrade hint; any other value gets the change hint.
        if (edition.equals(Edition.EDITION_FULL) ){
            showDialog(context,edition,context.getString(R.string.hint_version_can_upgrade ));
        }else {
            showDialog(context,edition,context.getString(R.string.hint_version_low_change ));
        }

    }

    private void showDialog(final Context context, final String edition, String content) {

        DialogHelper dialogHelper=new DialogHelper(context);
        CenterDialog dialog = dialogHelper.createSimpleDialog(new CenterDialog.onCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                // Only the view with id tv_delete_ok saves and reboots; clicks on other views do
                // nothing here.
                if (view.getId() == R.id.tv_delete_ok){
                    // The edition is stored before the reboot so it is in place when the app
                    // starts again.
                    Edition.setEdition(context,edition);
                    Utils.INSTANCE.reboot(context);
                    dialog.dismiss();
                }
            }
        },content,context.getString(R.string.hint_version_ok));
        // A receiver's context has no activity window, so the dialog needs the system alert window
        // type, set before show().
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

    }


}
