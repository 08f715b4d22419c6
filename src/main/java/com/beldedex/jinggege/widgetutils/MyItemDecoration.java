/*
 * getItemOffsets makes room and onDraw fills it: each item gets one extra pixel below it, and the
 * line is painted into exactly that pixel.
 */
package com.beldedex.jinggege.widgetutils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel grey line under every item of a vertical list.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public MyItemDecoration() {
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // child.getBottom excludes the offset, so the row from bottom to bottom + 1 is the
            // reserved gap; it spans the list's width inside its horizontal padding.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
        }
    }
}
