/*
 * An error panel for web loading that switches between a tappable error text and a progress bar. A
 * tap on the text hides it, shows the progress bar and asks the registered listener to reload;
 * showError switches back to the text when the reload fails again.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;

public class WebLoadErrorView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private View mView;

    private TextView mTxtError;
    private ProgressBar mProgressBarError;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;

    public WebLoadErrorView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public WebLoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public WebLoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_web_load_error, this);
        mTxtError = mView.findViewById(R.id.tv_webview_error_view);
        mProgressBarError = mView.findViewById(R.id.progressbar_web_load_error);
        mTxtError.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_webview_error_view:
                // The text is hidden before the callback, so the progress bar already shows while
                // the listener starts its reload.
                mTxtError.setVisibility(INVISIBLE);
                mProgressBarError.setVisibility(VISIBLE);
                onRefresh();

                break;

            default:
                break;
        }
    }
    /**
     * Reverse of the tap: the error text comes back as the retry target and the progress bar is
     * hidden.
     */
    public void showError() {
        mTxtError.setVisibility(VISIBLE);
        mProgressBarError.setVisibility(INVISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
    private void onRefresh() {
        // Null guard: without a listener a tap only swaps the views.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}
