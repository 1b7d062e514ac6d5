/*
 * Binds LanguageChoiceAdapter rows under different device locales to check the second-line name
 * and the flag each row shows. It also clicks a row to check what the adapter reports to its
 * callback.
 */
package com.fenrorex.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrorex.common.entity.LanguageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceAdapterTest {
    /**
     * Id 18 gets a flag image in the tests below and id 77 does not; id 77 is the checked item.
     */
    private final List<LanguageItem> items = List.of(new LanguageItem(18, "日本語", "Japanese", false),
            new LanguageItem(77, "Unknown", "No entry", true));

    private LangViewHolder holder;

    /**
     * Sets the resource qualifiers before building the activity so the adapter works under that
     * locale. It then binds a new holder at the position, keeps that holder in the field for the
     * flag checks and returns the second-line name.
     */
    private String childName(String qualifiers, int position) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageChoiceAdapter adapter = new LanguageChoiceAdapter(items, activity);
        holder = adapter.onCreateViewHolder(new RecyclerView(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.langChildName.getText().toString();
    }

    @Test
    public void flagAndSubnameFollowTheLocaleLanguage() throws InterruptedException {
        // Under zh-rTW, row 18 shows a name that neither of the item's strings holds, so it is not
        // taken from the item.
        assertEquals("日语", childName("zh-rTW", 0));
        // The flag image arrives later, so this polls every 10 ms for up to about five seconds.
        for (int wait = 0; wait < 500 && holder.flagImg.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(75, holder.flagImg.getDrawable().getIntrinsicWidth());
        // Rebinding the same holder to id 77 must clear the earlier flag image rather than leave
        // it showing.
        new LanguageChoiceAdapter(items, holder.itemView.getContext()).onBindViewHolder(holder, 1);
        assertNull(holder.flagImg.getDrawable());
        assertEquals("Japanese", childName("en-rGB", 0));
        assertEquals("日本語", childName("ja", 0));
        assertEquals("Japanese", childName("ko-rKR", 0));
        // Under zh-rCN, id 77 shows its own "No entry" string.
        assertEquals("No entry", childName("zh-rCN", 1));
    }

    @Test
    public void rowClickReportsPositionAndItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageChoiceAdapter adapter = new LanguageChoiceAdapter(items, activity);
        final List<Object> picked = new ArrayList<>();
        adapter.setCallback(new LanguageChoiceAdapter.ICallback() {
            @Override
            public void onChecked(int position, LanguageItem item) {
                picked.add(position);
                picked.add(item);
            }
        });
        LangViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(activity), 0);
        adapter.onBindViewHolder(holder, 1);
        // Row 1 holds the checked item, so its check mark is visible.
        assertEquals(View.VISIBLE, holder.checkImage.getVisibility());
        holder.itemView.performClick();
        assertEquals(1, picked.get(0));
        assertSame(items.get(1), picked.get(1));
    }
}
