/*
 * Subclass of the library's swipe-back helper whose three static helpers pass 0 to
 * overridePendingTransition, so page switches play no animation, and whose backward() override
 * does nothing.
 */
package com.fenrorex.common.utils;

import android.app.Activity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

public class MyBGASwipeBackHelper extends BGASwipeBackHelper {

    private Activity activity;

    public MyBGASwipeBackHelper(Activity currentActivity, BGASwipeBackHelper.Delegate delegate) {
        super(currentActivity, delegate);
    }

    /**
     * 返回上一页时的动画
     */
    public static void executeBackwardAnim(Activity currentActivity) {
        // An id of 0 for both enter and exit means no transition plays; Android applies it only
        // when called right after startActivity or finish.
        currentActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void backward() {
        // Deliberately empty: the default backward handling is disabled.
    }

    public static void executeSwipeBackAnim(Activity currentActivity) {
        currentActivity.overridePendingTransition(0, 0);
    }

    /**
     * 开启启动新页面的动画
     */
    public static void executeForwardAnim(Activity currentActivity) {
        currentActivity.overridePendingTransition(0, 0);
    }
}
