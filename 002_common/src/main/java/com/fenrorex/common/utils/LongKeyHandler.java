/*
 * Detects long presses on the A, B and intercom keys and offers confirm dialogs for jumping to the
 * intercom or dialogue screens. The owner passes each KeyEvent to handler(), which calls the
 * matching abstract callback once per press. The isHandler latch stops repeats from firing again
 * until a key-up arrives. The jump methods show a confirm dialog and, on confirm, run the optional
 * callback before starting the target activity.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.fenrorex.common.Device;
import com.fenrorex.common.R;
import com.fenrorex.common.view.CenterDialog;
import com.fenrorex.common.view.DialogHelper;

public abstract class LongKeyHandler {

    private Context mContext;
    private boolean isHandler=false;
    private int KeyA;
    private int KeyB;
    private int KeyIntercom;
    /**
     * Compared with KeyEvent.getRepeatCount(), so a long press is counted in key repeats, not in
     * milliseconds.
     */
    private int longPressThreshold;

    public LongKeyHandler(Context context) {
        mContext = context;
        Device device = Device.build();
        KeyA = device.getKEY_A_CODE();
        KeyB = device.getKEY_B_CODE();
        KeyIntercom = device.getKEY_INTERCOM();
        longPressThreshold = 20;
    }

    public boolean handler(KeyEvent event) {
        if (event != null) {
            int keyCode = event.getKeyCode();
            int keyAction = event.getAction();

            // Example: holding A gives down events with repeat counts 0 to 19 that return false.
            // The event at 20 fires onDialogueLongPressed and returns true, and later repeats keep
            // returning true without firing again.
            if ((keyCode == KeyA || keyCode == KeyB) && keyAction == KeyEvent.ACTION_DOWN && event.getRepeatCount() >= longPressThreshold && !isHandler) {
                isHandler = true;
                onDialogueLongPressed();
            } else if (keyCode == KeyIntercom && keyAction == KeyEvent.ACTION_DOWN && event.getRepeatCount() >= longPressThreshold && !isHandler) {
                isHandler = true;
                onIntercomLongPressed();
            } else if (keyAction == KeyEvent.ACTION_UP && (keyCode == KeyA || keyCode == KeyB || keyCode == KeyIntercom)) {
                isHandler = false;
            }
        }

        // The latch value is returned, so the caller can treat events as handled from the
        // long-press point until the key is released.
        return isHandler;
    }

    public abstract void onIntercomLongPressed();

    public abstract void onDialogueLongPressed();

    public void jumpToIntercom() {
        jumpToIntercom(null);
    }

    public void jumpToIntercom(final ICallback callback) {
        DialogHelper dialogHelper = new DialogHelper(mContext);
        dialogHelper.createIntercomExitDialog(new CenterDialog.onCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                int id = view.getId();
                // Only the view with id tv_delete_ok counts as confirm; any other clicked view is
                // treated as cancel, and the dialog is dismissed in both cases.
                if (id == R.id.tv_delete_ok) {
                    if (callback != null) {
                        callback.onJump();
                    }
                    IntercomUtils.startIntercom(mContext);
                } else {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                dialog.dismiss();
            }
        }, mContext.getString(R.string.common_jump_intercom)).show();
    }

    public void jumpToDialogue() {
        jumpToDialogue(null);
    }

    public void jumpToDialogue(final ICallback callback) {
        DialogHelper dialogHelper = new DialogHelper(mContext);
        // Reuses the intercom exit dialog and changes only the message, so its confirm id is also
        // tv_delete_ok.
        dialogHelper.createIntercomExitDialog(new CenterDialog.onCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                int id = view.getId();
                if (id == R.id.tv_delete_ok) {
                    if (callback != null) {
                        callback.onJump();
                    }
                    Intent intent = new Intent("com.fenrorex.partner.Dialogue");
                    mContext.startActivity(intent);
                } else {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                dialog.dismiss();
            }
        }, mContext.getString(R.string.common_jump_conv)).show();
    }

    public interface ICallback {
        void onJump();

        void onCancel();
    }
}
