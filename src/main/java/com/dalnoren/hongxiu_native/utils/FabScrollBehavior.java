/*
 * Hides a floating action button during vertical nested scrolling by sliding it below the bottom
 * edge while content scrolls forward, and slides it back when content scrolls backward.
 */
package com.dalnoren.hongxiu_native.utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FabScrollBehavior extends FloatingActionButton.Behavior {

    /**
     * This two-argument constructor lets the behavior be named in a layout XML.
     */
    public FabScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);

        // Positive dyConsumed means content moved toward its end; zero leaves the button where it
        // is.
        if (dyConsumed > 0){
            animateOut(child);
        }else if (dyConsumed < 0){
            animateIn(child);
        }
    }

    private void animateOut(FloatingActionButton child){
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)child.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        // Height plus bottom margin moves the button fully off screen, e.g. 56 px + 16 px margin
        // gives a 72 px translation.
        child.animate()
                .translationY(child.getHeight()+bottomMargin)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    private void animateIn(FloatingActionButton child){
        child.animate()
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout,
            FloatingActionButton child,
            View directTargetChild,
            View target,
            int nestedScrollAxes
    ){
        // An exact equality check, so only purely vertical scrolls start tracking and the
        // onNestedScroll callbacks follow.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
