/*
 * Builds two dialogs through the shared createDialog helper: a centered, wrap-width confirm box
 * around RemindView, and a full-width bottom comment input. The setters store listeners in fields
 * that are only read when a button is pressed, so listeners can be set before or after the show
 * call. Each show method creates a new Dialog and returns this for chaining.
 */
package com.dalnoren.hongxiu_native.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.view.RemindView;

/**
 * Shows the confirm/cancel reminder (RemindView) and the bottom comment input dialog. Each
 * dialog closes itself before its listener is called.
 */
public class RemindDialogUtils {

    /**
     * Used for the confirm dialog and for the empty-comment toast. The comment view itself is
     * inflated from the activity argument.
     */
    private Context mContext;
    private OnConfirmClickListener onConfirmClickListener;
    private onCommentListener mOnCommentListener;

    public RemindDialogUtils(Context context) {
        mContext = context;
    }

    /**
     * 确认/取消提示框
     */
    public RemindDialogUtils showRemindDialog(String message) {
        RemindView remindView = new RemindView(mContext);
        remindView.setInfo(null, message, null);
        final Dialog dialog = createDialog(mContext, remindView, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
        remindView.setOnConfirmClickListener(new RemindView.OnConfirmClickListener() {
            @Override
            public void onConfirmed() {
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another dialog does not stack it over this one.
                dialog.dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmed();
                }
            }

            @Override
            public void onCanceled() {
                dialog.dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onCanceled();
                }
            }
        });
        dialog.show();
        return this;
    }

    /**
     * 底部评论输入框，点发送后回调输入内容
     */
    public RemindDialogUtils showCommentDialog(Activity activity, String hint) {
        // Inflating with a null parent drops the XML root's layout params. createDialog's
        // setLayout supplies the width and height instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_comment_input, null);
        final EditText editContent = view.findViewById(R.id.edit_comment_dialog_content);
        editContent.setHint(hint);
        final Dialog dialog = createDialog(activity, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
        // STATE_VISIBLE opens the keyboard when the window shows. ADJUST_RESIZE shrinks the window
        // so the bottom input stays above the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.findViewById(R.id.tv_comment_dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editContent.getText().toString().trim();
                // The input is trimmed, so whitespace-only text counts as empty. In that case the
                // dialog stays open and a toast asks for content.
                if (TextUtils.isEmpty(content)) {
                    Global.showToast(mContext.getResources().getString(R.string.comment_empty_remind), mContext);
                    return;
                }
                dialog.dismiss();
                if (mOnCommentListener != null) {
                    mOnCommentListener.onComment(content);
                }
            }
        });
        dialog.show();
        // Focus is requested after show, so the cursor sits in the field the keyboard opens for.
        editContent.requestFocus();
        return this;
    }

    private Dialog createDialog(Context context, View view, int gravity, int width) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Tapping outside only dismisses the dialog. onCanceled is not called, because only
        // RemindView's buttons reach the listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setonCommentListener(onCommentListener listener) {
        mOnCommentListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmed();

        void onCanceled();
    }

    public interface onCommentListener {
        void onComment(String content);
    }
}
