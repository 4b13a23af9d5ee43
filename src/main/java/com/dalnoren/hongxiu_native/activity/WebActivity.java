/*
 * Hosts a custom web view that loads the url passed in the launching intent and bridges the page
 * to native features. initView reads the url's query flags and the intent extras to set up the top
 * bar and the status bar, then registers the listener through which the page sets the title, the
 * top-bar menu, the status-bar color and closing. Pickers, the camera and the contact chooser
 * return through onActivityResult. That method fills selectList, and uploadMoreImages sends those
 * files and reports the uploaded urls to the page through c3_navtive_user.callback, using the
 * callback name stored in TypevauleGotoDictionary.mResultCallback.
 */
package com.dalnoren.hongxiu_native.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import com.cjt2325.cameralibrary.util.VideoUtils;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.DalnorenJsBean;
import com.dalnoren.hongxiu_native.bean.JSContactBean;
import com.dalnoren.hongxiu_native.bean.JSVideoUploadBean;
import com.dalnoren.hongxiu_native.bean.JsCallBackDataBean;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.data.TypevauleGotoDictionary;
import com.dalnoren.hongxiu_native.retrofit.utils.IAttachmentUploadListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.LogUtils;
import com.dalnoren.hongxiu_native.utils.UploadAttachmentUtils;
import com.dalnoren.hongxiu_native.view.MyWebView;
import com.dalnoren.hongxiu_native.view.TopBarView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 网页
 */
public class WebActivity extends BaseActivity implements CancelAdapt {
    /**
     * Created in initView, which returns early when the url is empty, so this stays null in that
     * case.
     */
    private MyWebView mWebView;
    private String url;
    private TopBarView mTopBar;
    private String mTitle;
    /**
     * Defaults to true when the launching intent has no "isCurrWeb" extra, and is passed to the
     * web view before loading.
     */
    private boolean isCurrWebLoadUrl = true;
    public static final String BAN_REFRESH_TAG = "ban_refresh";
    public static final String NO_HEADER_TAG = "noheader";//如果有这个Tag 则隐藏头部
    private boolean isNoHeader = false;
    /**
     * Filled from the BAN_REFRESH_TAG extra and handed to setRefreshEnable as is; a ban_refresh=1
     * query parameter can still turn refresh off later in initView.
     */
    private boolean canRefresh = false;
    /**
     * Shared between the picker results, uploadMoreImages and its upload callback. The callback
     * reads index 0 to tell a video upload from an image upload.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * Uses request code 520 when the caller gives none.
     */
    public static void start(Context mContext, String url) {
        start(mContext, url, 520);
    }

    /**
     * An empty url launches nothing. The context is cast to AppCompatActivity so the page can
     * return a result, so callers must pass an activity.
     */
    public static void start(Context mContext, String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url", url);
        ((AppCompatActivity) mContext).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);


