/*
 * Checks where FlagManager takes its language list from. It uses the bundled data when the cache
 * directory holds no flag.json, and flag.json after ACTION_FLAG_CHANGE is broadcast. When that
 * file cannot be parsed, it keeps the previous list.
 */
package com.fenrorex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FlagManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The manager is destroyed after each test and once more at the start of the test, so each
        // build() makes a fresh manager.
        FlagManager.build(app).destroy();
    }

    @Test
    public void cachedFlagFileElseTheAssetAndReloadOnChange() throws Exception {
        FlagManager.build(app).destroy();
        FlagManager manager = FlagManager.build(app);
        // Without flag.json, the seven bundled languages load and language.json is written to the
        // cache directory.
        assertEquals("English", manager.getLanguage(3).getSubname_en());
        assertEquals(7, manager.getLanguage().size());
        assertTrue(new File(app.getCacheDir(), "language.json").exists());

        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "flag.json"))) {
            out.write("{\"language\":[{\"id\":3,\"name\":\"Inglese\",\"subname_ja\":\"英語\",\"flag\":\"f3.png\"}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Writing flag.json alone changes nothing; the file is not read again until the broadcast
        // below.
        assertEquals("English", manager.getLanguage(3).getName());

        app.sendBroadcast(new Intent(FlagManager.ACTION_FLAG_CHANGE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Inglese", manager.getLanguage(3).getName());
        assertEquals("f3.png", manager.getLanguage(3).getFlag());
        // The new list replaces the old one rather than merging into it: id 0 is gone and only one
        // language remains.
        assertNull(manager.getLanguage(0));
        assertEquals(1, manager.getLanguage().size());

        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "flag.json"))) {
            out.write("{\"language\":[{\"id\":".getBytes(StandardCharsets.UTF_8));
        }
        app.sendBroadcast(new Intent(FlagManager.ACTION_FLAG_CHANGE));
        shadowOf(Looper.getMainLooper()).idle();
        // A truncated file is ignored and the last good list stays in place.
        assertEquals("Inglese", manager.getLanguage(3).getName());
    }
}
