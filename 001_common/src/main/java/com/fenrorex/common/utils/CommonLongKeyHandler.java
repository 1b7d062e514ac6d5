/*
 * Adds the shared key behaviour on top of the base key handler. A single click of the intercom key
 * either clears a static "screen just turned on" flag or finishes the hosting Activity. A long
 * hold of key A or B opens a confirmation dialog that jumps to the dialogue screen. Each dialog is
 * kept in a field, so a repeated request while it is showing does not stack a second one.
 */
package com.fenrorex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrorex.bridge.chatandintercom.DialogueArouterService;
import com.fenrorex.common.R;
import com.fenrorex.common.ScreenBroadcastReceiver;
import com.fenrorex.common.view.CenterDialog;
import com.fenrorex.common.view.DialogHelper;

/**
 *
 * 公共 Key 对话框
 */

public class CommonLongKeyHandler extends LongKeyHandler {

    /**
     * Last dialogue-jump dialog created; it is null until the first long press and is read by
     * isConvDialogShowing.
     */
    private CenterDialog convDialog;
    private CenterDialog photoDialog;

    public CommonLongKeyHandler(Context context) {
        super(context);
    }

    @Override
    public void onHomeSingleClick() {
        super.onHomeSingleClick();
        // The cast in the else branch needs mContext to be an Activity; the first click after the
        // flag is set only consumes it, and the next click finishes the page.
        if (ScreenBroadcastReceiver.SCREEN_ON) { // 屏幕刚点亮时只重置标记，否则结束当前页面
            ScreenBroadcastReceiver.SCREEN_ON = false;
        } else {
            ((Activity)mContext).finish();
        }
    }
    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    @Override
    public void onHomeDoublePress() {
        super.onHomeDoublePress();
    }

    @Override
    public void onHomeLongPress() {
        super.onHomeLongPress();
    }

    @Override
    public void onDialogueLongPressed() {
        // Holding A or B reaches here once per hold, and the showing check keeps a dialog from
        // opening over an existing one.
        if (!isConvDialogShowing()) {
            showConvDialog();
        }
    }

    private void showConvDialog() {
        if (!isConvDialogShowing()) {
            DialogHelper helper = new DialogHelper(mContext);
            convDialog = helper.createConvExitDialog(new CenterDialog.onCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterDialog dialog, View view) {
                    // Only the confirm and cancel views react; any other clicked view leaves the
                    // dialog open.
                    if (view.getId() == R.id.tv_delete_ok) {
                        DialogueArouterService.jumpDialogue();
                        dialog.cancel();
                    } else if (view.getId() == R.id.tv_cancel) {
                        dialog.cancel();
                    }
                }
            }, mContext.getString(R.string.common_jump_conv));
            convDialog.show();
        }
    }

    /**
     * 检测对话框是否在显示
     */
    private boolean isConvDialogShowing() {
        if (convDialog != null && convDialog.isShowing())
            return true;
        return false;
    }

    /**
     * Same dialog pattern as showConvDialog, but confirming routes to the "/phototranslate/main"
     * path through ARouter.
     */
    private void showPhotoDialog() {
        if (!isPhotoDialogShowing()) {
            DialogHelper helper = new DialogHelper(mContext);
            photoDialog = helper.createConvExitDialog(new CenterDialog.onCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterDialog dialog, View view) {
                    if (view.getId() == R.id.tv_delete_ok) {
                        ARouter.getInstance().build("/phototranslate/main").navigation();
                        dialog.cancel();
                    } else if (view.getId() == R.id.tv_cancel) {
                        dialog.cancel();
                    }
                }
            }, mContext.getString(R.string.common_jump_phone));
            photoDialog.show();
        }
    }
    /**
     * 检测对话框是否在显示
     */
    private boolean isPhotoDialogShowing() {
        if (photoDialog != null && photoDialog.isShowing())
            return true;
        return false;
    }
}
