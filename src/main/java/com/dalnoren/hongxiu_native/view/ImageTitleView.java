/*
 * Vertical, horizontally centred pair of a 44 dp square icon over a title. The icon comes either
 * from a URL through GlideUtils with a placeholder, or from a local resource, and both setters
 * also set the title.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.utils.GlideUtils;

/**
 * 图标 + 标题（首页服务分类）
 */
public class ImageTitleView extends LinearLayout {
    private ImageView mImageView;
    private TextView mTxtTitle;

    public ImageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = Global.dipTopx(context, 44);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(size, size));
        mTxtTitle = new TextView(context);
        // setTextSize with a bare number is in sp, so the title follows the user's font-size
        // setting.
        mTxtTitle.setTextSize(12);
        mTxtTitle.setTextColor(ContextCompat.getColor(context, R.color.text_color_1));
        mTxtTitle.setPadding(0, Global.dipTopx(context, 5), 0, 0);
        addView(mTxtTitle);
    }

    //网络图标
    public void setUrlIcon(String iconUrl, int placeholderRes, String title) {
        // The image request is handed to GlideUtils together with placeholderRes; the title is set
        // straight away, without waiting for the image.
        GlideUtils.into(getContext(), iconUrl, mImageView, placeholderRes);
        mTxtTitle.setText(title);
    }

    //本地图标
    public void setIcon(int iconRes, String title) {
        mImageView.setImageResource(iconRes);
        mTxtTitle.setText(title);
    }
}
