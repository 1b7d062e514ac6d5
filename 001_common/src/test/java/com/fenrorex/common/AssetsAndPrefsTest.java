/*
 * Robolectric checks of three lookups backed by assets, preferences or resources: the OCR config
 * list, the stored font size, and the flag drawable chosen for a language id.
 */
package com.fenrorex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.fenrorex.common.utils.CommonPrefs;
import com.fenrorex.common.utils.LocalFlagUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsAndPrefsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ocrConfigsComeFromTheirAssetOnce() {
        ClassiiiUtil util = ClassiiiUtil.getInstance(app);
        assertEquals(4, util.getOCRConfigs().size());
        // assertSame shows that repeated calls return the same list object, so the asset is read
        // once and then kept.
        assertSame(util.getOCRConfigs(), util.getOCRConfigs());
    }

    @Test
    public void fontSizeIsStored() {
        CommonPrefs prefs = CommonPrefs.getInstances(app);
        // An unset preference reads as FONT_DEFAULT; after the set, the same instance returns
        // FONT_BIG.
        assertEquals(PartnerConstants.FONT_DEFAULT, prefs.getFontSize());
        prefs.setFontSize(PartnerConstants.FONT_BIG);
        assertEquals(PartnerConstants.FONT_BIG, prefs.getFontSize());
    }

    @Test
    public void localFlagsByLanguageId() {
        assertEquals(R.mipmap.defaultflag_0, LocalFlagUtils.getLocalFlagWithLangId(app, 0));
        assertEquals(R.mipmap.defaultflag_128, LocalFlagUtils.getLocalFlagWithLangId(app, 128));
        // Id 2 has no flag and gives -1, while id 18 is checked through its resource entry name.
        assertEquals(-1, LocalFlagUtils.getLocalFlagWithLangId(app, 2));
        assertEquals("defaultflag_18", app.getResources().getResourceEntryName(LocalFlagUtils.getLocalFlagWithLangId(app, 18)));
    }
}
