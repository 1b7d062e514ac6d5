/*
 * Tests LongKeyHandler with the traveller key codes. A hold is simulated as a run of key-down
 * events with rising repeat counts, and the anonymous subclass logs which long-press callback
 * fired. The first test expects nothing after 19 repeats, one dialogue callback for a 30-repeat
 * hold of key B and one intercom callback for a 20-repeat hold of the intercom key, with the hold
 * consumed and the release not. The second test drives the jump confirmation dialogs and expects a
 * screen to open only when OK is tapped.
 */
package com.fenrorex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.fenrorex.common.Device;
import com.fenrorex.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LongKeyHandlerTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    private LongKeyHandler handler;

    @Before
    public void setUp() {
        // The device type is set before the handler is built, so the key getters below return the
        // traveller codes.
        Device.build().init(Device.DEVICE_TRAVELER);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new LongKeyHandler(activity) {
            @Override
            public void onIntercomLongPressed() {
                calls.add("intercom");
            }

            @Override
            public void onDialogueLongPressed() {
                calls.add("dialogue");
            }
        };
    }

    /**
     * Sends repeats + 1 key-down events with repeat counts 0 through repeats and returns whether
     * the last was consumed; e.g. repeats 19 sends 20 events, counts 0 to 19.
     */
    private boolean hold(int keyCode, int repeats) {
        boolean consumed = false;
        for (int i = 0; i <= repeats; i++) {
            consumed = handler.handler(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, i));
        }
        return consumed;
    }

    private boolean release(int keyCode) {
        // This KeyEvent constructor makes an up event with repeat count 0.
        return handler.handler(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void oneCallbackPerHoldOfTwentyRepeats() {
        // Repeat counts 0 to 19 must neither fire a callback nor be consumed.
        assertFalse(hold(Device.build().getKEY_A_CODE(), 19));
        assertTrue(calls.isEmpty());
        // 30 repeats pass the threshold, yet the final log holds one dialogue entry, so further
        // repeats in the same hold must not fire again.
        assertTrue(hold(Device.build().getKEY_B_CODE(), 30));
        assertFalse(release(Device.build().getKEY_B_CODE()));
        assertTrue(hold(Device.build().getKEY_INTERCOM(), 20));
        release(Device.build().getKEY_INTERCOM());
        // A null event must be reported as not consumed, not throw.
        assertFalse(handler.handler(null));

        assertEquals(List.of("dialogue", "intercom"), calls);
    }

    private Dialog clickInDialog(int id) {
        // Takes the most recently shown dialog, the one the handler just opened, and fails if it
        // is not showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        return dialog;
    }

    private LongKeyHandler.ICallback recorder() {
        return new LongKeyHandler.ICallback() {
            @Override
            public void onJump() {
                calls.add("jump");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
    }

    @Test
    public void confirmationDialogsJumpOnOkOnly() {
        // OK must log jump, dismiss the dialog and start the intercom screen.
        handler.jumpToIntercom(recorder());
        assertFalse(clickInDialog(R.id.tv_delete_ok).isShowing());
        assertEquals("com.fenrorex.partner.Intercom", shadowOf(activity).getNextStartedActivity().getAction());

        handler.jumpToDialogue(recorder());
        assertFalse(clickInDialog(R.id.tv_delete_ok).isShowing());
        assertEquals("com.fenrorex.partner.Dialogue", shadowOf(activity).getNextStartedActivity().getAction());

        // The overload without a callback logs nothing when cancel is tapped.
        handler.jumpToDialogue();
        assertFalse(clickInDialog(R.id.tv_cancel).isShowing());
        // Cancel with a callback logs cancel, and neither cancel may start a screen.
        handler.jumpToIntercom(recorder());
        assertFalse(clickInDialog(R.id.tv_cancel).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two jumps from the OK taps and one cancel; the cancel without a callback adds nothing.
        assertEquals(List.of("jump", "jump", "cancel"), calls);
    }
}
