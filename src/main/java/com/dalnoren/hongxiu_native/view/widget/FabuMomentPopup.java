/*
 * Full-screen popup that offers three ways to create a moment (album, take photo, video) over a
 * blurred snapshot of the screen behind it. showMoreWindow resets the views, blurs the parent's
 * drawing cache into the background and shows the popup. It then queues on mHandler a circular
 * reveal and, 250 ms later, the staggered icon entrance in showAnimation. A click on any option or
 * on the close icon plays closeAnimation, which collapses the reveal and dismisses. Option clicks
 * also pass an index from 0 to 2 to the OnDoClickListener. mImages and mTxts are parallel arrays,
 * so index i refers to the same option in both.
 */
package com.dalnoren.hongxiu_native.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.utils.EasyBlur;
import com.dalnoren.hongxiu_native.utils.KickBackAnimator;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FabuMomentPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mView;
    /**
     * Screen size in pixels, read once in the constructor and used to place the centres of the
     * reveal animations.
     */
    private int mWidth, mHeight;
    /**
     * Created with no looper argument, so it binds to the constructing thread's looper; posted
     * runnables run there, on the UI thread when the popup is built from an Activity.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.linear_fabu_moment_desc)
    LinearLayout mLinearDesc;
    @BindView(R.id.image_fabu_moment_close)
    ImageView mImageClose;

    @BindView(R.id.image_fabu_moment_gallery)
    ImageView mImageGallery;
    @BindView(R.id.image_fabu_moment_image)
    ImageView mImageImage;
    @BindView(R.id.image_fabu_moment_video)
    ImageView mImageVideo;

    @BindView(R.id.tv_fabu_moment_gallery)
    TextView mTxtGallery;
    @BindView(R.id.tv_fabu_moment_image)
    TextView mTxtImage;
    @BindView(R.id.tv_fabu_moment_video)
    TextView mTxtVideo;

    @BindView(R.id.view_fabu_moment_navigation)
    View mNavigationHeight;
    @BindView(R.id.relative_popup_fabu_moment_root)
    RelativeLayout mRelativeBg;

    private ImageView[] mImages;
    private TextView[] mTxts;

    private OnDoClickListener onDoClickListener;
    /**
     * Receives 0 for the album, 1 for taking a photo and 2 for video, matching the switch in
     * onClick.
     */
    public interface OnDoClickListener {
        void onFabuMoments(int from);
    }

    public FabuMomentPopup(Context context) {
        super(context);
        mContext = context;
        // The context must be an Activity; any other context fails the cast on the next line with
        // a ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_popup_fabu_moment, null);
        // Binding has to happen before the arrays below are built, otherwise they would hold null
        // views.
        ButterKnife.bind(this, mView);

        mImages = new ImageView[]{mImageGallery, mImageImage, mImageVideo};
        mTxts = new TextView[]{mTxtGallery, mTxtImage, mTxtVideo};

        // 设置弹出窗体的内容
        this.setContentView(mView);
        // Matches the parent in both directions; with clipping disabled below, the popup may
        // extend over the system bars so the blurred background covers the full screen.
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key events such as back while it is shown.
        this.setFocusable(true); // 获取焦点

        this.setClippingEnabled(false);
        // Semi-transparent black background.
        this.setBackgroundDrawable(new ColorDrawable(0x88000000));
        this.setOutsideTouchable(false);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNavigationHeight.getLayoutParams();
        // Sizes the spacer view to the navigation bar height so the bottom content sits above the
        // bar.
        params.height = ImmersionBar.getNavigationBarHeight((Activity) mContext);
    }

    /**
     * 设置窗口的背景透明度
     *
     * @param val（0.0 - 1.0）
     */
    public void setWindowAlpha(float val) {
        // Changes the alpha of the host Activity's window, not the popup; 0.0 is fully transparent
        // and 1.0 opaque.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = val;
        window.setAttributes(lp);
    }


    @Override
    @OnClick({R.id.linear_fabu_moment_gallery, R.id.linear_fabu_moment_image, R.id.linear_fabu_moment_video, R.id.image_fabu_moment_close})
    public void onClick(View view) {
        // The close animation starts before the callback, so the listener runs while the popup is
        // still collapsing. The close icon has no case below, so clicking it only closes the
        // popup.
        if (isShowing()) {
            closeAnimation();
        }

        switch (view.getId()) {
            case R.id.linear_fabu_moment_gallery:  //相册
                onClickBtn(0);
                break;
            case R.id.linear_fabu_moment_image:    //拍照
                onClickBtn(1);
                break;
            case R.id.linear_fabu_moment_video:    //视频
                onClickBtn(2);
                break;
        }
    }


    public void showMoreWindow(View parent) {
        // Resets visibility first, so every show starts with hidden icons even after an earlier
        // show left them visible.
        initView();
        // The parent's drawing cache is the snapshot that gets blurred, and it is destroyed once
        // the blurred background has been set.
        parent.buildDrawingCache();
        Bitmap bitmap = parent.getDrawingCache();
        Bitmap blur = EasyBlur.with(mContext)
                .bitmap(bitmap) //要模糊的图片
                .radius(24)//模糊半径
                .scale(20)//指定模糊前缩小的倍数
                .policy(EasyBlur.BlurPolicy.RS_BLUR)//使用RenderScript模糊
                .blur();
        mRelativeBg.setBackground(new BitmapDrawable(mContext.getResources(), blur));
        parent.destroyDrawingCache();
        // Anchored at the top-left of the Activity's content view with no offset, so at
        // match-parent size the popup covers that area.
        showAtLocation((View) ((Activity) mContext).findViewById(android.R.id.content), Gravity.TOP | Gravity.START, 0, 0);

        // Posted so the reveal starts on a later pass of the message loop, after showAtLocation.
        // It expands from the bottom centre, 30 dp above the screen bottom, up to a radius equal
        // to the background's height. For example, on a 1080 by 1920 screen where 30 dp is 90 px,
        // the centre is (540, 1830).
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //播放圆环动画
                    int cx = mWidth / 2;
                    int cy = mHeight - AutoSizeUtils.dp2px(mContext, 30);
                    Animator animator = ViewAnimationUtils.createCircularReveal(mRelativeBg, cx, cy, 0, mRelativeBg.getHeight());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    animator.setDuration(300);
                    animator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The 250 ms delay lets most of the 300 ms reveal play before the description row appears
        // and the icons start their entrance.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLinearDesc.setVisibility(View.VISIBLE);
                showAnimation();
            }
        }, 250);

    }

    private void showAnimation() {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //播放中心圆旋转动画
                    mImageClose.setVisibility(View.VISIBLE);
                    // Rotates to 90 degrees over 400 ms; closeAnimation later rotates it to -90.
                    mImageClose.animate().rotation(90).setDuration(400);
                }
            });

            for (int i = 0; i < mImages.length; i++) {
                final View child = mImages[i];

                // Each icon stays hidden until its own delayed runnable fires, which produces the
                // staggered entrance.
                child.setVisibility(View.INVISIBLE);

                // The delays are 100 + i*50 ms, which is 100, 150 and 200 ms for the three icons.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        //属性动画
                        PropertyValuesHolder mTranslateY = PropertyValuesHolder.ofFloat("translationY", AutoSizeUtils.dp2px(mContext, 180), 0);
                        PropertyValuesHolder animScaleY = PropertyValuesHolder.ofFloat("scaleY", .5f, 1f);
                        PropertyValuesHolder animScaleX = PropertyValuesHolder.ofFloat("scaleX", .5f, 1f);
                        // Each icon rises from 180 dp below its place while growing from half
                        // size, over 200 ms, with KickBackAnimator as the evaluator that shapes
                        // the motion.
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofPropertyValuesHolder(child, mTranslateY, animScaleY, animScaleX);

                        mAnimatorTranslateY.setDuration(200);
                        KickBackAnimator kickBackAnimator = new KickBackAnimator();
                        kickBackAnimator.setDuration(150);
                        mAnimatorTranslateY.setEvaluator(kickBackAnimator);
                        mAnimatorTranslateY.start();
                        // The listener is added after start but still receives the end event. Each
                        // icon's end makes all three labels visible, so the labels appear when the
                        // first icon finishes and the later ends repeat the same work.
                        mAnimatorTranslateY.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                //显示下面的文字
                                for (int i = 0; i < mImages.length; i++) {
                                    TextView txt = mTxts[i];
                                    txt.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }
                }, 100 + i * 50);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeAnimation() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //播放中心圆旋转动画
                mImageClose.animate().rotation(-90).setDuration(400);
            }
        });

        try {
            // Collapses toward a point 38 dp from the right edge and 100 dp from the bottom,
            // shrinking from the background's height to radius 0 over 300 ms.
            int cx = mWidth - AutoSizeUtils.dp2px(mContext, 38);
            int cy = mHeight - AutoSizeUtils.dp2px(mContext, 100);
            Animator animator = ViewAnimationUtils.createCircularReveal(mRelativeBg, cx, cy, mRelativeBg.getHeight(), 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                // Only when the reveal has fully shrunk are the icons hidden and the popup
                // dismissed; initView resets the same state again on the next show.
                @Override
                public void onAnimationEnd(Animator animation) {
                    //隐藏按钮
                    for (int i = 0; i < mImages.length; i++) {
                        ImageView img = mImages[i];
                        img.setVisibility(View.INVISIBLE);
                    }
                    dismiss();
                }
            });
            animator.setDuration(300);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels become GONE while icons become INVISIBLE, so the hidden icons keep their layout space
     * and the labels give theirs up.
     */
    private void initView() {
        for (int i = 0; i < mImages.length; i++) {
            ImageView img = mImages[i];
            img.setVisibility(View.INVISIBLE);

            TextView txt = mTxts[i];
            txt.setVisibility(View.GONE);
        }

        mImageClose.setVisibility(View.GONE);
        mLinearDesc.setVisibility(View.GONE);
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    private void onClickBtn(int type) {
        // With no listener set, an option click only closes the popup.
        if (onDoClickListener != null)  onDoClickListener.onFabuMoments(type);
    }

}
