/*
 * Plays an animated image inside text. setSpanText takes the last ImageSpan, and if its drawable
 * is an AnimationDrawable with frames, copies those frames out and starts a Timer. Each tick, on
 * the Timer thread, posts a Runnable to a Handler, which replaces the span with one holding the
 * next frame and sets the text again. The isRunning flag, set by setSpanText and by window
 * visibility, gates the ticks, and a tick that finds it false cancels its own Timer. Text without
 * an animated span is set as it is.
 */
package com.fenrorex.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.fenrorex.logger.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 带gif文字的ui
 */

public class SpanTextView extends AppCompatTextView {

    /**
     * Created with the view, so it posts to that thread's looper, normally the main thread, where
     * setText must run.
     */
    private Handler mHandler = new Handler();
    /**
     * Null means nothing to animate; the posted Runnable then stops the timer.
     */
    private SpanInfo mSpanInfo;// spantextview 的动画运行信息类

    private class SpanInfo {
        ArrayList<Drawable>mapList=new ArrayList<>();// 每一帧的drawable
        SpannableStringBuilder builder;// spantextview 字符窜
        int start; // 开始位置
        int end;// 结束位置
        int frameCount = 0; // 总帧数
        int currentFrameIndex = 0; // 当前帧
        /**
         * Replaced by the first frame's duration in setSpanText.
         */
        int delay = 500; // 帧率时间
        /**
         * Each frame gets these bounds before drawing, so every frame takes the original span's
         * size.
         */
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

    //对gif的spantextview进行动画帧的展示
    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpanText(SpannableStringBuilder text) {
        // if cur span info has gif; stop it;
        //停止当前的帧率
        this.mSpanInfo = null;
        // parse spant string,find gif and run it frame by frame
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);//获取位置和值
        int spanCount = spans == null ? 0 : spans.length;
        if (spanCount > 0) { // imagespan占有1个字符，可能有多个 但是只处理一个gif
            // Only the last ImageSpan is animated; any earlier ones are left as they are.
            ImageSpan span = spans[spanCount - 1];
            Drawable drawable = span.getDrawable(); //获取drawable
            if(drawable!=null &&drawable instanceof AnimationDrawable) // 获取了其中的动画
            {
                    int fsize = ((AnimationDrawable) drawable).getNumberOfFrames();//获取帧数
                    if (fsize > 0) {
                    //如果存在动画的话就进行播放
                    SpanInfo info = new SpanInfo();
                    info.builder = text;//字符串的赋值
                    info.start = text.getSpanStart(span);//span的开始索引位置
                    info.end = text.getSpanEnd(span);//span的结束索引位置
                    info.currentFrameIndex = 0;
                    // One interval, taken from frame 0, is used for every frame.
                    info.delay = ((AnimationDrawable) drawable).getDuration(0);//获取每一帧的时间设置
                    info.frameCount = fsize;//帧数的设置
                    info.rect = drawable.getBounds();//获得绘制矩形范围

                    //获取每一帧所对应的drawable
                    ArrayList<Drawable>mapList=new ArrayList<Drawable>();
                    for(int index=0;index<fsize;++index) {
                        Drawable frame = ((AnimationDrawable) drawable).getFrame(index);
                        mapList.add(frame);
                    }
                    info.mapList=mapList;
                    this.mSpanInfo = info;
                    }
            }
        }

        if (mSpanInfo != null) {
            isRunning=true;
            // The first post advances at once: from index 0 it shows frame 1, so three frames play
            // 1, 2, 0, 1 and so on.
            mHandler.post(running);//运行
            // The delay must be positive, since Timer rejects a period of zero or less.
            startTimer(mSpanInfo.delay);
        } else { //disable gif
            // A false flag makes any tick of an earlier timer cancel that timer.
            isRunning=false;
            setText(text);
        }

    }


    private class DelayRunning implements Runnable {
        @Override
        public void run() {
            // With no span info, the tick stops the timer instead of drawing.
            if (mSpanInfo != null) {
                if (mSpanInfo.builder != null) {
                // running next frame, and set it span
                SpannableStringBuilder builder = mSpanInfo.builder;
                int index = mSpanInfo.currentFrameIndex + 1;

                // Wraps to the first frame after the last.
                if (index >= mSpanInfo.frameCount)
                {
                    index = 0;
                }

                mSpanInfo.currentFrameIndex = index;
                Drawable drawable = mSpanInfo.mapList.get(index);

                drawable.setBounds(mSpanInfo.rect);

                // The span of the frame shown before is removed, so the builder keeps one image here.
                for (ImageSpan shown : builder.getSpans(mSpanInfo.start, mSpanInfo.end, ImageSpan.class)) {
                    builder.removeSpan(shown);
                }
                ImageSpan span = new ImageSpan(drawable);
                builder.setSpan(span, mSpanInfo.start, mSpanInfo.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                Logger.i("span info : " + mSpanInfo);
                setText(builder);
                }
            }
            else
                stopTimer();
        }
    }
    private DelayRunning running = new DelayRunning();


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window stops the timer; showing it again restarts ticks at the same delay,
        // from the current frame.
        isRunning=visibility==View.VISIBLE;

        if(isRunning)
        {
            if(this.mSpanInfo!=null)
                startTimer(mSpanInfo.delay);
            else
                Logger.d("mSpanInfo is null");
        }
        else
            stopTimer();
        Logger.d("onWindowVisibilityChanged " + isRunning + " " + this);
    }

    /**
     * Volatile because TimerTask threads read it while the view's thread writes it.
     */
    private volatile boolean isRunning=false;


    private Timer mTimer;
    private void startTimer(long timeMs) {
        // Cancelling first keeps at most one Timer held in mTimer.
        stopTimer();
        Logger.d("start timer");
        mTimer=new Timer();
        final Timer timer = mTimer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A stale tick cancels only its own timer, never a newer one in mTimer.
                if(isRunning)
                    mHandler.post(running);
                else
                    timer.cancel();

            }
        },timeMs,timeMs);
    }
    /**
     * Cancels and drops the current Timer; does nothing when none is held.
     */
    private void stopTimer() {
        if(mTimer!=null) {
            Logger.d("stop timer");
            mTimer.cancel();
            mTimer=null;
        }
    }


}
