/*
 * Tests LanguageChoiceAdapter by binding rows outside a live list: bind makes a fresh Activity and
 * adapter over two items, creates one holder and binds the chosen position. Each test sets a
 * locale through qualifiers, then checks the name, the child name shown for the system language,
 * the check mark, the flag image loaded in the background and the click callback. The second item
 * keeps its own child name and shows no flag, and under ja-rJP even the first item keeps its own
 * child name.
 */
package com.fenrorex.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenrorex.common.entity.LanguageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceAdapterTest {
    /**
     * Item 3 is checked and item 77 is not; 77 is the row expected to have no flag.
     */
    private final List<LanguageItem> items = List.of(
            new LanguageItem(3, "English", "English", true),
            new LanguageItem(77, "Unknown", "No flag", false));
    /**
     * Receives position, then item, for each click, so one click adds two entries.
     */
    private final List<Object> picked = new ArrayList<>();

    private LangViewHolder bind(int position) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageChoiceAdapter adapter = new LanguageChoiceAdapter(items, activity);
        adapter.setCallback(new LanguageChoiceAdapter.ICallback() {
            @Override
            public void onChecked(int position, LanguageItem item) {
                picked.add(position);
                picked.add(item);
            }
        });
        RecyclerView parent = new RecyclerView(activity);
        LangViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        // A position one past the end must give null rather than throw.
        assertNull(adapter.getItem(items.size()));
        return holder;
    }

    /**
     * Glide decodes on its own threads and sets the image on the main looper.
     */
    static Drawable loadedFlag(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, idling the looper each round so the image
        // set from Glide's threads can land.
        for (int wait = 0; wait < 500 && view.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void rowShowsNamesCheckMarkFlagAndReportsClicks() throws InterruptedException {
        LangViewHolder holder = bind(0);
        assertEquals("English", holder.langName.getText().toString());
        // Under zh-rCN the child name is not the item's own childName.
        assertEquals("英语", holder.langChildName.getText().toString());
        assertEquals(View.VISIBLE, holder.checkImage.getVisibility());
        // The flag must load, and its intrinsic width is expected to be 75.
        assertEquals(75, loadedFlag(holder.flagImg).getIntrinsicWidth());

        holder.itemView.performClick();
        assertEquals(0, picked.get(0));
        assertSame(items.get(0), picked.get(1));
        // Rebinding the same holder to item 77 must clear the flag left by the first row.
        new LanguageChoiceAdapter(items, holder.itemView.getContext()).onBindViewHolder(holder, 1);
        assertNull(holder.flagImg.getDrawable());
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void subnameFollowsTheSystemLanguage() {
        // Under ko-rKR the child name also follows the system language.
        assertEquals("영어", bind(0).langChildName.getText().toString());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void childNameStaysWithoutFlagOrForUnmappedLanguage() {
        // Under ja-rJP the English item keeps its own child name.
        assertEquals("English", bind(0).langChildName.getText().toString());
        LangViewHolder unknown = bind(1);
        assertEquals("No flag", unknown.langChildName.getText().toString());
        // An unchecked row hides its check mark with INVISIBLE, so the mark keeps its space.
        assertEquals(View.INVISIBLE, unknown.checkImage.getVisibility());
    }
}
