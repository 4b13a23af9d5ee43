/*
 * A TypeEvaluator that maps animation progress to a float using a back-ease-out curve, so the
 * value runs past its end point and settles back onto it.
 */
package com.dalnoren.hongxiu_native.utils;

import android.animation.TypeEvaluator;

/**
 * 回弹估值器：数值先冲过终点一点（约 10%）再回到终点，发布菜单的按钮弹出时用
 * 用法：ObjectAnimator.setEvaluator(kickBackAnimator)
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private static final float OVERSHOOT = 1.70158f; // 回弹的幅度
    private float mDuration = 1f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = mDuration * fraction;
        // With the default duration 1, t equals fraction. For example, animating from 0 to 100,
        // fraction 0.8 gives about 104.6 and fraction 1 gives exactly 100.
        return backEaseOut(t, startValue, endValue - startValue, mDuration);
    }

    /**
     * t 已过时间，b 起点，c 变化量，d 总时长
     */
    private static float backEaseOut(float t, float b, float c, float d) {
        // Shifting t to run from -1 to 0 makes the curve start exactly at b and end exactly at b +
        // c.
        t = t / d - 1;
        return c * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1) + b;
    }
}
