/*
 * Robolectric tests for the shared title bar, SpanTextView and the base screen behaviour. One test
 * inflates the titlebar layout into a bare Activity and checks that TitlebarHelper colours the
 * status bar, shows only the title, back button and icons it is given, and can turn a hidden icon
 * back on. Another gives SpanTextView text whose last ImageSpan holds a two-frame
 * AnimationDrawable and idles the main looper until the shown frame changes. The last drives
 * LanguageChoiceActivty to check that back is ignored, that a screen-on broadcast sets
 * ScreenBroadcastReceiver.SCREEN_ON only while the screen lives, and that switching screens sets
 * no transition animation.
 */
package com.fenrorex.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.common.R;
import com.fenrorex.common.ScreenBroadcastReceiver;
import com.fenrorex.common.activity.LanguageChoiceActivty;
import com.fenrorex.common.activity.TitlebarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void titlebarShowsWhatIsGivenAndHidesTheRest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.titlebar);
        TitlebarHelper helper = new TitlebarHelper(activity);
        // The TitlebarHelper constructor alone must already have set the status bar to
        // main_titlebar_bg.
        assertEquals(activity.getColor(R.color.main_titlebar_bg), activity.getWindow().getStatusBarColor());
        // A one-slot array lets the anonymous listener set a flag that the test can read after the
        // click.
        final boolean[] back = {false};
        // Title, back listener, a first right icon and no second icon; the asserts below expect
        // the view for the missing icon to be GONE.
        helper.setTitlebar("History", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back[0] = true;
            }
        }, R.mipmap.lang_default, null);

        assertEquals("History", ((TextView) activity.findViewById(R.id.titlebar_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titlebar_icon1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar_icon2).getVisibility());
        activity.findViewById(R.id.titlebar_back).performClick();
        assertTrue(back[0]);

        // A null title must hide the text, the back button and the first icon.
        helper.setTitlebar(null);
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar_icon1).getVisibility());
        // showRightIcon1 brings back an icon hidden by an earlier setTitlebar call.
        helper.showRightIcon1(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titlebar_icon1).getVisibility());
    }

    /**
     * Returns the drawable of the last ImageSpan in the view's current text, the one being
     * animated; it throws if the text holds no image spans.
     */
    private static Drawable shownImage(SpanTextView view) {
        Spanned text = (Spanned) view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        return spans[spans.length - 1].getDrawable();
    }

    @Test
    public void spanTextViewAnimatesTheLastImageSpan() throws InterruptedException {
        AnimationDrawable animation = new AnimationDrawable();
        Drawable[] frames = {new ColorDrawable(Color.RED), new ColorDrawable(Color.GREEN)};
        for (Drawable frame : frames) {
            // Each frame lasts 500 ms, so the wait loop below must allow well over that for one
            // frame change.
            animation.addFrame(frame, 500);
        }
        SpannableStringBuilder text = new SpannableStringBuilder("ab");
        text.setSpan(new ImageSpan(new ColorDrawable(Color.BLACK)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A static black span first and the animated span last, so the test can tell which span's
        // drawable is swapped.
        text.setSpan(new ImageSpan(animation), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpanTextView view = new SpanTextView(RuntimeEnvironment.getApplication());
        view.setSpanText(text);
        // Idling the main looper runs what SpanTextView posted, after which the shown frame is
        // expected to be the second one.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(frames[1], shownImage(view));
        // Polls for up to 300 rounds of 10 ms, about 3 seconds, idling the looper each round so
        // posted frame updates run, and stops as soon as the frame changes.
        for (int wait = 0; wait < 300 && shownImage(view) == frames[1]; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The animation must have moved on to the first frame, and the caller's builder must still
        // hold exactly two image spans.
        assertSame(frames[0], shownImage(view));
        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
    }

    @Test
    public void baseScreenIgnoresBackListensForScreenOnAndSwitchesWithoutAnimation() {
        // setup() takes the screen through create, start and resume, so its screen-on listening is
        // active.
        ActivityController<LanguageChoiceActivty> controller = Robolectric.buildActivity(LanguageChoiceActivty.class).setup();
        LanguageChoiceActivty activity = controller.get();
        // The base screen ignores back, so it must not start finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // SCREEN_ON is static and shared by the whole process, so it is reset first; a true left
        // by other code would make the next assert pass on its own.
        ScreenBroadcastReceiver.SCREEN_ON = false;
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenBroadcastReceiver.SCREEN_ON);

        activity.startActivity(new Intent("com.fenrorex.partner.Intercom"));
        // 0 means no enter animation resource is pending after the start.
        assertEquals(0, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        activity.finish();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        // After destroy the screen-on listening must be gone, so the same broadcast, sent after
        // another reset, must leave the flag false.
        controller.destroy();
        ScreenBroadcastReceiver.SCREEN_ON = false;
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenBroadcastReceiver.SCREEN_ON);
    }
}
