/*
 * Base class that turns raw key events into gestures. Holding key A or B past a repeat threshold
 * fires onDialogueLongPressed once per hold. Intercom-key events go to a KeyUtil, which reports
 * single, double and long presses back through onHomeSingleClick, onHomeDoublePress and
 * onHomeLongPress. Key codes are read from Device in the constructor, and each KeyEvent is passed
 * to handler. The jump methods show a confirmation dialog and notify an optional ICallback before
 * navigating.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.fenrorex.bridge.chatandintercom.DialogueArouterService;
import com.fenrorex.common.Device;
import com.fenrorex.common.R;
import com.fenrorex.common.view.CenterDialog;
import com.fenrorex.common.view.DialogHelper;
import com.fenrorex.logger.Logger;

/**
 * 处理长按事件
 */

public abstract class LongKeyHandler {

    private KeyUtil mKeyUtil;
    Context mContext;
    private int lastKeyCode ;
    private int KeyA, KeyB, KeyIntercom;
    /**
     * Number of auto-repeat ACTION_DOWN events key A or B must produce before it counts as a long
     * press.
     */
    private int longPressThreshold;
    /**
     * keyA/B 是否按下 是否在长按模式
     */
    private boolean isHandler = false;


    public LongKeyHandler(Context context) {
        this.mContext = context;
        Device device = Device.build();
        KeyA = device.getKEY_A_CODE();
        KeyB = device.getKEY_B_CODE();
        KeyIntercom = device.getKEY_INTERCOM();
        longPressThreshold = 20;
        mKeyUtil = new KeyUtil(mContext, "");
        // Only gestures on the intercom key are forwarded; KeyUtil reports for any other code are
        // dropped.
        mKeyUtil.setmCallback(new KeyUtil.KeyCallback() {
            @Override
            public void longPress(int keycode) {
                if(keycode == KeyIntercom){
                    onHomeLongPress();
                }
            }

            @Override
            public void singleClick(int keycode) {
                if(keycode == KeyIntercom){
                    onHomeSingleClick();
                }
            }

            @Override
            public void doublePress(int keycode) {
                if(keycode == KeyIntercom){
                    onHomeDoublePress();
                }
            }
        });
    }

    /**
     * 拦截不处理的操作
     */
    public boolean intercept(KeyEvent event) {
        // Reports whether the code is one of the three keys this class handles, without looking at
        // the action.
        int eventCode = event.getKeyCode();
        if ((eventCode == KeyA) || (eventCode == KeyB) || (eventCode == KeyIntercom))
            return true;
        return false;
    }

    /**
     * 事件分发，做对应处理
     */
    public boolean handler(KeyEvent event) {
        if (event != null) {
            int keycode = event.getKeyCode();
            int action = event.getAction();
            if (((keycode == KeyA) || (keycode == KeyB))) {
                if(action == KeyEvent.ACTION_DOWN){
                    // isHandler keeps further repeats of the same hold from firing the callback
                    // again.
                    if(event.getRepeatCount() >= longPressThreshold  && !isHandler)
                    {
                        isHandler = true;
                        onDialogueLongPressed();
                    }
                }
            }
            if(action == KeyEvent.ACTION_UP && (keycode == KeyA  || keycode ==KeyB))
                isHandler = false;
            // Intercom events of every action go to KeyUtil, which needs both down and up to
            // classify the gesture.
            if (keycode == KeyIntercom) {
                mKeyUtil.dispatchKeyEvent(event);
            }
            lastKeyCode = keycode;
        }
         return isHandler;

    }

    public abstract void onDialogueLongPressed();

    public void onHomeLongPress() {
        Logger.i(" onHomeLongPress");
    }

    public void onHomeSingleClick() {
        Logger.i(" onHomeSingleClick");

    }

    /**
     * The default double press calls jump2Phototranslation, which here only logs; subclasses
     * override either method.
     */
    public void onHomeDoublePress() {
        jump2Phototranslation();
        Logger.i(" onHomeDoublePress");

    }

    public void jumpToIntercom() {
        jumpToIntercom(null);
    }

    /**
     * Confirm calls callback.onJump before starting the intercom; any other clicked view calls
     * onCancel. The dialog is dismissed in both cases.
     */
    public void jumpToIntercom(final ICallback callback) {
        DialogHelper dialogHelper = new DialogHelper(mContext);
        CenterDialog dialog = dialogHelper.createIntercomExitDialog(new CenterDialog.onCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                int id = view.getId();
                if (id == R.id.tv_delete_ok) {
                    if (callback != null)
                        callback.onJump();
                    IntercomUtils.startIntercom(mContext);
                } else {
                    if (callback != null)
                        callback.onCancel();
                }
                dialog.dismiss();
            }
        }, mContext.getString(R.string.common_jump_intercom));
        dialog.show();
    }

    public void jumpToDialogue() {
        jumpToDialogue(null);
    }
    public void jump2Phototranslation(){
        Logger.i(" jump2Phototranslation");
    }
    /**
     * Same flow as jumpToIntercom with the same intercom dialog builder, but confirming navigates
     * to the dialogue screen and the prompt uses the dialogue text.
     */
    public void jumpToDialogue(final ICallback callback) {
        DialogHelper dialogHelper = new DialogHelper(mContext);
        CenterDialog dialog = dialogHelper.createIntercomExitDialog(new CenterDialog.onCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                int id = view.getId();
                if (id == R.id.tv_delete_ok) {
                    if (callback != null)
                        callback.onJump();
                    DialogueArouterService.jumpDialogue();
                } else {
                    if (callback != null)
                        callback.onCancel();
                }
                dialog.dismiss();
            }
        }, mContext.getString(R.string.common_jump_conv));
        dialog.show();
    }

    /**
     * Optional listener for the jump dialogs: onJump runs before navigation, and onCancel runs for
     * any non-confirm click.
     */
    public interface ICallback {
        void onJump();
        void onCancel();
    }
}
