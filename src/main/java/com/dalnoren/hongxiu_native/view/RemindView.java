/*
 * Provides a two-button confirm/cancel dialog body, inflated into this view from a layout. setInfo
 * fills in the texts, and showOnlyConfirm can reduce it to a single button. Taps on either button
 * go through onClick, by view id, to an OnConfirmClickListener and are ignored while none is set.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;

public class RemindView extends RelativeLayout implements View.OnClickListener {

    private TextView mTxtTitle, mTxtCancel, mTxtConfirm,mTxtContent;
    private View mViewMiddleLine;
    private View view;
    private Context context;

    public RemindView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Registers this view as the click handler for only the cancel and confirm texts, so onClick
     * sees just those two ids.
     */
    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_remind_dialog_1, this);
        mTxtTitle = view.findViewById(R.id.tv_remind_dialog_title);
        mTxtCancel = view.findViewById(R.id.tv_remind_dialog_cancel);
        mTxtConfirm = view.findViewById(R.id.tv_remind_dialog_confirm);
        mTxtContent = view.findViewById(R.id.tv_remind_dialog_content);
        mViewMiddleLine = view.findViewById(R.id.view_remind_dialog_line);
        mTxtCancel.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);
    }

    /**
     * An empty or null title or confirmTitle leaves the layout's own text in place, while content
     * is always replaced.
     */
    public void setInfo(String title, String content, String confirmTitle) {
        if (!TextUtils.isEmpty(title)) {
            mTxtTitle.setText(title);
        }
        mTxtContent.setText(content);
        if (!TextUtils.isEmpty(confirmTitle)) {
            mTxtConfirm.setText(confirmTitle);
        }
    }

    /**
     * Hides the divider together with cancel so the confirm button stands alone. No method here
     * shows cancel again.
     */
    public void showOnlyConfirm(){
        mTxtCancel.setVisibility(GONE);
        mViewMiddleLine.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_dialog_cancel:
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onCanceled();
                }
                break;
            case R.id.tv_remind_dialog_confirm:
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmed();
                }
                break;
        }
    }

    /**
     * Package-private. Nothing here clears it, so once set it stays until it is replaced.
     */
    OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmed();

        void onCanceled();
    }
}
