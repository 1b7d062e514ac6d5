/*
 * Robolectric tests for the shared centre dialogs and the common dialog. Each test builds a bare
 * Activity, shows dialogs made by DialogHelper or CommonDialog, reads their TextViews, taps their
 * buttons and logs every callback in the shared clicks list. The first test checks that
 * DialogHelper's dialogs show the texts passed in, size the window to dialog_width and report taps
 * by view. The second checks CommonDialog's one- and two-button layouts, the gray and blue button
 * styles, that either button dismisses the dialog, and that a null listener still lets a tap
 * dismiss it.
 */
package com.fenrorex.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    /**
     * Callback log shared by both tests; JUnit makes a new instance for each test method, so each
     * test starts with it empty.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the text of the TextView with the given id inside a dialog; it throws
     * ClassCastException if that view is not a TextView and NullPointerException if the dialog has
     * no such id.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void centreDialogsShowTextsAndReportClicksByView() {
        DialogHelper helper = new DialogHelper(activity);
        CenterDialog.onCenterItemClickListener listener = new CenterDialog.onCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                // Logs the resource entry name of the tapped view, e.g. tv_delete_ok, so the final
                // assertion compares names rather than raw ids.
                clicks.add(activity.getResources().getResourceEntryName(view.getId()));
            }
        };
        CenterDialog simple = helper.createSimpleDialog(listener, "Edition changed", "Restart");
        simple.show();
        assertEquals("Edition changed", text(simple, R.id.tv_content));
        assertEquals("Restart", text(simple, R.id.tv_delete_ok));
        // The window width must equal the pixel size of dialog_width, so a change to that dimen or
        // to how the dialog sizes its window shows up here.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dialog_width), simple.getWindow().getAttributes().width);
        simple.findViewById(R.id.tv_delete_ok).performClick();

        CenterDialog sure = helper.create4GSureDialog(listener, "Use 4G?", "Yes", "No");
        sure.show();
        assertEquals("No", text(sure, R.id.tv_cancel));
        sure.findViewById(R.id.tv_cancel).performClick();

        CenterDialog edit = helper.createEditDialog(listener, "Rename");
        edit.show();
        assertEquals("Rename", text(edit, R.id.tv_title));
        edit.findViewById(R.id.img_cancel).performClick();
        // The title is not a listened view, so this tap must add nothing; the expected list below
        // holds only three entries.
        edit.findViewById(R.id.tv_title).performClick();

        // One entry per listened tap, in order: OK from the simple dialog, cancel from the 4G
        // dialog, the close icon from the edit dialog.
        assertEquals(List.of("tv_delete_ok", "tv_cancel", "img_cancel"), clicks);
    }

    /**
     * Builds a listener that logs confirm or cancel into clicks, so the test can check both which
     * button fired and the order.
     */
    private CommonDialog.OnConfirmClick recorder() {
        return new CommonDialog.OnConfirmClick() {
            @Override
            public void onConfirmClick() {
                clicks.add("confirm");
            }

            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }
        };
    }

    private int background(CommonDialog dialog, int id) {
        // Treats the button background as a GradientDrawable and reads its fill colour, so the
        // style constants can be compared with colour resources.
        return ((GradientDrawable) dialog.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void commonDialogButtonsStylesAndClicks() {
        // true gives the two-button layout, as the visible cancel button below shows; the confirm
        // button gets the gray style and the cancel button the blue one.
        CommonDialog two = new CommonDialog(activity, true).setContent("Export CSV?").setConfirmText("Export")
                .setCancelText("Later").setConfirmBgTextColor(CommonDialog.GRAY_STYLE)
                .setCancelBgTextColor(CommonDialog.BLUE_STYLE).setConfirmClick(recorder());
        two.show();
        assertEquals("Export CSV?", text(two, R.id.tv_csv_file_generate_tips));
        assertEquals(View.VISIBLE, two.findViewById(R.id.tv_csv_file_generate_cancel).getVisibility());
        assertEquals(activity.getColor(R.color.dialog_gray_color), background(two, R.id.tv_csv_file_generate_sure));
        assertEquals(activity.getColor(R.color.common_dialog_text_color),
                ((TextView) two.findViewById(R.id.tv_csv_file_generate_sure)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.dialog_blue_color), background(two, R.id.tv_csv_file_generate_cancel));
        assertEquals(activity.getColor(R.color.color_white),
                ((TextView) two.findViewById(R.id.tv_csv_file_generate_cancel)).getCurrentTextColor());
        // Tapping cancel must both log cancel and dismiss the dialog.
        two.findViewById(R.id.tv_csv_file_generate_cancel).performClick();
        assertFalse(two.isShowing());

        // With false the cancel button is GONE, leaving confirm as the only button.
        CommonDialog one = new CommonDialog(activity, false).setConfirmClick(recorder());
        one.show();
        assertEquals(View.GONE, one.findViewById(R.id.tv_csv_file_generate_cancel).getVisibility());
        one.findViewById(R.id.tv_csv_file_generate_sure).performClick();
        assertFalse(one.isShowing());
        // cancel from the two-button dialog came first, then confirm from the one-button dialog.
        assertEquals(List.of("cancel", "confirm"), clicks);

        // With a null listener a tap on confirm must still dismiss the dialog without throwing or
        // logging, so the log stays at two entries.
        CommonDialog silent = new CommonDialog(activity, true).setConfirmClick(null);
        silent.show();
        silent.findViewById(R.id.tv_csv_file_generate_sure).performClick();
        assertFalse(silent.isShowing());
        assertTrue(clicks.size() == 2);
    }
}
