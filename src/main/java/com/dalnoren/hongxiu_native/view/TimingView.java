package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Get code" button: after startTiming() it counts down from 60 s ("60s", "59s", ...), can't be
 * pressed meanwhile, then shows its own text again.
 */
public class TimingView extends TextView {

    private static final int TOTAL_SECONDS = 60;

    private int mCount;
    private boolean isTiming;
    private CharSequence mNormalText;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCount > 0) {
                setText(mCount + "s");
                mCount--;
                postDelayed(this, 1000);
            } else {
                // 计时结束，恢复原文字
                setText(mNormalText);
                setEnabled(true);
                isTiming = false;
            }
        }
    };

    public TimingView(Context context) {
        super(context);
    }

    public TimingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时；计时中再次调用不重新开始
     */
    public void startTiming() {
        if (isTiming) return;
        isTiming = true;
        mNormalText = getText();
        setEnabled(false);
        mCount = TOTAL_SECONDS;
        mTick.run();
    }

    /**
     * Clicks are ignored while counting down.
     */
    @Override
    public boolean performClick() {
        return !isTiming && super.performClick();
    }
}
