/*
 * Shows one moment, either an image carousel or a looping video, with its text, likes and a paged
 * comment list, and lets a logged-in user like, comment on, share or follow it. onCreate reads the
 * moment id and type from the intent, builds the list header, then getMomentsDetail loads the
 * details into mMomentsMap and, only on success, calls getMomentsComments for page 1. mMomentsMap
 * is the shared state that click handling, the title icon theme and the floating reward button all
 * read; until it arrives, most clicks are ignored. A scroll listener fades the title bar from
 * transparent to yellow over the media area and slides a comment card in and out. A draggable
 * floating button opens a reward page on a short tap and snaps to the nearest side edge on
 * release.
 */
package com.dalnoren.hongxiu_native.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.adapter.CommentAdapter;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.GlideUrlBannerImageLoader;
import com.dalnoren.hongxiu_native.utils.GlideUtils;
import com.dalnoren.hongxiu_native.utils.LogUtils;
import com.dalnoren.hongxiu_native.utils.RemindDialogUtils;
import com.dalnoren.hongxiu_native.view.DividerListItemDecoration;
import com.dalnoren.hongxiu_native.view.SharePopupWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.transformer.DefaultTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class MomentsDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.image_moments_avatar)
    CircleImageView mImageAvatar;
    @BindView(R.id.tv_moments_detail_guanzhu)
    TextView mTxtGuanZhu;
    @BindView(R.id.recycler_moments_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_moments_detail)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.image_moments_back)
    ImageView mImageBack;
    @BindView(R.id.image_moments_share)
    ImageView mImageShare;
    @BindView(R.id.relative_moments_detail_title)
    RelativeLayout mRelativeTitleBg;
    @BindView(R.id.cardview_moments_detail_comment)
    CardView mCardViewComments;
    @BindView(R.id.image_moments_zan)
    ImageView mImageZan;
    @BindView(R.id.tv_moments_zan_num)
    TextView mTxtZanNum;
    /**
     * Floating reward button; initFloatView gives it a touch listener that drags it, snaps it to a
     * side and treats a short touch as a tap.
     */
    @BindView(R.id.image_moments_detail_dashang)
    ImageView mImageDaShang;

    /**
     * These header views are found in the inflated list header in initView, not bound by
     * ButterKnife, because they live inside the RecyclerView.
     */
    private JzvdStd mJZVideo;
    private TextView mTxtContent, mTxtDistance, mTxtTime, mTxtCommentNum;
    private Banner mBanner;
    private LinearLayout mLinearContent;
    private CommentAdapter mAdapter;
    private String mMomentsId, mMomentsType;
    /**
     * mBannerHeight stays 0 until set. For images it gets a provisional value in initView and is
     * replaced once the content block is laid out. For video it is set the same way once details
     * arrive. The title fade math reads whatever value it currently holds.
     */
    private int mBannerHeight = 0, mCurrPage = 1;
    /**
     * Running sum of every dy passed to onScrolled since creation; it is never reset, so it stands
     * for the list's offset from the top.
     */
    private int mScrollDistance;//滚动的距离
    private Map<String, Object> mMomentsMap;
    /**
     * isCommentShowed starts false, so the card is first shown once the scroll passes its height.
     * isTitleWhiteTheme starts true to match the white status bar set in onCreate, and setZan
     * reads it to choose an icon.
     */
    private boolean isCommentShowed, isTitleWhiteTheme = true;
    /**
     * View X at ACTION_DOWN; ACTION_UP compares it with the pre-snap X to tell a drag from a tap.
     */
    float downViewX = 0;//原始X坐标
    private float downY, downX;
    //刚点击屏幕时的时间
    double mTouchDownTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent, light-font status bar set here is the same state
        // changTitleImgState(true) sets, so the page starts in the white title theme.
        super.onCreate(savedInstanceState);
        //透明状态栏
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .init();
        setContentView(R.layout.activity_moments_detail);
        ButterKnife.bind(this);
        // The "type" extra picks the layout: exactly "img" uses the banner, and any other value,
        // null included, takes the video branch.
        mMomentsId = getIntent().getStringExtra("id");
        mMomentsType = getIntent().getStringExtra("type");
        initView();
        initFloatView();
    }

    private void initView() {
        //初始化内容头部布局
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_moments_detail_header, null);
        mBanner = headerView.findViewById(R.id.banner_moments_detail);
        mJZVideo = headerView.findViewById(R.id.video_moments_detail);
        mTxtContent = headerView.findViewById(R.id.tv_moments_detail_content);
        mTxtDistance = headerView.findViewById(R.id.tv_moments_detail_distance);
        mTxtTime = headerView.findViewById(R.id.tv_moments_detail_time);
        mTxtCommentNum = headerView.findViewById(R.id.tv_moments_detail_all_comments);
        mLinearContent = headerView.findViewById(R.id.linear_moments_detail_content);
        //初始化适配器
        mAdapter = new CommentAdapter();
        mAdapter.addHeaderView(headerView);
        View placeholderFooterView = LayoutInflater.from(this).inflate(R.layout.view_moments_detail_placeholder_footer, null);
        // A placeholder footer is added after the comments.
        mAdapter.addFooterView(placeholderFooterView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(MomentsDetailActivity.this, 0, R.drawable.recyclerview_divider_1_bg));
        mRecyclerView.setAdapter(mAdapter);

        // Only one of banner and video is visible. For video, mBannerHeight stays 0 until the
        // details arrive and the post in getMomentsDetail sets it.
        if (TextUtils.equals(mMomentsType, "img")) {
            //图片动态
            mBanner.setVisibility(View.VISIBLE);
            mJZVideo.setVisibility(View.GONE);
            // Provisional height: the configured screen height minus 90dp. It is set before the
            // first layout pass, so the change to the existing params is picked up when the banner
            // is first measured.
            mBannerHeight = AutoSizeConfig.getInstance().getScreenHeight() - AutoSizeUtils.dp2px(this, 90);
            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            layoutParams.height = mBannerHeight;
        } else {
            mBanner.setVisibility(View.GONE);
            mJZVideo.setVisibility(View.VISIBLE);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the current offset.
                mScrollDistance += dy;
                //计算标题颜色
                int part = mBannerHeight - AutoSizeUtils.dp2px(MomentsDetailActivity.this, 90 + 50) - mRelativeTitleBg.getMeasuredHeight();
                if (mScrollDistance < part) {
                    //白色
                    changTitleImgState(true);
                    mRelativeTitleBg.setBackgroundColor(Color.argb(0, 255, 209, 1));
                } else if (mScrollDistance >= mBannerHeight - mRelativeTitleBg.getMeasuredHeight()) {
                    //黄色
                    changTitleImgState(false);
                    mRelativeTitleBg.setBackgroundColor(Color.argb(255, 255, 209, 1));
                } else {
                    //过渡状态
                    int v = (mScrollDistance - part) * 255 / AutoSizeUtils.dp2px(MomentsDetailActivity.this, 90 + 50);
                    mRelativeTitleBg.setBackgroundColor(Color.argb(v, 255, 209, 1));
                }

                //计算评论内容显示隐藏
                if (mScrollDistance < mCardViewComments.getMeasuredHeight() && isCommentShowed) {
                    // Hides the card with a slide-out once the offset falls below the card's own
                    // height, and shows it with a slide-in once it rises above. The flag keeps
                    // each animation from restarting on every scroll frame, and an offset exactly
                    // equal to the height changes nothing.
                    isCommentShowed = false;
                    mCardViewComments.setVisibility(View.INVISIBLE);
                    Animation slideOut = AnimationUtils.loadAnimation(MomentsDetailActivity.this, R.anim.slide_out_top);
                    mCardViewComments.startAnimation(slideOut);
                } else if (mScrollDistance > mCardViewComments.getMeasuredHeight() && !isCommentShowed) {
                    isCommentShowed = true;
                    mCardViewComments.setVisibility(View.VISIBLE);
                    Animation slideIn = AnimationUtils.loadAnimation(MomentsDetailActivity.this, R.anim.slide_in_bottom);
                    mCardViewComments.startAnimation(slideIn);
                }
            }
        });
        // Only load-more is wired to this layout; the refresh path (isRefresh true) is reached
        // from setComment.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is advanced before the request; an empty result, a failure or an error
                // steps it back in the callback so the next load-more asks for the same page
                // again.
                mCurrPage++;
                getMomentsComments(false);
            }
        });
        //获取动态详情
        getMomentsDetail();
    }

    /**
     * Sets the status bar font, back, share and like icons for a light title (true, over the
     * media) or the yellow bar (false). A liked moment keeps the red like icon in both themes. The
     * like icon falls back to unliked when details are not loaded yet.
     */
    private void changTitleImgState(boolean isWhiteTheme) {
        if (isWhiteTheme) {
            isTitleWhiteTheme = true;
            ImmersionBar.with(this).reset()
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .init();
            mImageBack.setImageResource(R.drawable.pic_white_back_icon);
            mImageShare.setImageResource(R.mipmap.pic_moments_share_white_icon);
            // Reads the current like state from mMomentsMap, which setZan keeps up to date, so the
            // icon is right after a theme switch.
            if (mMomentsMap != null) {
                String is_zans = (String) mMomentsMap.get("is_zans");
                if (TextUtils.equals(is_zans, "1")) {
                    mImageZan.setImageResource(R.mipmap.pic_moments_zan_red_icon);
                } else {
                    mImageZan.setImageResource(R.mipmap.pic_moments_zan_white_icon);
                }
            } else {
                mImageZan.setImageResource(R.mipmap.pic_moments_zan_white_icon);
            }
        } else {
            isTitleWhiteTheme = false;
            ImmersionBar.with(this).reset()
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .init();
            mImageBack.setImageResource(R.mipmap.pic_back_black_arrow);
            mImageShare.setImageResource(R.mipmap.pic_moments_share_black_icon);
            if (mMomentsMap != null) {
                String is_zans = (String) mMomentsMap.get("is_zans");
                if (TextUtils.equals(is_zans, "1")) {
                    mImageZan.setImageResource(R.mipmap.pic_moments_zan_red_icon);
                } else {
                    mImageZan.setImageResource(R.mipmap.pic_moments_zan_black_icon);
                }
            } else {
                mImageZan.setImageResource(R.mipmap.pic_moments_zan_black_icon);
            }
        }
    }


    /**
     * On a return to portrait, the video is given the height calculated after the content block
     * was measured.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (TextUtils.equals(mMomentsType, "video")) {
                // No setLayoutParams call follows; the height is written into the existing params.
                mJZVideo.getLayoutParams().height = mBannerHeight;
            }
        }
    }

    /**
     * One handler for the title buttons, the like and comment areas, the avatar, the send text and
     * the follow button.
     */
    @OnClick({R.id.image_moments_back, R.id.image_moments_share, R.id.relative_moments_detail_zan, R.id.relative_moments_detail_comment, R.id.image_moments_avatar, R.id.tv_moments_detail_send, R.id.tv_moments_detail_guanzhu})
    @Override
    public void onClick(View v) {
        // Back finishes at once. The checks below still run, but no case of the switch matches its
        // id.
        if (v.getId() == R.id.image_moments_back) {
            finish();
        }

        // Every other action needs the details loaded and Global.isLogin to return true; otherwise
        // the click does nothing.
        if (mMomentsMap == null || !Global.isLogin(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_moments_detail_guanzhu:
                //关注用户
                setGuanZhu();
                break;
            case R.id.relative_moments_detail_zan:
                // A like is only sent when the moment's user_id differs from the logged-in user's
                // id in Global.USERINFOMAP, so users cannot like their own moments.
                if (!TextUtils.equals((String) mMomentsMap.get("user_id"), Global.USERINFOMAP.get("id"))) {
                    setZan();
                }
                break;
            case R.id.relative_moments_detail_comment:
                // The comment text typed in the dialog is passed to setComment.
                new RemindDialogUtils(this).showCommentDialog(MomentsDetailActivity.this, "请输入您的评论...")
                        .setonCommentListener(new RemindDialogUtils.onCommentListener() {
                            @Override
                            public void onComment(String content) {
                                setComment(content);
                            }
                        });
                break;
            case R.id.tv_moments_detail_send:
                // This action only shows the empty-comment reminder string; nothing is sent.
                Global.showToast(getResources().getString(R.string.comment_empty_remind), this);
                break;
            case R.id.image_moments_share:
                // The share popup gets the share URL, the blacklist flag and the author id from
                // the loaded details.
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("url", (String) mMomentsMap.get("share_url"));
                dataMap.put("is_black", (String) mMomentsMap.get("is_black"));
                dataMap.put("user_id", (String) mMomentsMap.get("user_id"));
                SharePopupWindow mSharePopupWindow = new SharePopupWindow(MomentsDetailActivity.this, dataMap);
                mSharePopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The window is dimmed to 0.8 while the popup shows and set back to 1 on dismiss.
                mSharePopupWindow.setWindowAlpha(0.8f);
                mSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mSharePopupWindow.setWindowAlpha(1f);
                    }
                });
                mSharePopupWindow.setOnShareClickListener(new SharePopupWindow.OnShareClickListener() {
                    @Override
                    public void onPutInBlack(String is_black) {
                        // The new blacklist flag is written back into mMomentsMap, so the next
                        // share popup opened on this page starts from it.
                        mMomentsMap.put("is_black", is_black);
                    }

                    @Override
                    public void onShareClick(int type) {

                    }
                });
                break;
            case R.id.image_moments_avatar:
                //用户主页
                WebActivity.start(MomentsDetailActivity.this, DataUrl.GET_USER_HOMEPAGE((String) mMomentsMap.get("user_id")));
                break;
        }
    }

    /**
     * 获取动态详情
     */
    private void getMomentsDetail() {
        // Posts the moment id with a blocking progress message and fills the header and title bar
        // from the "dynamic" object of the response.
        HashMap paramsMap = new HashMap();
        paramsMap.put("id", "" + mMomentsId);
        MyBasePresenter.getInstance(this).progressShow(true, "加载中...").addRequestParams(paramsMap).postNetData(DataUrl.getUrlPath("api/dynamic/info"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                try {
                    // Any missing key or wrong type throws inside this try; the exception is
                    // printed and the comment fetch below still runs.
                    Map responseMap = (Map) baseDataBean.response;
                    mMomentsMap = (Map) responseMap.get("dynamic");
                    // The like icon is set for the white theme, which is the theme the page opens
                    // in.
                    if (TextUtils.equals((String) mMomentsMap.get("is_zans"), "1")) {
                        mImageZan.setImageResource(R.mipmap.pic_moments_zan_red_icon);
                    } else {
                        mImageZan.setImageResource(R.mipmap.pic_moments_zan_white_icon);
                    }
                    // A count of exactly "0" hides the number; any other string, null included, is
                    // shown as is.
                    String zans = (String) mMomentsMap.get("zans");
                    if (TextUtils.equals(zans, "0")) {
                        mTxtZanNum.setVisibility(View.GONE);
                    } else {
                        mTxtZanNum.setVisibility(View.VISIBLE);
                        mTxtZanNum.setText(zans);
                    }
                    // The follow button is hidden when the viewer already follows the author
                    // ("1").
                    if (TextUtils.equals((String) mMomentsMap.get("is_guanzhu"), "1")) {
                        mTxtGuanZhu.setVisibility(View.GONE);
                    } else {
                        mTxtGuanZhu.setVisibility(View.VISIBLE);
                    }
                    Map userMap = (Map) mMomentsMap.get("user");
                    GlideUtils.into(MomentsDetailActivity.this,
                            (String) userMap.get("avatar"),
                            mImageAvatar, R.mipmap.pic_default_avatar_icon);
                    mTxtContent.setText((String) mMomentsMap.get("content"));
                    // Address and range are joined with two spaces; a missing value prints as
                    // "null".
                    mTxtDistance.setText((String) mMomentsMap.get("address") + "  " + mMomentsMap.get("range"));
                    mTxtTime.setText((String) mMomentsMap.get("publishtime"));
                    if (TextUtils.equals(mMomentsType, "img")) {
                        List<String> bannerData = (List<String>) mMomentsMap.get("images");
                        mBanner.setImages(bannerData)
                                .setImageLoader(new GlideUrlBannerImageLoader())
                                .setBannerAnimation(DefaultTransformer.class)
                                .start();
                        mLinearContent.post(new Runnable() {
                            @Override
                            public void run() {
                                // Recomputed after layout, so the media and the measured content
                                // block fill the screen plus status bar together. Example: screen
                                // height 1920, status bar 72, content block 600 gives 1920 + 72 −
                                // 600 = 1392 px.
                                mBannerHeight = AutoSizeConfig.getInstance().getScreenHeight() + ScreenUtils.getStatusBarHeight() - mLinearContent.getMeasuredHeight();
                                ViewGroup.LayoutParams params = mBanner.getLayoutParams();
                                params.height = mBannerHeight;
                                mBanner.setLayoutParams(params);
                            }
                        });
                    } else {
                        //视频动态
                        String imgScale = (String) mMomentsMap.get("scale");
                        // Posted as for images, so the content block has been measured.
                        mLinearContent.post(new Runnable() {
                            @Override
                            public void run() {
                                // Same formula as for images. It also feeds the title fade math
                                // and the portrait reset in onConfigurationChanged.
                                mBannerHeight = AutoSizeConfig.getInstance().getScreenHeight() + ScreenUtils.getStatusBarHeight() - mLinearContent.getMeasuredHeight();
                                ViewGroup.LayoutParams params = mJZVideo.getLayoutParams();
                                params.height = mBannerHeight;
                                mJZVideo.setLayoutParams(params);
                            }
                        });
                        String video_url = (String) mMomentsMap.get("videourl");
                        String videothumb = (String) mMomentsMap.get("videothumb");

                        // 获取本地缓存代理url
                        String proxyUrl = App.getProxy(MomentsDetailActivity.this).getProxyUrl(video_url);

                        // The player is given the URL from App.getProxy, not the raw video URL,
                        // and is set to loop.
                        JZDataSource jzDataSource = new JZDataSource(proxyUrl);
                        jzDataSource.looping = true;
                        mJZVideo.setUp(jzDataSource, 0);
                        //加载封面图
                        String url = TextUtils.isEmpty(videothumb) ? video_url : videothumb;
                        // The thumbnail is loaded into the player's cover view; when videothumb is
                        // empty, the raw video URL is passed to Glide instead.
                        Glide.with(MomentsDetailActivity.this).load(url).into(mJZVideo.thumbImageView);
                        // Playback starts as soon as the details arrive.
                        mJZVideo.startVideo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获取动态评论
                getMomentsComments(false);
            }

            @Override
            public void onFailure(BaseDataBean baseDataBean) {
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * 获取动态评论
     */
    private void getMomentsComments(boolean isRefresh) {
        // A refresh restarts at page 1. Otherwise the page is clamped to at least 1, undoing a
        // step back below 1 after an empty first page.
        if (isRefresh)//是否刷新
            mCurrPage = 1;
        else {
            mCurrPage = mCurrPage < 1 ? 1 : mCurrPage;
        }
        HashMap paramsMap = new HashMap();
        paramsMap.put("page", "" + mCurrPage);
        paramsMap.put("id", mMomentsId);
        MyBasePresenter.getInstance(MomentsDetailActivity.this).progressShow(false, "加载中...").addRequestParams(paramsMap).postNetData(DataUrl.getUrlPath("api/evas/getlist"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                try {
                    if (isRefresh) {
                        // On refresh the old list is cleared before the new page is merged in.
                        mAdapter.setNewData(null);
                    }
                    Map responseMap = (Map) baseDataBean.response;
                    if (responseMap != null) {
                        // The header text shows the server's total count, not the number of rows
                        // loaded.
                        mTxtCommentNum.setText("全部评论(" + responseMap.get("count") + ")");
                    }
                    ArrayList list = (ArrayList) responseMap.get("data");
                    if (list != null && !list.isEmpty()) {
                        // An empty adapter gets the list as its new data; a non-empty one has the
                        // page appended.
                        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                    } else {
                        // No more rows: the page is stepped back. Example: the first call asks for
                        // page 1 and gets nothing, so mCurrPage becomes 0, and the next load-more
                        // raises it to 1 and asks for page 1 again.
                        mCurrPage--;
                        mRefreshLayout.finishLoadMore();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(BaseDataBean baseDataBean) {
                // A failure or an error steps the page back the same way, so a retry asks for the
                // same page.
                mCurrPage--;
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onError(String s) {
                mCurrPage--;
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 评论动态
     */
    private void setComment(String comment) {
        // Posts the comment against this moment with type "dynamic".
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", mMomentsId);
        paramsMap.put("content", comment);
        paramsMap.put("type", "dynamic");
        MyBasePresenter.getInstance(MomentsDetailActivity.this).progressShow(false, "加载中...").addRequestParams(paramsMap).postNetData(DataUrl.getUrlPath("api/evas/add"), new BaseListener() {
            // On success the keyboard is closed and the comments are reloaded as a refresh, so the
            // new comment appears from page 1.
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                //关闭软键盘
                Global.closeSoftInputMethod(MomentsDetailActivity.this);
                //获取动态评论
                getMomentsComments(true);
            }

            @Override
            public void onError(String s) {
            }

            // On failure the keyboard is closed as well; on error nothing happens.
            @Override
            public void onFailure(BaseDataBean baseDataBean) {
                //关闭软键盘
                Global.closeSoftInputMethod(MomentsDetailActivity.this);
            }
        });
    }

    /**
     * 关注用户
     */
    private void setGuanZhu() {
        // Sends the author's user_id. The response's is_guanzhu decides whether the follow button
        // stays visible.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", (String) mMomentsMap.get("user_id"));
        MyBasePresenter.getInstance(MomentsDetailActivity.this).progressShow(false, "加载中...").addRequestParams(paramsMap).postNetData(DataUrl.getUrlPath("api/friend/guanzhu"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                try {
                    Map responseMap = (Map) baseDataBean.response;
                    String is_guanzhu = (String) responseMap.get("is_guanzhu");
                    // Only "1" hides the button and shows the success toast; any other value shows
                    // the button again.
                    if (TextUtils.equals(is_guanzhu, "1")) {
                        mTxtGuanZhu.setVisibility(View.GONE);
                        Global.showToast("关注成功", MomentsDetailActivity.this);
                    } else {
                        mTxtGuanZhu.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onFailure(BaseDataBean baseDataBean) {
                //关闭软键盘
                Global.closeSoftInputMethod(MomentsDetailActivity.this);
            }
        });
    }

    /**
     * 给动态点赞
     */
    private void setZan() {
        // The server returns the new count and like state; the request itself carries no like or
        // unlike flag.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", mMomentsId);
        paramsMap.put("type", "dynamic");
        MyBasePresenter.getInstance(MomentsDetailActivity.this).progressShow(false, "加载中...").addRequestParams(paramsMap).postNetData(DataUrl.getUrlPath("api/zans/add"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                try {
                    Map responseMap = (Map) baseDataBean.response;
                    String zans = (String) responseMap.get("zans");
                    String is_zans = (String) responseMap.get("is_zans");
                    // mMomentsMap is updated only when both values are non-empty, so
                    // changTitleImgState keeps using the last complete state.
                    if (!TextUtils.isEmpty(zans) && !TextUtils.isEmpty(is_zans)) {
                        mMomentsMap.put("zans", zans);
                        mMomentsMap.put("is_zans", is_zans);
                    }
                    // The count and icon are updated from the response even when the map was not
                    // updated.
                    if (TextUtils.equals(zans, "0")) {
                        mTxtZanNum.setVisibility(View.GONE);
                    } else {
                        mTxtZanNum.setVisibility(View.VISIBLE);
                        mTxtZanNum.setText(zans);
                    }

                    // The unliked icon follows the current title theme; a liked moment uses the
                    // red icon in both.
                    if (isTitleWhiteTheme) {
                        if (TextUtils.equals(is_zans, "1")) {
                            mImageZan.setImageResource(R.mipmap.pic_moments_zan_red_icon);
                        } else {
                            mImageZan.setImageResource(R.mipmap.pic_moments_zan_white_icon);
                        }
                    } else {
                        if (TextUtils.equals(is_zans, "1")) {
                            mImageZan.setImageResource(R.mipmap.pic_moments_zan_red_icon);
                        } else {
                            mImageZan.setImageResource(R.mipmap.pic_moments_zan_black_icon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onFailure(BaseDataBean baseDataBean) {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloatView() {
        // Limits are computed once, from the screen size at setup. The button may move between 0
        // and the screen width across, and vertically up to the screen height minus 50dp. Snapping
        // keeps a 10dp side margin, and an upward drag past the top puts it at 80dp.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 获取屏幕的宽和高
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int Xmax = outMetrics.widthPixels;//最大横向距离
        int Ymax = outMetrics.heightPixels - AutoSizeUtils.dp2px(this, 50);//最大纵向距离
        int horizontalMin = AutoSizeUtils.dp2px(this, 10);//最小横向距离
        int verticalMin = AutoSizeUtils.dp2px(this, 80);//最小纵向距离

        mImageDaShang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning true on down makes this listener receive the move and up
                        // events that follow.
                        mTouchDownTime = System.currentTimeMillis();
                        downX = event.getX();
                        downY = event.getY();
                        downViewX = mImageDaShang.getX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Event coordinates are local to the button, which follows the finger, so
                        // the offset from the down point is the finger's move since the last
                        // repositioning and is added to the current position.
                        float moveX = event.getX() - downX;
                        float moveY = event.getY() - downY;
                        float viewX = mImageDaShang.getX();
                        float viewY = mImageDaShang.getY();
                        int viewWidth = mImageDaShang.getWidth();
                        int viewHeight = mImageDaShang.getHeight();
                        //左右距离限制
                        if (viewX + viewWidth + moveX > Xmax) {
                            // Example: width 1080, button 150 wide, at x 900 moved by +60 gives
                            // 1110 > 1080, so x is clamped to 930 and the button sits flush right.
                            mImageDaShang.setX(Xmax - viewWidth);
                        } else if (viewX + moveX <= 0) {
                            mImageDaShang.setX(0);
                        } else {
                            mImageDaShang.setX(viewX + moveX);
                        }
                        //上下距离限制
                        if (viewY + viewHeight + moveY > Ymax) {
                            mImageDaShang.setY(Ymax - viewHeight);
                        } else if (viewY + moveY <= 0) {
                            // Past the top edge the button is placed at verticalMin, not at 0.
                            mImageDaShang.setY(0 + verticalMin);
                        } else {
                            mImageDaShang.setY(viewY + moveY);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A touch shorter than 200 ms counts as a tap, even if the finger moved,
                        // and opens the reward URL when the details carry a non-empty one.
                        double mUpTime = System.currentTimeMillis();
                        if (mUpTime - mTouchDownTime < 200) {
                            //打赏
                            if (mMomentsMap != null) {
                                String dashangurl = (String) mMomentsMap.get("dashangurl");
                                if (!TextUtils.isEmpty(dashangurl)) {
                                    WebActivity.start(MomentsDetailActivity.this, dashangurl);
                                }
                            }
                        }
                        // The position is taken before snapping, so the drag test below compares
                        // where the finger left the button, not where it snaps to.
                        float currX = mImageDaShang.getX();
                        // Snaps by the button's left edge against half the width. Example: width
                        // 1080, 10dp = 30 px, button 150 wide at x 600 > 540 moves to 1080 − 150 −
                        // 30 = 900; at x 400 it moves to 30.
                        if (mImageDaShang.getX() > Xmax / 2) {
                            //靠右吸附
                            mImageDaShang.setX(Xmax - mImageDaShang.getWidth() - horizontalMin);
                        } else {
                            //靠左吸附
                            mImageDaShang.setX(horizontalMin);
                        }
                        //拖动过时消费事件
                        if (downViewX != currX) {
                            // A drag consumes the up event; an untouched position returns false.
                            return true;
                        } else {
                            return false;
                        }
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The JZVD player resumes its current video when the activity comes back.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved progress is cleared, passing a null URL, before the player is paused.
        Jzvd.clearSavedProgress(this, null);
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LogUtils.log("video  destory111111111");
        super.onDestroy();
        // Releases all JZVD players after the activity's own teardown.
        Jzvd.releaseAllVideos();
    }
}
