/*
 * Robolectric checks of CommonUtls and ConvertorUtils: language id and list index from the device
 * locale, matching a heard language name against the names for a given language id, the network
 * check, the low-storage dialog, and Chinese script conversion.
 */
package com.fenrorex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.fenrorex.common.R;
import com.fenrorex.common.view.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class CommonUtlsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int[] idAndIndex(String qualifiers) {
        // The qualifiers change the application's configuration before each pair is read.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return new int[]{CommonUtls.getLangIdByLocale(app), CommonUtls.getLocaleLanguage(app)};
    }

    @Test
    public void localeGivesLanguageIdAndIndex() {
        // zh-rCN gives id 0, ja-rJP gives 18 at index 2, and ko-rKR gives 19 at index 4. Plain en
        // gives 3, while en-rUS gives 0, and fr-rFR gives index 0.
        assertEquals(0, idAndIndex("zh-rCN")[0]);
        assertEquals(1, idAndIndex("zh-rTW")[1]);
        assertEquals(18, idAndIndex("ja-rJP")[0]);
        assertEquals(2, idAndIndex("ja-rJP")[1]);
        assertEquals(3, idAndIndex("en")[0]);
        assertEquals(19, idAndIndex("ko-rKR")[0]);
        assertEquals(4, idAndIndex("ko-rKR")[1]);
        assertEquals(0, idAndIndex("en-rUS")[0]);
        assertEquals(0, idAndIndex("fr-rFR")[1]);
    }

    @Test
    public void heardNamesMatchBySubnameOfTheLocale() {
        // Parentheses and "!" are removed, and the spaces between words stay.
        assertEquals("Chinese Simplified", CommonUtls.replacePunctuation("Chinese (Simplified)!"));
        // Surrounding spaces and case are ignored, and part of a name ("ENGL") is enough to match
        // id 3.
        assertEquals(3, CommonUtls.getRecognitionLang(app, 3, " ENGL ").getId());
        // The second argument picks the language of the names: under 0, the Chinese name gives 18,
        // and under 18, the Japanese name for English gives 3.
        assertEquals(18, CommonUtls.getRecognitionLang(app, 0, "日语").getId());
        assertEquals(19, CommonUtls.getRecognitionLang(app, 19, "한국어").getId());
        assertEquals(3, CommonUtls.getRecognitionLang(app, 18, "英語").getId());
        // "Inglés" under id 5 and an empty name both match nothing, giving null.
        assertNull(CommonUtls.getRecognitionLang(app, 5, "Inglés"));
        assertNull(CommonUtls.getRecognitionLang(app, 3, ""));
    }

    @Test
    public void networkIsAvailableWhileOneIsConnected() {
        // The default shadow network counts as connected; after every NetworkInfo is marked
        // disconnected the check is false.
        assertTrue(CommonUtls.isNetworkAvailable(app));
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(CommonUtls.isNetworkAvailable(app));
    }

    @Test
    public void lowStorageDialogAtOrBelow300MbOpensClearStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        final boolean[] confirmed = {false};
        DialogHelper.ICallback callback = new DialogHelper.ICallback() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        };
        // ShadowStatFs uses 4096-byte blocks, so 76801 free blocks is one block above 300 MB
        // (76800 × 4096 = 314572800 = 300 × 1024 × 1024), and no dialog shows.
        ShadowStatFs.registerStats(path, 100000, 76801, 76801);
        CommonUtls.checkSdcardLowStore(activity, callback);
        assertNull(ShadowDialog.getLatestDialog());

        // At exactly 76800 blocks the limit is reached and the dialog appears.
        ShadowStatFs.registerStats(path, 100000, 76800, 76800);
        CommonUtls.checkSdcardLowStore(activity, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.prompt_low_store_space), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The dialog can't be cancelled. OK closes it, starts the ClearStoreActivity action and
        // calls onConfirm.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_delete_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("com.fenrorex.settings.ClearStoreActivity", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(confirmed[0]);
    }

    @Test
    public void chineseConvertsBothWays() {
        // Converts in both directions between simplified and traditional Chinese.
        assertEquals("簡體中文", ConvertorUtils.convertor2Traditional("简体中文", app));
        assertEquals("繁体字", ConvertorUtils.convertor2Simplified("繁體字", app));
    }
}
