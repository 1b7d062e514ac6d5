/*
 * Base activity whose swipe-back helper and screen-on receiver are tied to the activity's life.
 * The helper is made before super.onCreate, and the receiver is registered after super.onCreate
 * and unregistered in onDestroy before super.onDestroy, so each instance registers and unregisters
 * exactly once.
 */
package com.fenrorex.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fenrorex.common.ScreenBroadcastReceiver;
import com.fenrorex.common.utils.MyBGASwipeBackHelper;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Base of the common screens: back presses go to MyBGASwipeBackHelper, screens open and close
 * with its animations, and the screen-on receiver is registered while the screen lives.
 */
public class BaseSwipeNormalActvity extends Activity implements BGASwipeBackHelper.Delegate {

    protected MyBGASwipeBackHelper mSwipeBackHelper;
    private ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper exists before super.onCreate runs, so anything reached during that call
        // already finds mSwipeBackHelper set.
        mSwipeBackHelper = new MyBGASwipeBackHelper(this, this);
        super.onCreate(savedInstanceState);
        registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate.
        unregisterReceiver(mScreenReceiver);
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back presses skip Activity.onBackPressed and go only to the helper's backward.
        mSwipeBackHelper.backward();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Only this one-argument overload is overridden, so starts made through other overloads
        // get no forward animation from here.
        MyBGASwipeBackHelper.executeForwardAnim(this);
    }

    @Override
    public void finish() {
        super.finish();
        MyBGASwipeBackHelper.executeBackwardAnim(this);
    }
}
