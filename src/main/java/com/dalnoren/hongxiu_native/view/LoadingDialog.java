/*
 * Modal progress dialog built entirely in code: a rounded, translucent black panel holding a
 * spinner and, when a message is given, white text beneath it. The constructor is private, so
 * getInstance is the only way to get one, and it returns the dialog already showing.
 */
package com.dalnoren.hongxiu_native.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.data.Global;

/**
 * 加载中对话框：转圈 + 文字
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = Global.dipTopx(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(Global.dipTopx(context, 8));
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, padding / 2, 0, 0);
            layout.addView(text);
        }
        setContentView(layout);
        // The window's own background is made transparent so only the rounded panel shows, with no
        // default dialog frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back dismisses it only when cancelable is true; touches outside never do.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 创建并显示
     */
    public static LoadingDialog getInstance(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, message, cancelable);
        dialog.show();
        return dialog;
    }
}