        // Every setting is read before initView, because initView uses these fields straight away.
        mTitle = this.getIntent().getStringExtra("title");
        url = this.getIntent().getStringExtra("url");
        this.canRefresh = this.getIntent().getBooleanExtra(BAN_REFRESH_TAG, false);
        isCurrWebLoadUrl = this.getIntent().getBooleanExtra("isCurrWeb", true);
        isNoHeader = this.getIntent().getBooleanExtra(NO_HEADER_TAG, false);
        initView();
    }

    /**
     * When the url is empty it returns before any view is bound or the page is loaded, leaving an
     * empty screen.
     */
    private void initView() {
        if (TextUtils.isEmpty(url))
            return;

        mTopBar = findViewById(R.id.topbar_my_webview);
        mTopBar.setTitle(mTitle);
        // The left button steps back through the web view's history first and only closes the
        // activity when there is nothing left to go back to.
        mTopBar.setOnClickLeftListener(() -> {
            if (mWebView.getCurrWebview() != null && mWebView.getCurrWebview().canGoBack()) {
                mWebView.getCurrWebview().goBack();
            } else {
                WebActivity.this.finish();
            }
        });
        LinearLayout linearWebViewTitle = this.findViewById(R.id.linear_webview_title);
        mWebView = this.findViewById(R.id.view_my_webview);
        mWebView.setRefreshEnable(canRefresh);
        mWebView.setCurrWebLoadUrl(isCurrWebLoadUrl);

        //如果有这个Tag 则隐藏头部
        if (isNoHeader)
            mTopBar.setVisibility(View.GONE);

        // Query parameters of the url decide the header and status-bar layout, so the layout can
        // be chosen by the link itself and not only by intent extras.
        HashMap<String, String> urlParams = Global.parseCustomUrl(url);
        if (!TextUtils.isEmpty(url)) {
            if (urlParams != null && !TextUtils.isEmpty(urlParams.get(NO_HEADER_TAG))) {
                String noHeader = urlParams.get(NO_HEADER_TAG);
                // Below Android M the status bar gets a transparent color with dark text. On M and
                // later the color follows night mode.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ImmersionBar
                            .with(this)
                            .reset()
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.transparent1)
                            .init();
                } else {
                    if (Global.isNightModel) {
                        ImmersionBar
                                .with(this)
                                .reset()
                                .statusBarDarkFont(false)
                                .fitsSystemWindows(true)
                                .statusBarColor(R.color.night_model_base_color_1e1e1e)
                                .init();
                    } else {
                        ImmersionBar
                                .with(this)
                                .reset()
                                .statusBarDarkFont(true)
                                .fitsSystemWindows(true)
                                .statusBarColor(R.color.white)
                                .init();
                    }
                }

                // noheader=1 hides the title area and keeps the status bar chosen above.
                // noheader=2 hides it and makes the status bar transparent with fitsSystemWindows
                // off so the page draws under it. Any other value shows the title area.
                if (TextUtils.equals(noHeader, "1")) {
                    //隐藏顶部 不改变状态栏颜色
                    linearWebViewTitle.setVisibility(View.GONE);
                } else if (TextUtils.equals(noHeader, "2")) {
                    //隐藏顶部 改变状态栏的颜色为透明色
                    linearWebViewTitle.setVisibility(View.GONE);

                    ImmersionBar
                            .with(this)
                            .reset()
                            .transparentStatusBar()
                            .fitsSystemWindows(false)  //如果不使用TopBar默认为白色背景 则需要设置false
                            .init();

                } else {
                    //则显示头部
                    linearWebViewTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (Global.isNightModel) {
                    ImmersionBar
                            .with(this)
                            .reset()
                            .statusBarDarkFont(false)
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.night_model_base_color_1e1e1e)
                            .init();
                } else {
                    ImmersionBar
                            .with(this)
                            .reset()
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.colorPrimary)
                            .init();
                }

            }

            // Applied after setRefreshEnable(canRefresh), so ban_refresh=1 in the url turns
            // refresh off even when the intent extra enabled it.
            if (urlParams != null && TextUtils.equals(urlParams.get(BAN_REFRESH_TAG), "1")) {
                //禁用下拉刷新
                mWebView.setRefreshEnable(false);
            }

        }


        // Every ImmersionBar call here starts with reset(), so this block replaces the settings
        // made above: a url-specific color wins, and without one it falls back to colorPrimaryDark
        // with dark text, except for noheader=2, which keeps its transparent status bar.
        final String webViewNeedStatusBarColor = Global.getStatusBarColorByUrl(url);
        // Goes straight to statusBarDarkFont, so true here gives dark status-bar text.
        final boolean isTxtDarkColor = Global.isStatusBarTxtColorWhiteByUrl(url);
        if (webViewNeedStatusBarColor != null) {
            ImmersionBar
                    .with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarColor(webViewNeedStatusBarColor)
                    .statusBarDarkFont(isTxtDarkColor)
                    .init();
        } else if (urlParams == null || !TextUtils.equals(urlParams.get(NO_HEADER_TAG), "2")) {
            ImmersionBar
                    .with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .statusBarDarkFont(true)
                    .init();
        }


        // Registered before loadUrl at the end of initView, so title and load-complete events from
        // the first page reach the top bar.
        mWebView.setOnWebviewDoListener(new MyWebView.OnWebviewDoListener() {
            @Override
            public void setTitle(String title) {
                mTopBar.setTitle(title);
            }

            @Override
            public void onLoadCompleted() {
                // The finish button is shown only while the page has history to go back to,
                // updated after each load.
                if (mWebView.getCurrWebview() != null) {
                    mTopBar.showFinishBtn(mWebView.getCurrWebview().canGoBack());
                }

            }

            @Override
            public void configmenu(final DalnorenJsBean dalnorenJsBean) {
                // The page may send one or two menu items, each a map with "title" and
                // "returnTag". A null or empty list clears both right-hand buttons. Three or more
                // items change nothing.
                if (dalnorenJsBean.data != null) {
                    final ArrayList<Map<String, String>> listdata = (ArrayList<Map<String, String>>) dalnorenJsBean.data;
                    if (listdata != null && listdata.size() > 0) {
                        if (listdata.size() == 1) {
                            final String title = listdata.get(0).get("title");
                            final String returnTag = listdata.get(0).get("returnTag");
                            // The menu setup is posted to the UI thread so the top-bar views are
                            // changed there. The clearing branches below call mTopBar directly.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    configTopBarRightOneMenu(title, returnTag, dalnorenJsBean.callback);
                                }
                            });
                        } else if (listdata.size() == 2) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    configTopBarRightOneMenu(listdata.get(0).get("title"), listdata.get(0).get("returnTag"), dalnorenJsBean.callback);
                                    configTopBarRightTwoMenu(listdata.get(1).get("title"), listdata.get(1).get("returnTag"), dalnorenJsBean.callback);
                                }
                            });
                        }
                    } else {
                        mTopBar.setRightViewOne(null, null);
                        mTopBar.setRightViewTwo(null, null);
                    }
                } else {
                    mTopBar.setRightViewOne(null, null);
                    mTopBar.setRightViewTwo(null, null);
                }

            }

            @Override
            public void onPagerClosed(boolean isSendTag) {
                // Result 104 tells the opener to reload; see the 103/104 check in
                // onActivityResult.
                if (isSendTag) {
                    WebActivity.this.setResult(104);
                }
                WebActivity.this.finish();
            }

            @Override
            public void setBarColor(String colorStr, boolean isDarkFont) {
                // A null color from the page falls back to colorPrimaryDark with dark text, the
                // same default that initView uses.
                if (colorStr != null) {
                    ImmersionBar
                            .with(WebActivity.this)
                            .reset()
                            .fitsSystemWindows(true)
                            .statusBarColor(colorStr)
                            .statusBarDarkFont(isDarkFont)
                            .init();
                } else {
                    ImmersionBar
                            .with(WebActivity.this)
                            .reset()
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.colorPrimaryDark)
                            .statusBarDarkFont(true)
                            .init();
                }
            }
        });

        // Loading comes last, after the header, status bar and listener are in place.
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child page opened with request code 103 that closes with result 104 (see
        // onPagerClosed) makes this page reload its url.
        if (requestCode == 103 && resultCode == 104) {
            mWebView.reLoadUrl();
        }

        // Result 1004 carries the address and location extras. They go to the JS callback of the
        // call that opened the picker in TypevauleGotoDictionary, so data must not be null here.
        if (resultCode == 1004) {
            String address = data.getStringExtra("address");
            String citycode = data.getStringExtra("citycode");
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");

            JsCallBackDataBean mBean = new JsCallBackDataBean();
            mBean.returnTag = TypevauleGotoDictionary.mResultCallback;
            mBean.lat = lat;
            mBean.lng = lng;
            mBean.citycode = citycode;
            mBean.address = address;
            String cbdata = new Gson().toJson(mBean);
            // Both arguments go through toJsString, so the callback name and the JSON text reach
            // the page as quoted JavaScript string literals.
            String js = "javascript:c3_navtive_user.callback(" + toJsString(TypevauleGotoDictionary.mResultCallback) + "," + toJsString(cbdata) + ");";
            mWebView.execJsUrl(js);
        }

        if (resultCode == RESULT_OK) {
            // With a picker result, the chosen media replace selectList and are uploaded. An empty
            // selection shows a toast and uploads nothing.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                Log.e("选择图片", "onActivityResult:" + selectList.size());
                if (selectList == null || selectList.size() == 0) {
                    Global.showToast("选择头像失败", this);
                } else {
                    uploadMoreImages();
                }
            } else if (requestCode == 1006) {
                //选择视频
                selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                // Only the first item is marked as a video. Its first-frame image, when one is
                // found, is added as the second item so that the upload returns the video url
                // followed by the thumbnail url.
                selectList.get(0).isUploaDVideo = true;
                //获取视频截图
                Map<String, String> mMedia = VideoUtils.getVideoMetaData(WebActivity.this, selectList.get(0).getPath());
                String firstFrame = mMedia.get(VideoUtils.VIDEO_FIRST_FRAME);
                if (!TextUtils.isEmpty(firstFrame)) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(firstFrame);
                    selectList.add(media);
                }
                uploadMoreImages();
            }
        }

        //webView文件上传的回调
        if (mWebView != null) {
            // On Lollipop and later only a REQUEST_SELECT_FILE result is handed to the pending
            // file chooser, and the callback is cleared so it is not called twice. On older
            // versions every result cancels both callbacks with null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (requestCode == MyWebView.REQUEST_SELECT_FILE) {
                    if (null == mWebView.uploadMessage)
                        return;
                    // parseResult turns the result code and intent into the Uri array the page
                    // asked for; a cancelled pick gives null.
                    mWebView.uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    mWebView.uploadMessage = null;
                }

            } else {
                if (null != mWebView.uploadMessage) {
                    mWebView.uploadMessage.onReceiveValue(null);
                    mWebView.uploadMessage = null;
                }
                if (mWebView.mUploadMessage != null) {
                    mWebView.mUploadMessage.onReceiveValue(null);
                    mWebView.mUploadMessage = null;
                }
            }
        }

        // The returned Uri is queried for phone number and display name. Each row found sends its
        // own callback to the page.
        if (requestCode == 1005) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    ContentResolver contentResolver = getContentResolver();
                    Cursor cursor = contentResolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        // Spaces are stripped from the number, so "138 0000 0000" is sent as
                        // "13800000000".
                        String phoneNumber = cursor.getString(0).replace(" ", "");
                        String phoneName = cursor.getString(1);
                        LogUtils.log("number=" + phoneNumber + "   name= " + phoneName);
                        //回调
                        JSContactBean mJSContactBean = new JSContactBean(phoneNumber, phoneName);
                        String cbdata = new Gson().toJson(mJSContactBean);
                        String js = "javascript:c3_navtive_user.callback(" + toJsString(TypevauleGotoDictionary.mResultCallback) + "," + toJsString(cbdata) + ");";
                        mWebView.execJsUrl(js);
                    }
                    // The cursor is closed after all rows are sent, and only when the query
                    // returned one.
                    if (cursor != null) cursor.close();
                }
            }


        } else if (resultCode == 101) {
            // Result 101 carries a recorded video path in the "path" extra. It replaces any
            // earlier selection and goes through the same video-plus-thumbnail upload as a picked
            // video.
            String videoPath = data.getStringExtra("path");
            Log.i("日志77", "拍照地址=" + videoPath);
            LocalMedia media = new LocalMedia();
            media.setPath(videoPath);
            media.setPictureType("video/mp4");
            media.isUploaDVideo = true;
            selectList.clear();
            selectList.add(media);
            //获取视频截图
            Map<String, String> mMedia = VideoUtils.getVideoMetaData(WebActivity.this, selectList.get(0).getPath());
            String firstFrame = mMedia.get(VideoUtils.VIDEO_FIRST_FRAME);
            if (!TextUtils.isEmpty(firstFrame)) {
                LocalMedia frameMedia = new LocalMedia();
                frameMedia.setPath(firstFrame);
                selectList.add(frameMedia);
            }
            uploadMoreImages();
        }
    }

    /**
     * Uploads every item in selectList and reports the result to the page. It must run after
     * selectList is filled, because the callback reads the same list again.
     */
    public void uploadMoreImages() {
        ArrayList<String> listPath = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            // Chooses one file per item: a cropped but uncompressed item sends its crop path, any
            // compressed item sends its compressed path, and anything else sends its original
            // path. For example, cut=true with compressed=true gives the compressed path.
            String path = localMedia.isCut() && !localMedia.isCompressed() ?
                    localMedia.getCutPath() : localMedia.isCompressed() ||
                    (localMedia.isCut() && localMedia.isCompressed()) ?
                    localMedia.getCompressPath() : localMedia.getPath();
            listPath.add(path);
        }

        // The upload result arrives in onAllSuccess. Both the per-file and the interrupt callbacks
        // are empty, so a failed upload sends nothing to the page.
        new MyBasePresenter(this).uploadFile(listPath, true, new IAttachmentUploadListener() {
            @Override
            public void onSingleSuccess(int position, UploadAttachmentUtils.ImageAdapterMode imageBean) {
            }

            @Override
            public void onAllSuccess(ArrayList<UploadAttachmentUtils.ImageAdapterMode> imageList) {
                // Joins the uploaded urls with commas in the order returned, then drops the
                // trailing comma, so "a,b," becomes "a,b". With no urls the string stays empty.
                String path = "";
                if (imageList != null && imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        path += imageList.get(i).url + ",";
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    //去掉最后一个逗号
                    path = path.substring(0, path.length() - 1);
                }
                Log.e("上传成功的path", path);

                if (mWebView != null) {
                    mWebView.setSelectedImageList(selectList);
                }

                // A video upload reports a JSON object to the page. An image upload reports the
                // bare comma-joined url string.
                if (selectList.get(0).isUploaDVideo) {
                    //获取 ： 宽、高、旋转角度、时长
                    Map<String, String> mMedia = VideoUtils.getVideoMetaData(WebActivity.this, selectList.get(0).getPath());
                    String videoWidth = mMedia.get(VideoUtils.VIDEO_WIDTH);
                    String videoHeight = mMedia.get(VideoUtils.VIDEO_HEIGHT);
                    String videoRotation = mMedia.get(VideoUtils.VIDEO_ROTATION);
                    String firstFrame = mMedia.get(VideoUtils.VIDEO_FIRST_FRAME);
                    String videoDuration = mMedia.get(VideoUtils.VIDEO_DURATION);
                    String videoScale = "";
                    // The scale is given as the displayed width by height. For a 1920×1080 file
                    // with rotation 90 the dimensions are swapped, giving "1080*1920". Rotation 0
                    // or 180 gives "1920*1080".
                    if (TextUtils.equals(videoRotation, "0") || TextUtils.equals(videoRotation, "180")) {
                        videoScale = videoWidth + "*" + videoHeight;
                    } else {
                        videoScale = videoHeight + "*" + videoWidth;
                    }
                    //回调
                    JSVideoUploadBean mBean = new JSVideoUploadBean();
                    // The duration metadata is read as milliseconds and cut to whole seconds by
                    // integer division, so 65432 becomes "65".
                    mBean.duration = (Integer.parseInt(videoDuration) / 1000) + "";
                    mBean.scale = videoScale;
                    // The first url is the video and the second is the thumbnail, following the
                    // order in selectList. Without a comma only url is set.
                    if (path.contains(",")) {
                        String[] split = path.split(",");
                        mBean.url = split[0];
                        mBean.thumb = split[1];
                    } else {
                        mBean.url = path;
                    }
                    String cbdata = new Gson().toJson(mBean);
                    String js = "javascript:c3_navtive_user.callback(" + toJsString(TypevauleGotoDictionary.mResultCallback) + "," + toJsString(cbdata) + ");";
                    mWebView.execJsUrl(js);
                    LogUtils.log(mBean.toString());
                } else {
                    // This branch loads the script through the current inner web view directly,
                    // unlike the video branch, which uses execJsUrl.
                    String js = "javascript:c3_navtive_user.callback(" + toJsString(TypevauleGotoDictionary.mResultCallback) + "," + toJsString(path) + ");";
                    mWebView.getCurrWebview().loadUrl(js);
                }
            }

            @Override
            public void onInterrupt() {
            }
        });
    }

    private static String toJsString(String value) {
        return new Gson().toJson(String.valueOf(value)).replace("%", "\\u0025");
    }


    private void configTopBarRightOneMenu(String rightTitle, final String returnTag, final String callback) {
        if (TextUtils.isEmpty(rightTitle)) {
            return;
        }

        if (rightTitle.startsWith("http://") || rightTitle.startsWith("https://")) {
            mTopBar.setRightViewOne(null, rightTitle);
        } else {
            mTopBar.setRightViewOne(rightTitle, null);
        }

        // Each click sends the item's returnTag, wrapped in a JsCallBackDataBean, to the callback
        // name the page supplied with the menu.
        mTopBar.setOnRightOneClickListener(new TopBarView.OnRightOneClickListener() {
            @Override
            public void onRightOneClick() {
                LogUtils.log("oneone");
                JsCallBackDataBean mBean = new JsCallBackDataBean();
                mBean.returnTag = returnTag;
                String cbdata = new Gson().toJson(mBean);
                String js = "javascript: c3_navtive_user.callback(" + toJsString(callback) + "," + toJsString(cbdata) + ");";
                mWebView.execJsUrl(js);
            }
        });
    }

    /**
     * Same as configTopBarRightOneMenu, but for the second right-hand button.
     */
    private void configTopBarRightTwoMenu(String rightTitle, final String returnTag, final String callback) {
        if (TextUtils.isEmpty(rightTitle)) {
            return;
        }

        if (rightTitle.startsWith("http://") || rightTitle.startsWith("https://")) {
            mTopBar.setRightViewTwo(null, rightTitle);
        } else {
            mTopBar.setRightViewTwo(rightTitle, null);
        }

        mTopBar.setOnRightTwoClickListener(new TopBarView.OnRightTwoClickListener() {
            @Override
            public void onRightTwoClick() {
                JsCallBackDataBean mBean = new JsCallBackDataBean();
                mBean.returnTag = returnTag;
                String cbdata = new Gson().toJson(mBean);
                String js = "javascript: c3_navtive_user.callback(" + toJsString(callback) + "," + toJsString(cbdata) + ");";
                mWebView.execJsUrl(js);
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the web view's history first. Only when the page cannot go back does
        // the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.getCurrWebview() != null && mWebView.getCurrWebview().canGoBack()) {
                mWebView.getCurrWebview().goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isNeedInitStatusBar() {
        return true;
    }
}
