/*
 * Binds CustomRecentContactsFragment's connection-status label and system-message row views from a
 * root view into the fragment's fields, and forwards taps on the system row to target.onClick.
 * unbind reverses this: it clears every bound field and removes the click listener. The two must
 * be called in order, once each, because a second unbind throws.
 */
package com.dalnoren.hongxiu_native.nim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.hongxiu_native.R;

public class CustomRecentContactsFragment_ViewBinding implements Unbinder {
    private CustomRecentContactsFragment target;

    /**
     * Kept only so unbind can detach the click listener from the row.
     */
    private View relativeSystemView;

    @UiThread
    public CustomRecentContactsFragment_ViewBinding(final CustomRecentContactsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has the wrong type.
        target.mTxtConnectStatus = Utils.findRequiredViewAsType(source, R.id.status_desc_label, "field 'mTxtConnectStatus'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.relative_msg_system, "field 'mRelativeSystem' and method 'onClick'");
        target.mRelativeSystem = Utils.castView(view, R.id.relative_msg_system, "field 'mRelativeSystem'", RelativeLayout.class);
        relativeSystemView = view;
        // The debouncing listener lets only one of several rapid taps reach onClick, so the
        // system-message handler does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRelativeSystemUnreadBg = Utils.findRequiredViewAsType(source, R.id.relative_msg_system_unread_bg, "field 'mRelativeSystemUnreadBg'", RelativeLayout.class);
        target.mTxtSystemMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_system_unread_num, "field 'mTxtSystemMsgNum'", TextView.class);
        target.mTxtSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_system_time, "field 'mTxtSystemTime'", TextView.class);
        target.mTxtSystemContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_system_content, "field 'mTxtSystemContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomRecentContactsFragment target = this.target;
        // target is nulled before the fields, so a repeated unbind fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtConnectStatus = null;
        target.mRelativeSystem = null;
        target.mRelativeSystemUnreadBg = null;
        target.mTxtSystemMsgNum = null;
        target.mTxtSystemTime = null;
        target.mTxtSystemContent = null;

        relativeSystemView.setOnClickListener(null);
        relativeSystemView = null;
    }
}
