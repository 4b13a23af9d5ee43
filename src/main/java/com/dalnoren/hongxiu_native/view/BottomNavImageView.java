/*
 * A bottom navigation item built in code as a vertical LinearLayout, with a 24dp icon above an
 * 11sp label. setData fills both and hides the label when the title is empty. setSelected keeps
 * the normal selected state and switches the label between two text colours.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;

/**
 * 底部导航的一项：图标在上，文字在下；选中时文字变深。没有文字时（中间的发布按钮）只显示图标。
 */
public class BottomNavImageView extends LinearLayout {
    private ImageView mImageIcon;
    private TextView mTxtTitle;

    public BottomNavImageView(Context context) {
        this(context, null);
    }

    public BottomNavImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mImageIcon = new ImageView(context);
        // applyDimension converts 24dp to pixels, for example 72 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(mImageIcon, new LayoutParams(size, size));

        mTxtTitle = new TextView(context);
        // The single-argument setTextSize is in sp, so the label follows the user's font scale.
        mTxtTitle.setTextSize(11);
        mTxtTitle.setTextColor(getResources().getColor(R.color.text_color_2));
        addView(mTxtTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置图标和文字，文字为空时隐藏文字
     */
    public void setData(int iconRes, String title) {
        mImageIcon.setImageResource(iconRes);
        mTxtTitle.setText(title);
        mTxtTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Only the label colour changes here; the icon is left as it is.
        mTxtTitle.setTextColor(getResources().getColor(selected ? R.color.text_color_1 : R.color.text_color_2));
    }
}
