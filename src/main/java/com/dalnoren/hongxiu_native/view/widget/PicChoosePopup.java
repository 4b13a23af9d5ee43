/*
 * Shows a full-screen popup over a translucent black background, offering take photo or video,
 * choose picture, and cancel. Each tap dismisses the popup first, then forwards to
 * OnDoClickListener if one is set. The context must be an Activity, since the constructor,
 * setWindowAlpha and show all cast it. Clicks are wired both by ButterKnife's @OnClick and by
 * explicit setOnClickListener calls. Both route to onClick, and because the explicit calls run
 * after bind, they are the listeners left in place.
 */
package com.dalnoren.hongxiu_native.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.hongxiu_native.R;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PicChoosePopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    private View mView;
    @BindView(R.id.linear_picture_choose_bottom)
    LinearLayout mLinearBottom;
    private TextView mTxtTakePic;
    private TextView mTxtChoosePic;
    private Button mBtnCancel;
    private RelativeLayout mRelativeRoot;

    private OnDoClickListener onDoClickListener;

    /**
     * isTakeVideo only changes the first option's label; that option reports onTakePic either way.
     */
    public PicChoosePopup(Context mContext, boolean isTakeVideo) {
        super(mContext);
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_picture_choose, null);
        ButterKnife.bind(this, mView);
        mTxtTakePic = mView.findViewById(R.id.tv_picture_choose_take_pic);
        mTxtChoosePic = mView.findViewById(R.id.tv_picture_choose_choose_pic);
        mBtnCancel = mView.findViewById(R.id.btn_picture_choose_cancel);
        mRelativeRoot = mView.findViewById(R.id.relative_picture_choose_root);
        if (isTakeVideo)
            mTxtTakePic.setText("拍摄");
        else
            mTxtTakePic.setText("拍照");

        mTxtTakePic.setOnClickListener(this);
        mTxtChoosePic.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mRelativeRoot.setOnClickListener(this);

        setContentView(mView);
        //设置弹框宽高铺满全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true); //获取焦点
        setClippingEnabled(false);//允许弹框超出屏幕边界
        //设置动画
        setAnimationStyle(R.style.PopupWindowAnim);
        //设置背景色
        ColorDrawable dw = new ColorDrawable(0x88000000);
        setBackgroundDrawable(dw);
        // Tapping the dimmed area is handled through the root view's click listener, which reports
        // onCancel.
        setOutsideTouchable(false);

        LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams)mBtnCancel.getLayoutParams();
        // The window is not clipped to the screen, so the cancel button is lifted by the
        // navigation bar height plus 15dp to stay above the navigation bar.
        btnLp.bottomMargin = AutoSizeUtils.dp2px(mContext, 15.0f) + ImmersionBar.getNavigationBarHeight((Activity)mContext);

    }

    /**
     * Changes the host Activity's whole window opacity, from 0 (transparent) to 1 (opaque), not
     * the popup's.
     */
    public void setWindowAlpha(float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }


    @OnClick({R.id.tv_picture_choose_take_pic, R.id.tv_picture_choose_choose_pic, R.id.btn_picture_choose_cancel, R.id.relative_picture_choose_root})
    @Override
    public void onClick(View v) {
        // Both the root and the cancel button report onCancel; dismiss runs before each callback,
        // so the listener always sees the popup already closed.
        switch (v.getId()) {
            case R.id.tv_picture_choose_take_pic:
                dismiss();
                if (onDoClickListener != null) onDoClickListener.onTakePic();
                break;
            case R.id.tv_picture_choose_choose_pic:
                dismiss();
                if (onDoClickListener != null) onDoClickListener.onChoosePic();
                break;
            case R.id.relative_picture_choose_root:
                dismiss();
                if (onDoClickListener != null) onDoClickListener.onCancel();
                break;
            case R.id.btn_picture_choose_cancel:
                dismiss();
                if (onDoClickListener != null) onDoClickListener.onCancel();
                break;
        }
    }

    public void show() {
        // The popup is anchored to the Activity's content view; since it is full size, centering
        // with zero offsets fills the screen.
        showAtLocation((View) ((Activity) mContext).findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    public interface OnDoClickListener {
        public void onTakePic();
        public void onChoosePic();
        public void onCancel();
    }
}
