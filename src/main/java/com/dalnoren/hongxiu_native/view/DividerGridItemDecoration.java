/*
 * Draws a 1-pixel grid line along the right and bottom edge of each RecyclerView child.
 * getItemOffsets reserves mSize pixels on those two sides, and onDraw fills that reserved gap with
 * mPaint, whose color comes from line_color.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnoren.hongxiu_native.R;

/**
 * 网格分割线：每个格子的右边和下边画一条1px的线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private int mSize = 1;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.line_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom get space, so the first row and first column have no line on
        // their top or left edge.
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
        }
    }
}
