/*
 * GridView that keeps NoScrollGridView's behaviour unchanged and only forwards the inflation
 * constructor.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、按内容撑开高度的 GridView：就是 NoScrollGridView，沿用它的测量。
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
