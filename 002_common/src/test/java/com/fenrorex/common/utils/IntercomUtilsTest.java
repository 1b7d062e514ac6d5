/*
 * Checks that IntercomUtils.startIntercom opens the plain intercom screen while the static
 * IntercomGid is null, and the channel screen carrying the gid once one is set.
 */
package com.fenrorex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntercomUtilsTest {

    @After
    public void clearGid() {
        // IntercomGid is static and outlives the test, so it is cleared after each test to keep
        // the next one starting from null.
        IntercomUtils.IntercomGid = null;
    }

    @Test
    public void opensIntercomOrTheChannelOfTheGid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IntercomUtils.startIntercom(activity);
        Intent intercom = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenrorex.partner.Intercom", intercom.getAction());
        // Without a gid the plain intercom intent must carry no channel extra.
        assertFalse(intercom.hasExtra("ChanngelGid"));

        IntercomUtils.IntercomGid = "g42";
        IntercomUtils.startIntercom(activity);
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenrorex.partner.IntercomChannel", channel.getAction());
        assertEquals("g42", channel.getStringExtra("ChanngelGid"));
    }
}
