/*
 * Checks that SpanTextView, given text with image spans, keeps changing the drawable shown by the
 * last span through the frames of that span's AnimationDrawable, and still shows plain text that
 * is set afterwards.
 */
package com.fenrorex.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanTextViewTest {

    /**
     * Returns the drawable of the last ImageSpan in the view's text. With the two spans set here,
     * that is the animated one at offset 2; text with no image span would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static Drawable shownImage(SpanTextView view) {
        Spanned text = (Spanned) view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        return spans[spans.length - 1].getDrawable();
    }

    @Test
    public void stepsThroughTheFramesOfTheLastAnimatedSpan() throws InterruptedException {
        AnimationDrawable animation = new AnimationDrawable();
        Drawable[] frames = {new ColorDrawable(Color.RED), new ColorDrawable(Color.GREEN), new ColorDrawable(Color.BLUE)};
        for (Drawable frame : frames) {
            animation.addFrame(frame, 500);
        }
        animation.setBounds(0, 0, 10, 10);
        SpannableStringBuilder text = new SpannableStringBuilder("a b");
        text.setSpan(new ImageSpan(new ColorDrawable(Color.BLACK)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ImageSpan(animation), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpanTextView view = new SpanTextView(RuntimeEnvironment.getApplication());

        view.setSpanText(text);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper has run, the second frame is expected to be showing, not the first.
        assertSame(frames[1], shownImage(view));

        // Next come the third frame and then a wrap back to the first. Each change is polled every
        // 10 ms for at most 300 tries, about three seconds against the 500 ms frame duration.
        for (int expected : new int[]{2, 0}) {
            Drawable before = shownImage(view);
            for (int wait = 0; wait < 300 && shownImage(view) == before; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertSame(frames[expected], shownImage(view));
        }
        // The caller's builder must still hold exactly its two ImageSpans after the frames have
        // changed.
        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
        view.setSpanText(new SpannableStringBuilder("plain"));
        assertEquals("plain", view.getText().toString());
    }
}
