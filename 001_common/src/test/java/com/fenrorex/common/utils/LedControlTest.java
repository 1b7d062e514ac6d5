/*
 * Robolectric check of when LedControl sends the breath-light broadcast. Battery state comes from
 * a sticky ACTION_BATTERY_CHANGED with level and status. Only intents with action
 * com.mediatek.breathLightSwitch are counted.
 */
package com.fenrorex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LedControlTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void battery(int level, int status) {
        // Sticky, so the latest level and status stay readable after the broadcast is sent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private List<Intent> breathLight() {
        // The list is copied before filtering, so the shadow's own record is left unchanged.
        List<Intent> sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
        sent.removeIf(intent -> !"com.mediatek.breathLightSwitch".equals(intent.getAction()));
        return sent;
    }

    @Test
    public void breathLightFollowsBatteryLevelAndCharging() {
        // Red at level 14 while discharging, green while charging at 15, a stop with nothing
        // started, and green when full all send nothing.
        battery(14, BatteryManager.BATTERY_STATUS_DISCHARGING);
        LedControl.startLedLight(app, LedControl.LED_COLOR_RED);
        battery(15, BatteryManager.BATTERY_STATUS_CHARGING);
        LedControl.startLedLight(app, LedControl.LED_COLOR_GREEN);
        LedControl.stopLedLight(app);
        battery(100, BatteryManager.BATTERY_STATUS_FULL);
        LedControl.startLedLight(app, LedControl.LED_COLOR_GREEN);
        assertTrue(breathLight().isEmpty());

        // Red at level 15 while discharging sends one switch-on with color 2, and the stop then
        // sends one switch-off.
        battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        LedControl.startLedLight(app, LedControl.LED_COLOR_RED);
        LedControl.stopLedLight(app);
        List<Intent> sent = breathLight();
        assertEquals(2, sent.size());
        assertEquals(2, sent.get(0).getIntExtra("color", 0));
        assertTrue(sent.get(0).getBooleanExtra("switch_on", false));
        assertEquals(false, sent.get(1).getBooleanExtra("switch_on", true));
    }
}
