/*
 * Checks DialogHelper's dialog factories on a bare Activity: each dialog must show the texts
 * passed in and report taps on its buttons to the listener by view id, logged in the clicked list.
 * The second test checks that a tap on a view the dialog does not listen to, here the content
 * text, never reaches the listener.
 */
package com.fenrorex.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
public class DialogHelperTest {
    private DialogHelper helper;
    private final List<Integer> clicked = new ArrayList<>();
    /**
     * A field, so one listener serves every dialog in a test and its log shows the order of taps
     * across dialogs.
     */
    private final CenterDialog.onCenterItemClickListener listener = new CenterDialog.onCenterItemClickListener() {
        @Override
        public void OnCenterItemClick(CenterDialog dialog, View view) {
            clicked.add(view.getId());
        }
    };

    @Before
    public void setUp() {
        helper = new DialogHelper(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private String text(CenterDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogsShowTheirTextsAndReportClicksByView() {
        CenterDialog exit = helper.createConvExitDialog(listener, "Leave?");
        exit.show();
        assertTrue(exit.isShowing());
        assertEquals("Leave?", text(exit, R.id.tv_content));
        exit.findViewById(R.id.tv_delete_ok).performClick();
        // Both buttons of the exit dialog are tapped; the listener never dismisses, so both taps
        // are logged.
        exit.findViewById(R.id.tv_cancel).performClick();

        CenterDialog edit = helper.createEditDialog(listener, "Rename");
        edit.show();
        assertEquals("Rename", text(edit, R.id.tv_title));
        edit.findViewById(R.id.img_cancel).performClick();

        CenterDialog sure = helper.create4GSureDialog(listener, "Use 4G?", "Yes", "No");
        sure.show();
        assertEquals("Use 4G?", text(sure, R.id.tv_content));
        assertEquals("Yes", text(sure, R.id.tv_delete_ok));
        assertEquals("No", text(sure, R.id.tv_cancel));

        // The battery dialog has a single button whose text is the last argument.
        CenterDialog single = helper.createBatterDialog(listener, "Battery fault", "Got it");
        single.show();
        assertEquals("Got it", text(single, R.id.tv_delete_ok));
        single.findViewById(R.id.tv_delete_ok).performClick();

        // Four taps in order; the 4G dialog was only read, never tapped, so it adds no entry.
        assertEquals(List.of(R.id.tv_delete_ok, R.id.tv_cancel, R.id.img_cancel, R.id.tv_delete_ok), clicked);
    }

    @Test
    public void onlyListenedViewsReachTheListener() {
        CenterDialog single = helper.createCapDialog(listener, "Cap", "OK");
        single.show();
        // The content text is not a listened view, so the log must stay empty.
        single.findViewById(R.id.tv_content).performClick();
        assertTrue(clicked.isEmpty());
    }
}
