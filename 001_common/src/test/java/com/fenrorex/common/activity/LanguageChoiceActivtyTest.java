/*
 * Robolectric checks of LanguageChoiceActivty as a picker: it builds its list from the intent
 * extras, returns the tapped id with RESULT_OK, and cancels on the back control. It also enforces
 * the exclusion rule, under which 108 pairs only with 0, and turns a heard name from a key press
 * into a pick. The helpers read each row as type:id, with "*" when the row is checked, and scroll
 * to a row before tapping it.
 */
package com.fenrorex.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorex.common.Device;
import com.fenrorex.common.R;
import com.fenrorex.common.entity.LanguageItem;
import com.fenrorex.common.view.LanguageChoiceAdapter;
import com.fenrorex.model.ai.recognizer.RecognizerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceActivtyTest {

    @Before
    public void setUp() {
        // Key codes and other device values come from the traveler device set here.
        Device.build().init(Device.DEVICE_TRAVELER);
    }

    @After
    public void tearDown() {
        // The heard-text property is process-wide, so it is cleared to keep it from reaching later
        // tests.
        System.clearProperty(RecognizerModel.PROPERTY_HEARD);
    }

    static Intent picker() {
        return new Intent(RuntimeEnvironment.getApplication(), LanguageChoiceActivty.class);
    }

    static ArrayList<Integer> ids(Integer... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    private static LanguageChoiceActivty start(Intent intent) {
        return Robolectric.buildActivity(LanguageChoiceActivty.class, intent).setup().get();
    }

    private static List<String> rows(Activity activity) {
        LanguageChoiceAdapter adapter = (LanguageChoiceAdapter) ((RecyclerView) activity.findViewById(R.id.all_language_list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LanguageItem item = adapter.getItem(i);
            rows.add(item.getType() + ":" + item.getId() + (item.isChecked() ? "*" : ""));
        }
        return rows;
    }

    static void tap(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.all_language_list);
        // The row may be off screen, so the list scrolls to it and the looper is idled before its
        // holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void press(Activity activity, int keyCode) {
        // Sends one down and one up event, a single press with repeat count 0.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static int picked(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("CheckedLangId", -1);
    }

    @Test
    public void historyThenAllLanguagesAndPickReturnsTheId() throws InterruptedException {
        // History ids 18, 3 and 999 plus the all-language ids 19, 3 and 108, with 3 checked.
        Intent intent = picker().putExtra("TitleName", "Translate from").putExtra("CheckedLangId", 3)
                .putIntegerArrayListExtra("HistoryLangId", ids(18, 3, 999))
                .putIntegerArrayListExtra("allLangId", ids(19, 3, 108));
        LanguageChoiceActivty activity = start(intent);

        assertNull(activity.getActionBar());
        assertEquals("Translate from", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // Rows are a type-2 header, history 18 and 3, a second header, then 19, 3 and 108 in the
        // order given. The 999 id yields no row, and 3 is checked in both sections.
        assertEquals(List.of("2:-1", "1:18", "1:3*", "2:-1", "0:19", "0:3*", "0:108"), rows(activity));
        ImageView flag = ((RecyclerView) activity.findViewById(R.id.all_language_list))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview);
        // The flag loads asynchronously, so the loop idles up to 500 times at 10 ms until it
        // appears.
        for (int wait = 0; wait < 500 && flag.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(60, flag.getDrawable().getIntrinsicWidth());
        RecyclerView list = activity.findViewById(R.id.all_language_list);
        // Rebinding the same holder to id 999, which has no flag, leaves the image empty, so a
        // reused row keeps no old flag.
        new LanguageChoiceAdapter(activity, List.of(new LanguageItem(999, "Unknown", "No flag", false)))
                .onBindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(1), 0);
        assertNull(flag.getDrawable());
        // Position 3 is the second header; tapping it does not finish the activity, while history
        // row 2 returns 3.
        tap(activity, 3);
        assertFalse(activity.isFinishing());
        tap(activity, 2);
        assertEquals(3, picked(activity));
    }

    @Test
    public void withoutExtrasEveryLanguageAndBackGivesNoResult() {
        LanguageChoiceActivty activity = start(picker());

        assertEquals("Select language", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // Without extras, every known id is listed under a single header, and 0 is checked.
        assertEquals(List.of("2:-1", "0:0*", "0:1", "0:3", "0:5", "0:18", "0:19", "0:108"), rows(activity));
        // The back control finishes with RESULT_CANCELED.
        activity.findViewById(R.id.linear_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void exclusionPairs108OnlyWithChinese() {
        Intent intent = picker().putExtra("exclusion", true).putExtra("entherLangId", 108);
        LanguageChoiceActivty activity = start(intent);
        // With 108 as the other language, the rows are those of the no-extras list. Tapping 19 at
        // position 6 shows the toast and stays open, while tapping 0 at position 1 is accepted.
        tap(activity, 6);
        assertEquals("This language can only be paired with Chinese", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        tap(activity, 1);
        assertEquals(0, picked(activity));

        activity = start(picker().putExtra("exclusion", true).putExtra("entherLangId", 5));
        // With 5 as the other language, 108 at position 7 is refused and 3 at position 3 is
        // accepted.
        tap(activity, 7);
        assertFalse(activity.isFinishing());
        tap(activity, 3);
        assertEquals(3, picked(activity));

        activity = start(picker().putExtra("exclusion", true).putExtra("entherLangId", 0));
        // With 0 as the other language, 108 is allowed.
        tap(activity, 7);
        assertEquals(108, picked(activity));
    }

    @Test
    public void keyAHeldListensForALanguageName() {
        // Trailing punctuation in the heard text still lets it match id 3.
        System.setProperty(RecognizerModel.PROPERTY_HEARD, "英语。");
        LanguageChoiceActivty activity = start(picker());
        press(activity, Device.build().getKEY_A_CODE());
        assertEquals(3, picked(activity));
    }

    @Test
    public void voicePickFailsWithoutMatchOrNetwork() {
        System.setProperty(RecognizerModel.PROPERTY_HEARD, "克林贡语");
        LanguageChoiceActivty activity = start(picker());
        // Key B also starts listening; a heard name that matches nothing shows a toast and keeps
        // the picker open.
        press(activity, Device.build().getKEY_B_CODE());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No language matches what was heard", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every network disconnected, so the next voice pick stops at the network check with
        // a toast and no result intent.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        System.setProperty(RecognizerModel.PROPERTY_HEARD, "英语");
        press(activity, Device.build().getKEY_A_CODE());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No network, please check the connection", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
