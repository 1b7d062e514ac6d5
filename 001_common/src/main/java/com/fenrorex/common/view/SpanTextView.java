/*
 * Animates the last ImageSpan of a spannable text, when that span's drawable is an
 * AnimationDrawable, by swapping in one frame at a time. setSpanText copies the frames, bounds and
 * span range into a SpanInfo and starts a java.util.Timer. Each tick posts DelayRunning to the
 * Handler created with the view; it advances the frame, replaces the span and calls setText.
 * Window visibility starts and stops the timer through the volatile isRunning flag, which the
 * timer thread reads.
 */
package com.fenrorex.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenrorex.logger.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SpanTextView extends AppCompatTextView {
    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SpanInfo mSpanInfo;
    private Handler mHandler = new Handler();

    /**
     * Only the last ImageSpan found is considered. If its drawable is not an AnimationDrawable
     * with at least one frame, the text is set unchanged and isRunning is cleared. In the animated
     * case setText is never called here; the first posted run shows the first frame.
     */
    public void setSpanText(SpannableStringBuilder spannableStringBuilder) {
        mSpanInfo = null;
        ImageSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ImageSpan.class);
        int count = spans == null ? 0 : spans.length;
        if (count > 0) {
            ImageSpan span = spans[count - 1];
            Drawable drawable = span.getDrawable();
            // The do/while(false) block exists so each break jumps straight to the fallback that
            // sets the plain text.
            do {
                if (drawable == null || !(drawable instanceof AnimationDrawable)) break;
                int fsize = ((AnimationDrawable) drawable).getNumberOfFrames();
                if (fsize <= 0) break;
                SpanInfo info = new SpanInfo();
                info.builder = spannableStringBuilder;
                info.start = spannableStringBuilder.getSpanStart(span);
                info.end = spannableStringBuilder.getSpanEnd(span);
                info.currentFrameIndex = 0;
                // Frame 0's duration becomes the single tick period, so frames with other
                // durations still advance at this one rate.
                info.delay = ((AnimationDrawable) drawable).getDuration(0);
                info.frameCount = fsize;
                // The span drawable's bounds are reused for every frame, so each frame draws at
                // the same size.
                info.rect = drawable.getBounds();
                ArrayList<Drawable> frames = new ArrayList<>();
                for (int i = 0; i < fsize; i++) {
                    Drawable frame = ((AnimationDrawable) drawable).getFrame(i);
                    frames.add(frame);
                }
                info.mapList = frames;
                mSpanInfo = info;
            } while (false);
            // The immediate post shows a frame at once, without waiting one full period for the
            // first tick.
            if (mSpanInfo != null) {
                isRunning = true;
                mHandler.post(running);
                startTimer(mSpanInfo.delay);
                return;
            }
        }
        isRunning = false;
        setText(spannableStringBuilder);
    }

    private DelayRunning running = new DelayRunning();

    private class DelayRunning implements Runnable {
        @Override
        public void run() {
            if (mSpanInfo != null) {
                SpannableStringBuilder builder = mSpanInfo.builder;
                if (builder != null) {
                    // The index wraps to zero. For example, with 3 frames and index 2, it becomes
                    // 0; with 1 frame it stays 0.
                    int index = mSpanInfo.currentFrameIndex + 1;
                    if (index >= mSpanInfo.frameCount) {
                        index = 0;
                    }
                    mSpanInfo.currentFrameIndex = index;
                    Drawable drawable = mSpanInfo.mapList.get(index);
                    drawable.setBounds(mSpanInfo.rect);
                    // Old spans in the range are removed first, so each tick leaves exactly one
                    // ImageSpan there instead of stacking them.
                    for (ImageSpan shown : builder.getSpans(mSpanInfo.start, mSpanInfo.end, ImageSpan.class)) {
                        builder.removeSpan(shown);
                    }
                    ImageSpan span = new ImageSpan(drawable);
                    builder.setSpan(span, mSpanInfo.start, mSpanInfo.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    Logger.i("span info : " + mSpanInfo);
                    setText(builder);
                }
            } else {
                // A tick that finds no SpanInfo shuts the timer down, so it stops posting.
                stopTimer();
            }
        }
    }

    private class SpanInfo {
        ArrayList<Drawable> mapList = new ArrayList<>();
        SpannableStringBuilder builder;
        int start;
        int end;
        int frameCount = 0;
        int currentFrameIndex = 0;
        int delay = 500;
        Rect rect;

        @Override
        public String toString() {
            return "SpanInfo{" +
                    "mapList=" + mapList +
                    ", builder=" + builder +
                    ", start=" + start +
                    ", end=" + end +
                    ", frameCount=" + frameCount +
                    ", currentFrameIndex=" + currentFrameIndex +
                    ", delay=" + delay +
                    ", rect=" + rect +
                    '}';
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE stops the timer. Becoming visible restarts it only if an
        // animated span was captured.
        isRunning = (visibility == View.VISIBLE);
        if (isRunning) {
            if (mSpanInfo != null) {
                startTimer(mSpanInfo.delay);
            } else {
                Logger.d("mSpanInfo is null");
            }
        } else {
            stopTimer();
        }
        Logger.d("onWindowVisibilityChanged " + isRunning + " " + this);
    }

    /**
     * Declared volatile because the TimerTask reads it on the timer's own thread.
     */
    private volatile boolean isRunning = false;
    private Timer mTimer;

    /**
     * Any earlier timer is cancelled first, so only one timer ticks per view. Both the first delay
     * and the repeat period are timeMs.
     */
    private void startTimer(long timeMs) {
        stopTimer();
        Logger.d("start timer");
        mTimer = new Timer();
        final Timer timer = mTimer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Frame changes are posted to the Handler rather than made here, because this runs
                // on the timer thread.
                if (isRunning) {
                    mHandler.post(running);
                } else {
                    // Only this tick's own timer is cancelled; mTimer may already hold a newer one.
                    timer.cancel();
                }
            }
        }, timeMs, timeMs);
    }

    /**
     * The reference is cleared after cancelling, so a second call does nothing.
     */
    private void stopTimer() {
        if (mTimer != null) {
            Logger.d("stop timer");
            mTimer.cancel();
            mTimer = null;
        }
    }

}
