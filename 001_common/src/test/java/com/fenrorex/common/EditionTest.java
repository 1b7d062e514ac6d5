/*
 * Robolectric checks of Edition: which values setEdition stores, when the first-switch flag turns
 * on, and how a changed edition shows a confirm dialog whose OK stores the edition and reboots. A
 * change can arrive through notifyEditionChanged or through the ACTION_EDITION_CHANGED broadcast.
 * The helpers count reboots on the shadow PowerManager and read the latest dialog only after the
 * main looper has run.
 */
package com.fenrorex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.fenrorex.common.entity.EditionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int reboots() {
        // Each test gets a fresh application, so the count starts at 0.
        return shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).getTimesRebooted();
    }

    private static EditionInfo info(String edition) {
        EditionInfo info = new EditionInfo();
        info.setEdition(edition);
        return info;
    }

    private Dialog shownDialog(String message) {
        // The dialog only appears once queued main-looper work has run, so the looper is idled
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        return dialog;
    }

    @Test
    public void onlyFullAndLiteAreStoredAndMarkTheFirstSwitch() {
        assertEquals(Edition.EDITION_FULL, Edition.getEdition(app));
        assertFalse(Edition.isFirstSwitch(app));
        // "2" is refused with false, and a refused set leaves the first-switch flag off.
        assertFalse(Edition.setEdition(app, "2"));
        assertFalse(Edition.isFirstSwitch(app));
        assertTrue(Edition.setEdition(app, Edition.EDITION_LITE));
        assertEquals(Edition.EDITION_LITE, Edition.getEdition(app));
        assertTrue(Edition.isFirstSwitch(app));
    }

    @Test
    public void changedEditionAsksThenStoresItAndReboots() {
        // The stored edition, an empty edition and a null info are all ignored, and no dialog is
        // shown.
        Edition.notifyEditionChanged(app, info(Edition.EDITION_FULL));
        Edition.notifyEditionChanged(app, info(""));
        Edition.notifyEditionChanged(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        Edition.notifyEditionChanged(app, info(Edition.EDITION_LITE));
        // Moving from the default full edition to lite shows the low-change hint; its OK stores
        // lite and reboots once.
        shownDialog(app.getString(R.string.hint_version_low_change)).findViewById(R.id.tv_delete_ok).performClick();
        assertEquals(Edition.EDITION_LITE, Edition.getEdition(app));
        assertEquals(1, reboots());
    }

    @Test
    public void editionBroadcastAsksThenStoresAndReboots() {
        Edition.setEdition(app, Edition.EDITION_LITE);
        // The broadcast carries the raw value "0", which after OK reads back as EDITION_FULL; from
        // lite, the upgrade hint is shown.
        app.sendBroadcast(new Intent(Edition.ACTION_EDITION_CHANGED).putExtra(Edition.EXTRA_EDITION, "0"));
        Dialog dialog = shownDialog(app.getString(R.string.hint_version_can_upgrade));
        dialog.findViewById(R.id.tv_delete_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Edition.EDITION_FULL, Edition.getEdition(app));
        assertEquals(1, reboots());
    }
}
