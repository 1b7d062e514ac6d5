/*
 * Robolectric checks of CommonLongKeyHandler on a plain activity. Holding key A opens one
 * conversation dialog, and holding B after it adds none. Intercom clicks and presses reach their
 * handlers by timing on the paused main looper, and the jump dialogs call onJump or onCancel.
 * Results are read from the dialogs, the activity's finishing state, started intents, and the
 * messages logged under the handlers' tags.
 */
package com.fenrorex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.fenrorex.common.Device;
import com.fenrorex.common.R;
import com.fenrorex.common.ScreenBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonLongKeyHandlerTest {
    private Activity activity;
    private CommonLongKeyHandler handler;
    private int intercom;

    @Before
    public void setUp() {
        Device.build().init(Device.DEVICE_TRAVELER);
        intercom = Device.build().getKEY_INTERCOM();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new CommonLongKeyHandler(activity);
        // SCREEN_ON is static and would carry over from other tests, so it is reset; the log is
        // cleared so logged reads only this test's messages.
        ScreenBroadcastReceiver.SCREEN_ON = false;
        ShadowLog.clear();
    }

    private void key(int action, int keyCode, int repeat) {
        // The arguments are downTime, eventTime, action, key code and repeat count.
        handler.handler(new KeyEvent(0, 0, action, keyCode, repeat));
    }

    private void click(int keyCode) {
        key(KeyEvent.ACTION_DOWN, keyCode, 0);
        key(KeyEvent.ACTION_UP, keyCode, 0);
    }

    private static void waitMs(long ms) {
        // Advances the paused looper's clock, running every delayed post that falls due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg.trim());
        }
        return messages;
    }

    @Test
    public void keyAHeldOpensOneConversationDialogWhoseOkJumps() {
        for (int i = 0; i <= 25; i++) {
            // Repeat counts 0 to 25 stand for key A held down.
            key(KeyEvent.ACTION_DOWN, Device.build().getKEY_A_CODE(), i);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        key(KeyEvent.ACTION_UP, Device.build().getKEY_A_CODE(), 0);
        for (int i = 0; i <= 20; i++) {
            key(KeyEvent.ACTION_DOWN, Device.build().getKEY_B_CODE(), i);
        }
        // Holding B with repeats 0 to 20 shows no second dialog, and exactly one dialog was ever
        // shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        dialog.findViewById(R.id.tv_delete_ok).performClick();
        assertFalse(dialog.isShowing());
        // OK logs "jump to dialogue" once under the DialogueArouterService tag.
        assertEquals(List.of("jump to dialogue"), logged("DialogueArouterService"));
    }

    @Test
    public void intercomSingleClickFinishesUnlessTheScreenJustTurnedOn() {
        ScreenBroadcastReceiver.SCREEN_ON = true;
        // With the screen just on, the first click only clears SCREEN_ON and leaves the activity
        // running.
        click(intercom);
        waitMs(400);
        assertFalse(ScreenBroadcastReceiver.SCREEN_ON);
        assertFalse(activity.isFinishing());

        click(intercom);
        // The second click's single-click action lands between 200 and 400 ms after release, and
        // that is when the activity finishes.
        waitMs(200);
        assertFalse(activity.isFinishing());
        waitMs(200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intercomDoubleAndLongPressReachTheirCallbacks() {
        // Two clicks 100 ms apart form a double press; the following hold of 600 ms runs past the
        // long-press timeout.
        click(intercom);
        waitMs(100);
        click(intercom);
        key(KeyEvent.ACTION_DOWN, intercom, 0);
        waitMs(600);
        key(KeyEvent.ACTION_UP, intercom, 0);
        waitMs(600);

        // The messages under the Logger tag, in order, and neither the double press nor the long
        // press finishes the activity.
        assertEquals(List.of("jump2Phototranslation", "onHomeDoublePress", "long press " + intercom, "onHomeLongPress"),
                logged("Logger"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void jumpDialogsJumpOnOkAndCancelOtherwise() {
        final List<String> calls = new ArrayList<>();
        LongKeyHandler.ICallback callback = new LongKeyHandler.ICallback() {
            @Override
            public void onJump() {
                calls.add("jump");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        handler.jumpToIntercom(callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_ok).performClick();
        // getNextStartedActivity consumes the intent, so the null check at the end sees only what
        // happens after this.
        assertEquals("com.fenrorex.partner.Intercom", shadowOf(activity).getNextStartedActivity().getAction());

        handler.jumpToDialogue(callback);
        // Cancel closes the dialog and calls onCancel without logging a jump.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(logged("DialogueArouterService").isEmpty());
        handler.jumpToDialogue(callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_ok).performClick();

        assertEquals(List.of("jump", "cancel", "jump"), calls);
        assertEquals(List.of("jump to dialogue"), logged("DialogueArouterService"));
        // The dialogue jump starts no activity; its only trace is the log message.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
