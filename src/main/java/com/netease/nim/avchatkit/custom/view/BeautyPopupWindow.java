/*
 * Shows a full-width popup where the user picks a beauty filter type and two strengths, then
 * reports and saves the choice. The radio group sets the current type, 0 for the "normal" button
 * and 1 to 7 for the rest, and hides the strength sliders for type 0. The two seek bars store
 * their values only when the user lets go of them. Confirm passes type, beauty level and filter
 * level to the registered listener and saves them for the current account. initData should run
 * before the popup is shown so the stored choice, or the default, is loaded into the radio group
 * and sliders.
 */
package com.netease.nim.avchatkit.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.custom.utils.SharePreferenceUtils;

public class BeautyPopupWindow extends PopupWindow {

    Context mContext;
    private View mView;
    private SeekBar mSeekBarBeauty;
    private SeekBar mSeekBarFilter;
    private RadioGroup filterGroup = null;

    /**
     * The callback receives the type (0 to 7), the beauty seek bar progress divided by 20, and the
     * filter seek bar progress divided by 100.
     */
    public static interface OnFilterClickListener {
        void updateBeautySetting(int type,int beautyLevel,float filterLevel);
    }
    private LinearLayout mLinearSeekBars;
    private TextView mTxtCancel;
    private TextView mTxtConfirm;
    /**
     * Integer steps of 20 progress units: progress 65 gives 3, and restoring 3 sets the bar back
     * to 60.
     */
    private int mCurrBeautyLevel;
    /**
     * A fraction of the filter bar: progress 37 gives 0.37.
     */
    private float mCurrFilterLevel;
    private OnFilterClickListener onfilterclicklistener;

    private int mCurrBeautyType;

    public BeautyPopupWindow(Context context) {
        super(context);

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.video_beauty_control_layout, null);

        mSeekBarFilter = mView.findViewById(R.id.beauty_contrast_strength_control);
        mSeekBarBeauty = mView.findViewById(R.id.beauty_dip_strength_control);

        filterGroup = mView.findViewById(R.id.radiogroup_filter);

        mLinearSeekBars = mView.findViewById(R.id.beauty_strength);
        mTxtCancel = mView.findViewById(R.id.video_beauty_button_cancel);
        mTxtConfirm = mView.findViewById(R.id.video_beauty_button_confirm);

        // An id that matches no branch shows the sliders but leaves mCurrBeautyType unchanged.
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.normal) {
                    mCurrBeautyType = 0;
                    mLinearSeekBars.setVisibility(View.GONE);
                } else {
                    mLinearSeekBars.setVisibility(View.VISIBLE);
                    if(checkedId == R.id.brooklyn) {
                        mCurrBeautyType = 1;
                    } else if(checkedId == R.id.clean) {
                        mCurrBeautyType = 2;
                    } else if(checkedId == R.id.nature) {
                        mCurrBeautyType = 3;
                    } else if(checkedId == R.id.healthy) {
                        mCurrBeautyType = 4;
                    } else if(checkedId == R.id.pixar) {
                        mCurrBeautyType = 5;
                    } else if(checkedId == R.id.tender) {
                        mCurrBeautyType = 6;
                    } else if(checkedId == R.id.whiten) {
                        mCurrBeautyType = 7;
                    }
                }
            }
        });

        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupWindowAnim);
        // The background is fully transparent, so only the inflated layout is visible; together
        // with focusable, a set background also lets outside touches and the back key dismiss the
        // popup.
        Drawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        mSeekBarBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                // The value is read only when the touch ends, so the setProgress calls in initData
                // never reach this listener; initData fills the fields directly instead.
                mCurrBeautyLevel = sb.getProgress() / 20;
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onProgressChanged(SeekBar sb, int i, boolean userTouch) {
            }
        });

        mSeekBarFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                mCurrFilterLevel = (float) sb.getProgress() / 100;
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onProgressChanged(SeekBar sb, int i, boolean userTouch) {
            }
        });

        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTxtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onfilterclicklistener != null){
                    // The "normal" type always reports and stores both levels as zero, whatever
                    // the sliders show.
                    if (mCurrBeautyType == 0){
                        mCurrBeautyLevel = 0;
                        mCurrFilterLevel = 0;
                    }

                    onfilterclicklistener.updateBeautySetting(mCurrBeautyType, mCurrBeautyLevel, mCurrFilterLevel);
                    // Saved under the current account, which is the same key initData reads back.
                    SharePreferenceUtils.saveBeautyInfo(mContext, AVChatKit.getAccount(), mCurrBeautyType, mCurrBeautyLevel, mCurrFilterLevel);
                }
                dismiss();
            }
        });
    }

    /**
     * The stored data holds three strings: type, beauty level and filter level. The radio button
     * is looked up by a view tag equal to the type string, so button tags must match the type
     * numbers. Checking it fires onCheckedChanged, which sets the type and slider visibility
     * again. When nothing is stored, the fields keep their present values and only the widgets are
     * reset.
     */
    public void initData() {
        //首次启动将美颜参数设置为默认值
        String[] data = SharePreferenceUtils.getBeautySettingInfo(mContext, AVChatKit.getAccount());
        if (data == null) {
            View view = mView.findViewWithTag("0");
            filterGroup.check(view.getId());
            mLinearSeekBars.setVisibility(View.GONE);
            mSeekBarBeauty.setProgress(0);
            mSeekBarFilter.setProgress(0);
        } else {
            mCurrBeautyType = Integer.parseInt(data[0]);
            mCurrBeautyLevel = Integer.parseInt(data[1]);
            mCurrFilterLevel = Float.parseFloat(data[2]);
            View view = mView.findViewWithTag(data[0]);
            filterGroup.check(view.getId());
            if(mCurrBeautyType == 0) {
                mLinearSeekBars.setVisibility(View.GONE);
                mSeekBarBeauty.setProgress(0);
                mSeekBarFilter.setProgress(0);
            } else {
                mLinearSeekBars.setVisibility(View.VISIBLE);
                // Converts stored values back to progress, for example level 2 gives 40 and filter
                // 0.5 gives 50; the cast to int drops any fraction.
                mSeekBarBeauty.setProgress(mCurrBeautyLevel * 20);
                mSeekBarFilter.setProgress((int)(mCurrFilterLevel * 100));
            }
        }
    }

    /**
     * 设置窗口透明度
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // The cast requires the popup to be built with an Activity context; it changes the alpha
        // of the whole host window, where 1 is opaque and lower values make it translucent.
        Window window = ((Activity)mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public void setOnFilterClickListener(OnFilterClickListener listener){
        onfilterclicklistener = listener;
    }
}
