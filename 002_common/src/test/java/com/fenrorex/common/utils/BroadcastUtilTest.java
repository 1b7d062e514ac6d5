/*
 * Checks what BroadcastUtil sends and that BubbleMessage survives a Parcel round trip. The first
 * test reads the broadcasts recorded by Robolectric's shadow application in send order. The second
 * writes a bubble with only content set, reads it back through CREATOR and compares the toString
 * output.
 */
package com.fenrorex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.fenrorex.common.model.BubbleMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastUtilTest {

    @Test
    public void sendsIntercomFlagAndWholeBubble() {
        Application app = RuntimeEnvironment.getApplication();
        BubbleMessage bubble = new BubbleMessage();
        bubble.setContent("3 new messages");
        bubble.setModelType(2);
        bubble.setShow(true);

        BroadcastUtil.enabledIntercomBroadcast(app, true);
        BroadcastUtil.notifyBubbleBroadcast(app, bubble);

        // Broadcasts are recorded in send order, so index 0 is the intercom flag and index 1 the
        // bubble.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.fenrorex.partner.intercom_Enabled", sent.get(0).getAction());
        assertTrue(sent.get(0).getBooleanExtra("IntercomEnabled", false));
        assertEquals("com.fenrorex.magicpen.message", sent.get(1).getAction());
        // Comparing toString output checks content, model type and show flag at once without
        // relying on equals.
        assertEquals(bubble.toString(), sent.get(1).getParcelableExtra("message").toString());
    }

    @Test
    public void bubbleSurvivesParcelWithNullTypeAndHiddenFlag() {
        BubbleMessage bubble = new BubbleMessage();
        bubble.setContent("hidden");
        Parcel parcel = Parcel.obtain();
        bubble.writeToParcel(parcel, 0);
        // Rewinds to the start, or createFromParcel would read from the end of the written data.
        parcel.setDataPosition(0);

        BubbleMessage back = BubbleMessage.CREATOR.createFromParcel(parcel);

        // An unset model type must come back as null and the show flag as false.
        assertEquals("BubbleMessage{content='hidden', modelType=null, isShow=false}", back.toString());
    }
}
