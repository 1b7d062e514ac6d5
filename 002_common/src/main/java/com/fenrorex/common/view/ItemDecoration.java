package com.fenrorex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows of a list, size px thick, in the given colour, or drawn with the given
 * drawable when there is one. The mode is one of RVItemDecorationConst: MODE_HORIZONTAL puts a
 * horizontal line under each row, MODE_VERTICAL a vertical line right of each item, MODE_GRID both.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int mode;
    private final int size;
    private final Paint paint = new Paint();
    private final Drawable drawable;

    public ItemDecoration(Context context, int mode, int size, int color, Drawable drawable) {
        this.mode = mode;
        this.size = size;
        this.drawable = drawable;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean below() {
        return mode == RVItemDecorationConst.MODE_HORIZONTAL || mode == RVItemDecorationConst.MODE_GRID;
    }

    private boolean right() {
        return mode == RVItemDecorationConst.MODE_VERTICAL || mode == RVItemDecorationConst.MODE_GRID;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, right() ? size : 0, below() ? size : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (below()) {
                draw(canvas, child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
            }
            if (right()) {
                draw(canvas, child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            }
        }
    }

    private void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        } else {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
