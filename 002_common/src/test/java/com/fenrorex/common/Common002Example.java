/*
 * Registers a receiver for the bubble message action on a bare Activity, sends a BubbleMessage
 * through BroadcastUtil, then shows the conversation exit dialog and taps its OK button, printing
 * each step. The main looper has to be idled after the send, because the receiver only runs once
 * the broadcast is processed on it. Nothing is asserted; the printed lines are the only result.
 */
package com.fenrorex.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.fenrorex.common.model.BubbleMessage;
import com.fenrorex.common.utils.BroadcastUtil;
import com.fenrorex.common.view.CenterDialog;
import com.fenrorex.common.view.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays a host app that uses 002_common: it listens for bubble messages, sends one, shows an exit
 * dialog and taps OK. Run it with the README's command; it prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class Common002Example {

    @Test
    public void run() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // String concatenation prints the parcelable through BubbleMessage's toString.
                System.out.println("host received: " + intent.getParcelableExtra("message"));
            }
        }, new IntentFilter("com.fenrorex.magicpen.message"));

        BubbleMessage bubble = new BubbleMessage();
        bubble.setContent("2 new intercom messages");
        bubble.setModelType(2); // the intercom app's bubble id
        bubble.setShow(true);
        BroadcastUtil.notifyBubbleBroadcast(host, bubble);
        // Without this idle the broadcast stays queued and the receiver never prints.
        shadowOf(Looper.getMainLooper()).idle();

        CenterDialog dialog = new DialogHelper(host).createConvExitDialog(new CenterDialog.onCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                System.out.println("dialog clicked: " + host.getResources().getResourceEntryName(view.getId()));
                // The listener dismisses the dialog itself, so the last line shows whether that
                // dismissal took effect.
                dialog.dismiss();
            }
        }, host.getString(R.string.common_jump_conv));
        dialog.show();
        System.out.println("dialog shows: " + host.getString(R.string.common_jump_conv));
        dialog.findViewById(R.id.tv_delete_ok).performClick();
        System.out.println("dialog still showing: " + dialog.isShowing());
    }
}
