/*
 * Draws one dot per ViewPager page, centered horizontally and vertically. The current page's dot
 * uses text_color_yellow and the others use text_color_2. Nothing is drawn until setViewPager
 * gives it a pager with an adapter; after that, each page selection triggers a redraw.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dalnoren.hongxiu_native.R;

/**
 * ViewPager 的圆点指示器：每页一个点，当前页为黄色
 */
public class CircleIndicator extends View {
    private ViewPager mViewPager;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mSpace;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius 3dp and spacing 12dp centre to centre, converted to pixels by screen density.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 12 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The view redraws on page selection. Changes to the adapter's count only show at the next
        // redraw.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null)
            return;
        int count = mViewPager.getAdapter().getCount();
        // 圆点整体居中
        float startX = (getWidth() - (count - 1) * mSpace) / 2;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mViewPager.getCurrentItem() ? R.color.text_color_yellow : R.color.text_color_2));
            canvas.drawCircle(startX + i * mSpace, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
