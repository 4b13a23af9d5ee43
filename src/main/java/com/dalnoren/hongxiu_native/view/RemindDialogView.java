/*
 * Builds a reminder dialog body from one inflated layout that works in three modes: an add-friend
 * request with a text box, a chat notice, and a charge confirmation. A set…Info call picks the
 * mode by storing type and switching child views on or off. Clicks are then passed to an
 * OnDoClickListener, and the single bottom button chooses its callback from type at click time.
 * Clicks do nothing until a listener is set.
 */
package com.dalnoren.hongxiu_native.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;

public class RemindDialogView extends RelativeLayout {

    private Context mContext;
    private View mView;
    private TextView mTxtRindTitle,mTxtCancel, mTxtAgree,mTxtMeKnow,mTxtGuZhuName;
    private EditText mEditContent;
    private ImageView mImageLogo, mImageBottomLine,mImageDismiss,mImageGuZhuTitleLine;
    private OnDoClickListener onDoClickListener;
    private LinearLayout mLinearCancelAgree;
    private RelativeLayout mRelativeGuZhuTitle;

    /**
     * Mode chosen by the set…Info methods: 1 add-friend (the default), 2 chat, 3 charge.
     */
    private int type = 1;

    public RemindDialogView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RemindDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RemindDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates into this view itself, so the layout's children become this view's children. All
     * click listeners are wired once here.
     */
    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_remind_dialog, this);
        mTxtRindTitle = mView.findViewById(R.id.tv_remind_dialog_title);
        mTxtCancel = mView.findViewById(R.id.tv_remind_dialog_cancel);
        mTxtAgree = mView.findViewById(R.id.tv_remind_dialog_agree);
        mTxtMeKnow = mView.findViewById(R.id.tv_remind_dialog_me_know);
        mTxtGuZhuName = mView.findViewById(R.id.tv_remind_dialog_name);
        mEditContent = mView.findViewById(R.id.edit_remind_dialog_content);
        mImageLogo = mView.findViewById(R.id.image_remind_dialog_logo);
        mImageBottomLine = mView.findViewById(R.id.image_remind_dialog_bottom_line);
        mImageDismiss = mView.findViewById(R.id.image_remind_dialog_dismiss);
        mImageGuZhuTitleLine = mView.findViewById(R.id.image_remind_dialog_guzhu_remind_line);
        mRelativeGuZhuTitle = mView.findViewById(R.id.relative_remind_dialog_guzhu_remind);
        mLinearCancelAgree = mView.findViewById(R.id.linear_remind_dialog_cancel_agree);
        mTxtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
        mTxtAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so a blank or whitespace-only entry such as "   " shows
                // a toast and never reaches onAgree.
                String text = mEditContent.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Global.showToast("请输入申请内容", mContext);
                    return;
                }
                onAgreeClick(text);
            }
        });
        mImageDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
        mTxtMeKnow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 hides this button, so only 2 (cancel) and 3 (pay) act here. Any other
                // value does nothing.
                if(type == 2){
                    onCancelClick();
                }else if(type == 3){
                    toPay();
                }
            }
        });
    }

    /**
     * Each set…Info call only switches the views it names and never restores the others. Once a
     * mode has hidden a part, switching the same view to another mode can leave that part hidden.
     */
    public void setAddFriendRemindInfo(String title) {
        type = 1;
        mTxtRindTitle.setText(title);
        mTxtMeKnow.setVisibility(GONE);
    }

    public void setChatRemindInfo(String title) {
        type = 2;
        mImageLogo.setVisibility(VISIBLE);
        mRelativeGuZhuTitle.setVisibility(VISIBLE);
        mEditContent.setVisibility(GONE);
        mImageBottomLine.setVisibility(GONE);
        mLinearCancelAgree.setVisibility(GONE);
        mTxtMeKnow.setVisibility(VISIBLE);
        mTxtRindTitle.setText(title);
    }

    public void setChargeRemindInfo(String title) {
        type = 3;
        mImageGuZhuTitleLine.setVisibility(GONE);
        mRelativeGuZhuTitle.setVisibility(VISIBLE);
        mEditContent.setVisibility(GONE);
        mLinearCancelAgree.setVisibility(GONE);
        mImageBottomLine.setVisibility(GONE);
        // Centres the title and colours it red, because in this mode it carries the amount to pay.
        mTxtRindTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        mTxtRindTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red_1));
        mTxtGuZhuName.setText("你需支付");
        mTxtMeKnow.setText("确认支付");
        SpannableString ss = new SpannableString(title);
        // Enlarges all but the last two characters 2.5 times. For example, a 7-character title
        // gets characters 0–4 enlarged and 5–6 left at normal size. The title needs at least two
        // characters, or the span end becomes negative.
        ss.setSpan(new RelativeSizeSpan(2.5f), 0, title.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtRindTitle.setText(ss);
    }

    public void setOnDoClickListener(OnDoClickListener listener) {
        onDoClickListener = listener;
    }

    /**
     * Public, so callers can fire the same callbacks directly. Each of these three forwarders is a
     * no-op while no listener is set.
     */
    public void onAgreeClick(String postscript) {
        if (onDoClickListener != null) {
            onDoClickListener.onAgree(postscript);
        }
    }

    public void onCancelClick() {
        if (onDoClickListener != null) {
            onDoClickListener.onCancel();
        }
    }
    public void toPay() {
        if (onDoClickListener != null) {
            onDoClickListener.confirmToPay();
        }
    }

    /**
     * Callbacks for the three actions. onAgree receives the trimmed, non-empty text from the edit
     * box.
     */
    public interface OnDoClickListener {
        void onAgree(String postscript);
        void onCancel();
        void confirmToPay();
    }
}
