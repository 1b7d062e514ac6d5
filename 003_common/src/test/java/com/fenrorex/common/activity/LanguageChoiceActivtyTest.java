/*
 * Drives the language picker screen through Robolectric. Intent extras set the title, the checked
 * id, the history ids and the offered ids. The tests read both lists back through their adapters,
 * tap rows to get the OK result, press the back image and hold keys to bring up the jump dialogs.
 */
package com.fenrorex.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.common.Device;
import com.fenrorex.common.R;
import com.fenrorex.common.view.LanguageChoiceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceActivtyTest {

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs the work those steps posted, so lists and views are filled before the test reads them.
     */
    private static LanguageChoiceActivty start(Intent intent) {
        Device.build().init(Device.DEVICE_TRAVELER);
        LanguageChoiceActivty activity = Robolectric.buildActivity(LanguageChoiceActivty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent picker() {
        return new Intent(RuntimeEnvironment.getApplication(), LanguageChoiceActivty.class);
    }

    /**
     * Writes each row as its language id with a trailing "*" when checked, e.g. "19*". A list
     * without an adapter gives an empty list.
     */
    private static List<String> rows(Activity activity, int listId) {
        LanguageChoiceAdapter adapter = (LanguageChoiceAdapter) ((RecyclerView) activity.findViewById(listId)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            rows.add(adapter.getItem(i).getId() + (adapter.getItem(i).isChecked() ? "*" : ""));
        }
        return rows;
    }

    /**
     * Clicks the row at that position, which must already have a view holder, and expects the
     * screen to finish with RESULT_OK. Returns the CheckedLangId extra, or -1 when it is missing.
     */
    private static int tap(Activity activity, int listId, int position) {
        ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("CheckedLangId", -1);
    }

    @Test
    public void historySectionAndFilteredLanguagesPickFromEither() {
        Intent intent = picker().putExtra("TitleName", "Into").putExtra("CheckedLangId", 19)
                .putIntegerArrayListExtra("HistoryLangId", new ArrayList<>(Arrays.asList(19, 999, 0)))
                .putIntegerArrayListExtra("allLangId", new ArrayList<>(Arrays.asList(19, 3)));
        LanguageChoiceActivty activity = start(intent);

        assertNull(activity.getActionBar());
        assertEquals("Into", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_layout).getVisibility());
        // History ids 19, 999, 0 give only 19 and 0: the unknown id 999 is dropped, the rest keep
        // their order, and 19 is marked as checked.
        assertEquals(List.of("19*", "0"), rows(activity, R.id.last_language_list));
        // The offered ids 19, 3 come back as 3 then 19, so this list follows id order rather than
        // the extra's order.
        assertEquals(List.of("3", "19*"), rows(activity, R.id.all_language_list));
        assertEquals(0, tap(activity, R.id.last_language_list, 1));
        // A fresh screen is started from the same intent, because the first one finished after its
        // tap.
        assertEquals(3, tap(start(intent), R.id.all_language_list, 0));
    }

    @Test
    public void withoutHistoryTheSectionHidesAndBackGivesNoResult() {
        LanguageChoiceActivty activity = start(picker());
        assertEquals(View.GONE, activity.findViewById(R.id.history_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.last_language_title).getVisibility());
        // With no extras, all seven known languages are offered in ascending id order and id 0 is
        // checked.
        assertEquals(List.of("0*", "1", "3", "5", "18", "19", "108"), rows(activity, R.id.all_language_list));
        assertEquals("Select language", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        activity.findViewById(R.id.title_left_image).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void theLastLanguageScrollsIntoViewBelowTheHistory() {
        LanguageChoiceActivty activity = start(picker().putIntegerArrayListExtra("HistoryLangId", new ArrayList<>(Arrays.asList(18, 5))));
        // Position 6 is the last of the seven rows; it still has a view holder with the two-row
        // history shown above the list.
        RecyclerView.ViewHolder last = ((RecyclerView) activity.findViewById(R.id.all_language_list)).findViewHolderForAdapterPosition(6);
        assertNotNull(last);
        last.itemView.requestRectangleOnScreen(new Rect(0, 0, last.itemView.getWidth(), last.itemView.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(last.itemView.getGlobalVisibleRect(new Rect()));
    }

    private static String dialogAfterHolding(Activity activity, int keyCode) {
        // Sends 21 key-down events with repeat counts 0 to 20, as a held key would, then one
        // key-up, and returns the content text of the newest dialog.
        for (int i = 0; i <= 20; i++) {
            activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, i));
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void heldKeysOpenTheJumpDialogs() {
        LanguageChoiceActivty activity = start(picker());
        assertEquals(activity.getString(R.string.common_jump_intercom), dialogAfterHolding(activity, Device.build().getKEY_INTERCOM()));
        assertEquals(activity.getString(R.string.common_jump_conv), dialogAfterHolding(activity, Device.build().getKEY_B_CODE()));
    }
}
