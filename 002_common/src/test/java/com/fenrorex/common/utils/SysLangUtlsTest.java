/*
 * Checks the language codes SysLangUtls.getSysLanguage returns for several system locales, and the
 * key codes Device reports for the traveller type.
 */
package com.fenrorex.common.utils;

import static org.junit.Assert.assertEquals;

import com.fenrorex.common.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysLangUtlsTest {

    /**
     * Switches the Robolectric resource qualifiers before reading, so each call sees the new
     * locale.
     */
    private static int codeFor(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        return SysLangUtls.getSysLanguage(RuntimeEnvironment.getApplication());
    }

    @Test
    public void systemLanguageCodes() {
        assertEquals(0, codeFor("zh-rCN"));
        assertEquals(1, codeFor("zh-rTW"));
        assertEquals(2, codeFor("en"));
        assertEquals(3, codeFor("ja-rJP"));
        assertEquals(4, codeFor("ko-rKR"));
        assertEquals(5, codeFor("es-rMX"));
        // en-rUS maps like plain en, and fr-rFR, a locale outside the list, falls back to 0 like
        // zh-rCN.
        assertEquals(2, codeFor("en-rUS"));
        assertEquals(0, codeFor("fr-rFR"));
    }

    @Test
    public void travelerKeyCodes() {
        Device device = Device.build();
        device.init(Device.DEVICE_TRAVELER);
        assertEquals(Device.DEVICE_TRAVELER, device.getDeviceType());
        assertEquals(131, device.getKEY_A_CODE());
        assertEquals(132, device.getKEY_B_CODE());
        assertEquals(270, device.getKEY_INTERCOM());
    }
}
