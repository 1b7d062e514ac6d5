package com.fenrorex.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.fenrorex.logger.Logger;

/**
 * Tells a single click, a double press and a long press of a key apart by time. A press held for
 * the long-press timeout is a long press; a second press released within the double-tap timeout
 * of the first release is a double press; any other click counts once that timeout has passed.
 */
public class KeyUtil {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mTag;
    private KeyCallback mCallback;
    private int mKeyCode;
    private boolean isLongPressed = false;
    private boolean isClickPending = false;

    private Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            isLongPressed = true;
            Logger.d(mTag + " long press " + mKeyCode);
            mCallback.longPress(mKeyCode);
        }
    };

    private Runnable mSingleClick = new Runnable() {
        @Override
        public void run() {
            isClickPending = false;
            mCallback.singleClick(mKeyCode);
        }
    };

    public KeyUtil(Context context, String tag) {
        mTag = tag;
    }

    public void setmCallback(KeyCallback callback) {
        mCallback = callback;
    }

    public void dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            mKeyCode = event.getKeyCode();
            isLongPressed = false;
            mHandler.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            mHandler.removeCallbacks(mLongPress);
            if (isLongPressed) {
                return;
            }
            if (isClickPending) {
                mHandler.removeCallbacks(mSingleClick);
                isClickPending = false;
                mCallback.doublePress(mKeyCode);
            } else {
                isClickPending = true;
                mHandler.postDelayed(mSingleClick, ViewConfiguration.getDoubleTapTimeout());
            }
        }
    }

    public interface KeyCallback {
        void longPress(int keycode);

        void singleClick(int keycode);

        void doublePress(int keycode);
    }
}
