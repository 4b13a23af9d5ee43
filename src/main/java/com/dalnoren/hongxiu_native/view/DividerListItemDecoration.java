/*
 * Paints one drawable as a divider beneath each row of a list. getItemOffsets reserves the
 * drawable's intrinsic height below every item, and onDraw draws the drawable into that strip,
 * spanning from the list's left padding plus mLeftMargin to its right padding.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a horizontal divider under each row of a vertical list, indented
 * by leftMargin pixels.
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mLeftMargin;

    public DividerListItemDecoration(Context context, int leftMargin, int drawableRes) {
        mLeftMargin = leftMargin;
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: a leftMargin of 48 with 16 px of left padding starts each divider at x = 64.
        int left = parent.getPaddingLeft() + mLeftMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // top is taken below the child's bottom margin, so the divider lands in the gap that
            // getItemOffsets added rather than over the row.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
