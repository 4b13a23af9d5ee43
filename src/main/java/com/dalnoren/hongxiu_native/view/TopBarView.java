/*
 * A title bar that inflates view_topbar into itself, keeps references to its left slot, centred
 * title, close button and right-side slots, and sends every click through one onClick switch keyed
 * on view id. By default the left slot and the close button finish the hosting Activity; after
 * setOnClickLeftListener is called the left slot calls that listener instead. The right side has a
 * replaceable container (setRightView) and two fixed buttons, each shown as either text or a
 * Glide-loaded image, with the text and image of a button sharing one listener. The close button
 * and the default left click cast mContext to Activity, so the view expects an Activity context.
 */
package com.dalnoren.hongxiu_native.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;

/**
 * 标题栏View
 */
public class TopBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * Same object as this, because inflate with this as root attaches the layout's children here
     * and returns the root, so findViewById on it searches this view's children.
     */
    View mView = null;
    Context mContext = null;
    //标题栏
    RelativeLayout mRelativeTopBar;
    //左侧内容
    ImageView mImageLeft = null;
    RelativeLayout mRelativeLeft;
    //右侧内容
    RelativeLayout mRelativeRight;
    //标题内容 居中
    RelativeLayout mRelativeNormal;
    TextView mTxtTitle = null;
    //关闭
    ImageView mImageClose = null;
    //顶部右侧图片按钮
    ImageView mImageRight1;
    ImageView mImageRight2;
    //顶部右侧文字按钮
    TextView mTxtRight1;
    TextView mTxtRight2;
    /**
     * 右侧点击监听事件
     */
    OnClickRightView onClickRightListener = null;

    /**
     * 点击重写　不执行左边默认的关闭事件
     */
    boolean mOverrideClick = false;

    /**
     * 左侧点击监听事件
     */
    OnClickLeftView onClickLeftListener = null;

    public interface OnClickRightView {
        void onClickTopbarView();
    }

    public interface OnClickLeftView {
        void onClickLeftView();
    }

    public interface OnRightOneClickListener {
        void onRightOneClick();
    }

    public interface OnRightTwoClickListener {
        void onRightTwoClick();
    }

    /**
     * The only constructor, taking attrs, so the bar is built from XML or by code that passes
     * attrs.
     */
    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化View
     */
    void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_topbar,
                this);
        mRelativeTopBar = mView
                .findViewById(R.id.relative_topbar);
        mImageLeft = mView.findViewById(R.id.image_topbar_left);
        mRelativeLeft = mView
                .findViewById(R.id.relative_topbar_left);
        mRelativeRight = mView
                .findViewById(R.id.relative_topbar_right);
        mRelativeNormal = mView
                .findViewById(R.id.relative_topbar_nomal);
        mTxtTitle = mView.findViewById(R.id.tv_topbar_title);
        mImageClose = mView.findViewById(R.id.image_topbar_close);
        mImageRight1 = mView.findViewById(R.id.image_topbar_rightview_1);
        mImageRight2 = mView.findViewById(R.id.image_topbar_rightview_2);
        mTxtRight1 = mView.findViewById(R.id.image_topbar_textview_1);
        mTxtRight2 = mView.findViewById(R.id.image_topbar_textview_2);

        // All seven clickable parts share this instance as listener, and onClick tells them apart
        // by id; mImageLeft gets no listener of its own here.
        mRelativeLeft.setOnClickListener(this);
        mRelativeRight.setOnClickListener(this);
        mImageClose.setOnClickListener(this);
        mImageRight1.setOnClickListener(this);
        mImageRight2.setOnClickListener(this);
        mTxtRight1.setOnClickListener(this);
        mTxtRight2.setOnClickListener(this);
    }

    /**
     * 设置TopBar颜色
     *
     * @param backcolor
     */
    public void setBackColor(int backcolor) {
        mRelativeTopBar.setBackgroundColor(backcolor);
    }

    /**
     * 设置左侧View
     *
     * @param view 左侧按钮view
     */
    public void setLeftView(View view) {
        // Clearing first makes repeated calls replace the left content instead of stacking it, and
        // the default arrow image is hidden as well.
        mRelativeLeft.removeAllViews();
        mRelativeLeft.setVisibility(View.VISIBLE);
        mImageLeft.setVisibility(View.GONE);
        mRelativeLeft.addView(view);
        // Kept clickable so taps on the container still reach the relative_topbar_left case in
        // onClick.
        mRelativeLeft.setFocusableInTouchMode(false);
        mRelativeLeft.setClickable(true);
    }

    /**
     * 隐藏左侧view
     */
    public void hideLeftView() {
        // INVISIBLE rather than GONE keeps the space the slot takes in the layout; a later
        // setLeftView makes it visible again.
        mRelativeLeft.setVisibility(View.INVISIBLE);
    }

    /**
     * topbar中间view的title显示
     *
     * @param text
     */
    public void setTitle(String text) {
        mTxtTitle.setText(text);
    }

    /**
     * topbar中间view的title字体颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        mTxtTitle.setTextColor(color);
    }

    /**
     * 设置右侧view
     *
     * @param view 右侧按钮view
     */
    public void setRightView(View view) {
        // Same replace-not-stack rule as setLeftView; no listener is attached to the passed view,
        // and taps that reach the container go to onClickRightView.
        mRelativeRight.removeAllViews();
        mRelativeRight.setVisibility(View.VISIBLE);
        mRelativeRight.addView(view);
    }

    /**
     * 设置右侧view
     *
     * @param text 右侧文字
     */
    public void setRightView(String text) {
        // setTextSize(14) is in sp, and the padding values go through Global.dipTopx before
        // setPadding, which takes pixels: 3 on top and bottom, 10 on the right, none on the left.
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setPadding(0, Global.dipTopx(mContext, 3), Global.dipTopx(mContext, 10), Global.dipTopx(mContext, 3));
        setRightView(textView);
    }

    /**
     * 显示隐藏关闭按钮
     *
     * @param isShow
     */
    public void showFinishBtn(boolean isShow) {
        // GONE when hidden, so the button takes no space.
        mImageClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏右侧view
     */
    public void hideRightView() {
        mRelativeRight.setVisibility(View.INVISIBLE);
    }

    /**
     * true picks the night background, white back arrow and night title colour, false the white
     * background, black arrow and day title colour; the last of this, setBackColor and
     * setTitleColor to run decides the colours, and the right-side views are not touched.
     */
    public void setBlackTheme(boolean flag) {
        if (flag) {
            mRelativeTopBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.night_model_base_color_1e1e1e));
            //返回箭头白色
            mImageLeft.setImageResource(R.mipmap.pic_back_white_icon);
            mTxtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_1_night));
        } else {
            mRelativeTopBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            //返回箭头黑色
            mImageLeft.setImageResource(R.mipmap.pic_back_black_icon);
            mTxtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_topbar_close:
                ((Activity) mContext).finish();
                break;
            // The image and the text form of each right button end in the same callback, so the
            // caller need not know which one is showing.
            case R.id.image_topbar_rightview_1:
            case R.id.image_topbar_textview_1:
                rightViewOneClick();
                break;
            case R.id.image_topbar_rightview_2:
            case R.id.image_topbar_textview_2:
                rightViewTwoClick();
                break;
            case R.id.relative_topbar_left:
                // Once setOnClickLeftListener has run, the Activity is no longer finished here;
                // passing null there turns a left tap into a no-op, because the flag is set and
                // onClickLeftView skips a null listener.
                if (mOverrideClick) {
                    onClickLeftView();
                } else {
                    ((Activity) mContext).finish();
                }
                break;
            case R.id.relative_topbar_right:
                onClickRightView();
                break;
            default:
                break;
        }

    }

    /**
     * 左侧点击事件
     *
     * @param onClickLeftListener
     */
    public void setOnClickLeftListener(OnClickLeftView onClickLeftListener) {
        // The flag is set on every call and nothing in this class clears it.
        mOverrideClick = true;
        this.onClickLeftListener = onClickLeftListener;
    }

    private void onClickLeftView() {
        // Null guard: with no listener a tap on the right container does nothing.
        if (null != this.onClickLeftListener)
            onClickLeftListener.onClickLeftView();
    }

    /**
     * 右侧点击事件
     *
     * @param onClickRightListener
     */
    public void setOnClickRightListener(OnClickRightView onClickRightListener) {
        this.onClickRightListener = onClickRightListener;
    }

    private void onClickRightView() {
        if (null != this.onClickRightListener)
            onClickRightListener.onClickTopbarView();
    }

    /**********************************************************************************************
     * 右侧文字/图片按钮设置
     */
    //右侧第一个
    public void setRightViewOne(String content, String url) {
        //文字优先
        if (!TextUtils.isEmpty(content)) {
            // Text wins: content "Save" with a non-empty url shows the text, hides the image and
            // ignores the url; with both empty, both views are GONE and neither tap area is
            // visible.
            mTxtRight1.setVisibility(View.VISIBLE);
            mImageRight1.setVisibility(View.GONE);
            mTxtRight1.setText(content);
        } else if (!TextUtils.isEmpty(url)) {
            mTxtRight1.setVisibility(View.GONE);
            mImageRight1.setVisibility(View.VISIBLE);
            // The same default icon serves as placeholder while loading, as error image when
            // loading fails, and as fallback for a null model.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_default_icon)
                    .error(R.mipmap.pic_default_icon)
                    .centerInside()
                    .fallback(R.mipmap.pic_default_icon);
            Glide.with(this)
                    .load(url)
                    .apply(options)
                    .into(mImageRight1);
        } else {
            mTxtRight1.setVisibility(View.GONE);
            mImageRight1.setVisibility(View.GONE);
        }
    }

    //右侧第二个
    public void setRightViewTwo(String content, String url) {
        //文字优先
        if (!TextUtils.isEmpty(content)) {
            // Mirrors setRightViewOne for the second slot: text first, then url, else both GONE.
            mTxtRight2.setVisibility(View.VISIBLE);
            mImageRight2.setVisibility(View.GONE);
            mTxtRight2.setText(content);
        } else if (!TextUtils.isEmpty(url)) {
            mTxtRight2.setVisibility(View.GONE);
            mImageRight2.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_default_icon)
                    .error(R.mipmap.pic_default_icon)
                    .centerInside()
                    .fallback(R.mipmap.pic_default_icon);
            // The second image loads with the same options as the first button's image.
            Glide.with(this)
                    .load(url)
                    .apply(options)
                    .into(mImageRight2);
        } else {
            mTxtRight2.setVisibility(View.GONE);
            mImageRight2.setVisibility(View.GONE);
        }
    }

    //右侧第一个按钮事件
    private OnRightOneClickListener onRightOneClickListener;

    public void setOnRightOneClickListener(OnRightOneClickListener onRightOneClickListener) {
        this.onRightOneClickListener = onRightOneClickListener;
    }

    private void rightViewOneClick() {
        // Null guard: with no listener, taps on the first right button do nothing.
        if (null != this.onRightOneClickListener)
            onRightOneClickListener.onRightOneClick();
    }

    //右侧第二个按钮事件
    private OnRightTwoClickListener onRightTwoClickListener;

    public void setOnRightTwoClickListener(OnRightTwoClickListener onRightTwoClickListener) {
        this.onRightTwoClickListener = onRightTwoClickListener;
    }

    private void rightViewTwoClick() {
        // Null guard: with no listener, taps on the second right button do nothing.
        if (null != this.onRightTwoClickListener)
            onRightTwoClickListener.onRightTwoClick();
    }
}
