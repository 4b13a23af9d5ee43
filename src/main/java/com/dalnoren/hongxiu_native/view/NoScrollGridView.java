package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Measuring in AT_MOST mode with a huge height makes the grid size itself to its full content
 * height instead of scrolling.
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take its full content height so it does not scroll itself
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  MeasureSpec.AT_MOST);
        // The cap is Integer.MAX_VALUE >> 2 because MeasureSpec keeps the mode in the top two
        // bits, so the size must fit in the remaining 30.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
