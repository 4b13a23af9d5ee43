/*
 * Ring progress indicator: a translucent white full circle, a yellow arc for the finished share
 * running clockwise from the top, and the percentage centred in white text. setTargetPercent
 * clamps the value and redraws at once, with no animation.
 */
package com.dalnoren.hongxiu_native.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度：灰色底环上画出已完成的百分比，中间显示数字
 */
public class PercentCircleProgress extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPercent;

    public PercentCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(6 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置进度（0-100）
     */
    public void setTargetPercent(int percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on their path, so the ring is inset by half the 6 dp stroke;
        // otherwise its outer half would be clipped at the view edge.
        float half = mRingPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mRingPaint.setColor(0x66FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(0xFFFFD101);
        // Sweep in degrees: 37% gives 360 * 37 / 100 = 133.2, starting from -90, the top.
        canvas.drawArc(mRect, -90, 360f * mPercent / 100, false, mRingPaint);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text's middle sits on the view's centre.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mPercent + "%", getWidth() / 2f, y, mTextPaint);
    }
}
