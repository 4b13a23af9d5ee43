/*
 * Hosts an X5 WebView inside a relative layout with a progress bar, pull-to-refresh and an error
 * view, and turns page navigation and JavaScript calls into native actions. loadUrl sets up the
 * web settings, installs a chrome client, a page client and a JavaScript bridge, then loads the
 * URL with a token added. Every navigation is intercepted: app-protocol links and bridge calls go
 * to a lazily created TypevauleGotoDictionary, but only while mUrl is under DataUrl.BASE_URL;
 * other schemes start external apps; web links load here or in WebActivity. Page events and bridge
 * callbacks go to an optional OnWebviewDoListener. Several paths cast the context to Activity, so
 * the view needs an Activity context.
 */
package com.dalnoren.hongxiu_native.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.bean.DalnorenJsBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.data.TypevauleGotoDictionary;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWebView extends RelativeLayout {

    /**
     * Request code shared by the generic file chooser and the gallery pick, so whoever receives
     * the activity result cannot tell the two apart by code alone.
     */
    public static final int REQUEST_SELECT_FILE = 1000;
    Context mContext;
    private WebView webView;
    /**
     * URL of the current page, kept up to date by loadUrl, onPageStarted and in-place navigation;
     * isAppPage reads it to decide whether native actions are allowed.
     */
    private String mUrl = "";
    private View mView;
    private ProgressBar mProgressBar;
    private FrameLayout mFrameRoot;
    /**
     * Created lazily by either the app-protocol branch of shouldOverrideUrlLoading or
     * HtmlObject.AppAction, and then reused by both, always bound to this view's web view.
     */
    private TypevauleGotoDictionary typevauleGotoDictionary;
    private WebLoadErrorView mErrorView;
    LoadingDialog mLoadingDialog;
    private OnWebviewDoListener onWebviewDoListener;
    /**
     * Only the two-argument constructor changes this; when false, showLoading requests from the
     * page are ignored.
     */
    boolean isShowLoading = true;
    private boolean isCurrWebLoadUrl = true;// 是否是在当前界面加载url,false则跳转到一个新的webactivity中加载
    private SmartRefreshLayout refreshLayout;// 刷新控件
    /**
     * Set and cleared only through showErrorView and the error view's retry; onPageFinished hides
     * the error view only while this is false, so a failed load keeps its error screen after the
     * page finishes.
     */
    private boolean isLoadError;//是否加载错误

    public MyWebView(Context context) {
        super(context);
        // Each constructor stores the context before initView, because inflation and the later
        // Activity casts read mContext.
        mContext = context;
        initView();
    }

    public MyWebView(Context context, boolean isShowLoading) {
        super(context);
        mContext = context;
        this.isShowLoading = isShowLoading;
        initView();
    }

    public MyWebView(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    private void initView() {
        // Inflating with this view as parent attaches the layout at once, so the findViewById
        // calls below can find the children.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_webview, this);
        webView = mView.findViewById(R.id.view_webview);
        mErrorView = mView.findViewById(R.id.error_webview);
        mProgressBar = findViewById(R.id.progressbar_webview);
        mFrameRoot = findViewById(R.id.frame_webview_root);
        mProgressBar.setMax(100);
        refreshLayout = findViewById(R.id.refreshlayout_view_webview);
        // Pull-to-refresh just reloads the current page; onPageFinished ends the refresh
        // animation.
        refreshLayout.setOnRefreshListener(v -> webView.reload() );

        // In night mode the web view starts hidden, and onPageFinished makes it visible again once
        // the first page has loaded.
        if (Global.isNightModel) {
            webView.setVisibility(GONE);
        } else {
            webView.setVisibility(VISIBLE);
        }
    }


    public void loadUrl(String url) {
        // Settings, clients and the bridge are set up again on every call, so calling loadUrl more
        // than once replaces the clients and re-registers the bridge.
        mUrl = url;
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Remote debugging of page contents is on only when the app's FLAG_DEBUGGABLE bit is set,
        // that is, in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // The X5 extension can be null, so scroll bars are turned off only when it exists.
        if(webView.getX5WebViewExtension()!=null){
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (!TextUtils.isEmpty(title) && !title.contains("dalnoren.com") && !title.contains("404") && title.length() < 20) {
                    setPagerTitle(title);
                } else {
                    setPagerTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // The progress bar's maximum is 100 from initView; at 100 the bar is hidden and
                // any loading dialog is cancelled, and below 100 only the value is updated.
                try {
                    if (progress == 100) {
                        mProgressBar.setVisibility(GONE);
                        if (mLoadingDialog != null) mLoadingDialog.cancel();
                    } else {
                        mProgressBar.setProgress(progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onProgressChanged(webView, progress);
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The callback is kept in the public uploadMessage field so the chosen file can be
                // handed back from outside; this class completes it itself only when the camera
                // permission is denied, passing null.
                uploadMessage = filePathCallback;
                if (TextUtils.equals(fileChooserParams.getAcceptTypes()[0], "image/*")) {
                    AndPermission.with(mContext)
                            .runtime()
                            .permission(android.Manifest.permission.CAMERA)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    openGallery();
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(@NonNull List<String> permissions) {
                                    if (uploadMessage != null) {
                                        uploadMessage.onReceiveValue(null);
                                        uploadMessage = null;
                                    }
                                }
                            })
                            .start();
                } else {
                    // Unlike openGallery, this path asks for no permission and accepts any MIME
                    // type.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_SELECT_FILE);
                }
                return true;
            }

            //进入全屏视频播放的回调
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                //传过来的view就是全屏后要显示的视频view
                //callback是控制视频退出全屏的函数。直接调用他退出全屏
                ViewGroup mParentView = (ViewGroup) webView.getParent();
                // Fullscreen video swaps the web view out of its parent and puts the supplied view
                // in its place; the web view and the callback are kept so onHideCustomView can
                // reverse the swap.
                mParentView.removeView(webView);
                mParentView.addView(view);//用全屏视频view替换掉webview
                myVideoView = view;
                myNormalView = webView;
                mCustomViewCallback = callback;
            }

            //退出全屏后的回调
            @Override
            public void onHideCustomView() {
                // The callback is told first and then cleared, so a second hide cannot notify it
                // twice; the saved web view then goes back into the parent that holds the video
                // view.
                super.onHideCustomView();
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }
                if (myVideoView != null) {
                    ViewGroup mParentView = (ViewGroup) myVideoView.getParent();
                    mParentView.removeView(myVideoView);
                    mParentView.addView(myNormalView);
                }
            }
        });
        // Pages reach the bridge from JavaScript under the name CocoObj; only its AppAction method
        // is annotated for JavaScript.
        webView.addJavascriptInterface(new HtmlObject(), "CocoObj");
        //设置自定义UA
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";DalnorenAppAndroid");

        // LOAD_NO_CACHE makes page loads ignore the HTTP cache, while DOM storage, the database
        // and the app cache below stay on, all under one directory built from the app's files dir.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存机制
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = mContext.getFilesDir().getAbsolutePath() + "webview";
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every path in this method returns true, so the web view never follows a link by
                // itself; web links are loaded by hand or sent to WebActivity.
                Log.e("coco3g协议", url);
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    return true;
                }
                // App-protocol links never load as pages; they are sent to the dictionary on the
                // UI thread, and only when the current page is an app page.
                if (!TextUtils.isEmpty(url) && url.startsWith("http://dalnoren-app")) {
                    if (typevauleGotoDictionary == null) {
                        typevauleGotoDictionary = new TypevauleGotoDictionary(mContext);
                        typevauleGotoDictionary.setWebview(webView);
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAppPage()) typevauleGotoDictionary.gotoViewChoose(url);
                        }
                    });
                    return true;
                } else {
                    if (url.startsWith("mqqwpa://im/chat?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) { // 防止没有安装的情况
                            mContext.startActivity(intent);
                            return true;
                        }
                        Global.showToast("请检查是否安装了QQ", mContext);
                        return true;
                    } else if (url.startsWith("tencent://message")) {
                        // The uin query value is pulled out and rebuilt as the chat scheme with
                        // chat_type=wpa; a missing parameter map or empty uin consumes the link
                        // and does nothing.
                        HashMap<String, String> params = Global.parseCustomUrl(url);
                        if (params == null) {
                            return true;
                        }
                        String qqNum = params.get("uin");
                        if (TextUtils.isEmpty(qqNum)) {
                            return true;
                        }
                        String qqParamProUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(qqParamProUrl));
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) { // 防止没有安装的情况
                            mContext.startActivity(intent);
                            return true;
                        }
                        Global.showToast("请检查是否安装了QQ", mContext);
                    } else if (url.startsWith("http://wpa.qq.com/msgrd?")) {
                        // Same handling as the branch above, for the http form of the chat link.
                        HashMap<String, String> params = Global.parseCustomUrl(url);
                        if (params == null) {
                            return true;
                        }
                        String qqNum = params.get("uin");
                        if (TextUtils.isEmpty(qqNum)) {
                            return true;
                        }
                        String qqParamProUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(qqParamProUrl));
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) { // 防止没有安装的情况
                            mContext.startActivity(intent);
                            return true;
                        }
                        Global.showToast("请检查是否安装了QQ", mContext);
                    } else if (!url.startsWith("alipays") && !url.startsWith("weixin") && !url.startsWith("mqqapi")) {
                        if (url.contains("platformapi/start")) { // 阿里支付
                            starPayActivity(url);
                            return true;
                        } else if (url.contains("upwrp://uppayservice/")) { // 银联支付
                            starPayActivity(url);
                            return true;
                        } else if (url.startsWith("mqqwpa")) {
                            view.stopLoading();
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } else if (url.startsWith("http://dalnoren-app/page=payonline")) {
                            HashMap<String,String> params=Global.parseCustomUrl(url);
                            String paramsUrl=URLDecoder.decode(params.get("payurl"));
                            Log.e("支付协议",paramsUrl);
                            if(!TextUtils.isEmpty(paramsUrl)){
                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramsUrl)));

                            }

                        } else {
                            // Ordinary links load in this view when isCurrWebLoadUrl is true;
                            // otherwise they open in a new WebActivity with request code 103.
                            if (isCurrWebLoadUrl) {
                                mUrl = url;
                                webView.loadUrl(mUrl);
                            } else {
                                WebActivity.start(mContext, url, 103);
                            }
                            return true;
                        }

                    } else {
                        // The three app schemes are opened only if some installed activity can
                        // take the intent; otherwise a toast picked by the scheme prefix is shown.
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) { // 防止没有安装的情况
                            mContext.startActivity(intent);
                            return true;
                        }
                        if (url.startsWith("alipays")) {
                            Global.showToast("请检查是否安装了\"支付宝\"", mContext);
                        } else if (url.startsWith("weixin")) {
                            Global.showToast("请检查是否安装了\"微信\"", mContext);
                        } else if (url.startsWith("mqqapi")) {
                            Global.showToast("请检查是否安装了\"QQ\"", mContext);
                        }
                        return true;
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Tracking the started URL, redirects included, keeps isAppPage checking the page
                // that is actually loading.
                mUrl = url;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                try {
                    // Makes the web view visible after a night-mode start, tells the listener,
                    // ends pull-to-refresh and cancels any loading dialog; exceptions here are
                    // only printed.
                    MyWebView.this.webView.setVisibility(VISIBLE);
                    onLoadCompleted();
                    refreshLayout.finishRefresh();
                    if (mLoadingDialog != null) {
                        mLoadingDialog.cancel();
                    }
                    if (!isLoadError) {
                        showErrorView(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so the page does not load.
                handler.cancel();//证书错误时中止请求
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Log.e("日志", "webview错误：" + errorCode);
                // web页面错误 ERROR_CONNECT:-6;  ERROR_HOST_LOOKUP:-2;  ERROR_TIMEOUT:-8
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {

                    showErrorView(true);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // HTTP error statuses are only logged and do not show the error view.
                Log.e("日志", "webview http错误" + webResourceResponse.getStatusCode() + "");
            }
        });
        // 需要获取cookies
        if (Global.USERINFOMAP != null&&!TextUtils.isEmpty(Global.USERINFOMAP.get("id"))) {
            // Runs only when a logged-in user id is present; a cookie stored under the key
            // "cookie" is copied to mUrl before the token is appended, then synced.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie("cookie");
            if (cookie != null) cookieManager.setCookie(mUrl, cookie);
            CookieSyncManager.getInstance().sync();

        }
        // The token is added as a query parameter, e.g. with token T: "/p" becomes "/p?token=T",
        // "/p?" becomes "/p?token=T", and "/p?a=1" becomes "/p?a=1&token=T".
        String token=Global.mAppToken;
        if(!TextUtils.isEmpty(token)){
            if (!mUrl.contains("?")) {
                mUrl=mUrl+"?token="+token;
            } else {
                if (mUrl.endsWith("?")) {
                    mUrl=mUrl+"token="+token;
                } else {
                    mUrl=mUrl+"&token="+token;
                }
            }

        }
        Log.e("日志","加载url::"+url);
        // The page is requested with extra headers from Global.getTokenTimeStampHeader as well as
        // the token in the query.
        webView.loadUrl(mUrl, Global.getTokenTimeStampHeader(mContext));
        webView.loadUrl(null);
    }

    public void closeLoading() {
        try {
            // Cancels only a dialog that is showing; errors from the dialog are printed and
            // swallowed.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void starPayActivity(String payUrl) {
        try {
            // The link is parsed as an intent: URI and marked browsable, and its component is
            // cleared so the system resolves the target; parse or start failures are printed and
            // ignored.
            Intent intent = Intent.parseUri(payUrl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //java Interface
    public class HtmlObject {
        /**
         * Called from page JavaScript; the first call builds the shared dictionary with a listener
         * that forwards title, menu, close and bar-color requests to this view's
         * OnWebviewDoListener wrappers.
         */
        @JavascriptInterface//sdk17版本以上加上注解
        public void AppAction(String paramsUrl) {
            if (typevauleGotoDictionary == null) {
                typevauleGotoDictionary = new TypevauleGotoDictionary(mContext);
                typevauleGotoDictionary.setWebview(webView);
                typevauleGotoDictionary.setOnJsDoListener(new TypevauleGotoDictionary.OnJsDoListener() {
                    @Override
                    public void onPagerClosed(boolean isClose) {
                        closedPager(isClose);
                    }

                    @Override
                    public void setTitle(String title) {
                        setPagerTitle(title);
                    }

                    @Override
                    public void configureToolbarRight(DalnorenJsBean dalnorenJsBean) {
                        configTopMenu(dalnorenJsBean);
                    }

                    @Override
                    public void showLoading(String title) {
                        ((Activity) mContext).runOnUiThread(() -> {
                            // The first request only creates the dialog through
                            // LoadingDialog.getInstance; later requests show the existing dialog
                            // if it is hidden.
                            if (isShowLoading) {
                                try {
                                    if (mLoadingDialog == null) {
                                        mLoadingDialog = LoadingDialog.getInstance(mContext, "加载中...", true);
                                    } else {
                                        if (!mLoadingDialog.isShowing()) {
                                            mLoadingDialog.show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    }

                    @Override
                    public void closeLoading() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void setBarColor(String color,boolean isLigth) {
                        MyWebView.this.setBarColor(color,isLigth);
                    }
                });
            }

            ((Activity) mContext).runOnUiThread(() -> {
                // Dispatch runs on the UI thread and, like the protocol-link path, only when mUrl
                // is under DataUrl.BASE_URL.
                if (isAppPage()) typevauleGotoDictionary.gotoViewChoose(paramsUrl);
            });
        }
    }

    // 只有本应用服务器的页面可以调用原生接口
    private boolean isAppPage() {
        // A null mUrl counts as not an app page, so native actions are refused.
        return mUrl != null && mUrl.startsWith(DataUrl.BASE_URL);
    }

    public void reLoadUrl() {
        // Reloads the current page as the web view has it, without redoing the token, headers or
        // settings that loadUrl adds.
        webView.reload();
    }

    public void setCurrWebLoadUrl(boolean currWebLoadUrl) {
        isCurrWebLoadUrl = currWebLoadUrl;
    }

    public void execJsUrl(String jsUrl) {
        // Passes the string straight to the web view, without the settings, token or headers that
        // loadUrl(String) adds.
        webView.loadUrl(jsUrl);
    }

    public WebView getCurrWebview() {
        return webView;
    }

    public void setSelectedImageList(ArrayList<LocalMedia> medias) {
        // Does nothing until a protocol link or bridge call has created the dictionary.
        if (typevauleGotoDictionary != null) {
            typevauleGotoDictionary.setSelectedImageList(medias);
        }
    }

    // 控制下拉刷新是否可用
    public void setRefreshEnable(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * 跳转图库选择
     */
    private void openGallery() {
        // ACTION_PICK over external image content returns through the shared REQUEST_SELECT_FILE
        // code.
        Intent intentToPickPic = new Intent(Intent.ACTION_PICK, null);
        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) mContext).startActivityForResult(intentToPickPic, REQUEST_SELECT_FILE);
    }

    private void showErrorView(boolean show){
        isLoadError=show;
        if (show) {
            // The first error hides the page frame, shows the error view and sets a retry that
            // clears the flag and reloads; while it is already visible only the error content is
            // refreshed.
            if (mErrorView.getVisibility() == View.GONE) {
                mErrorView.showError();
                mFrameRoot.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mErrorView.setOnRefreshListener(() -> {
                    isLoadError=false;
                    webView.reload();
                });
            }else{
                mErrorView.showError();
            }
        }else{
            // Hiding the error restores the page frame.
            mFrameRoot.setVisibility(VISIBLE);
            mErrorView.setVisibility(GONE);
        }
    }


    /**
     * 自定义view 回调相关
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Video view and web view saved during fullscreen so onHideCustomView can put the web view
     * back.
     */
    private View myVideoView;
    private View myNormalView;
    /**
     * 图片上传回调
     */
    public ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    public ValueCallback<Uri[]> uploadMessage;// 表单的数据信息


    /**
     * Only one listener is kept; setting another replaces it, and null turns all callbacks below
     * into no-ops.
     */
    public void setOnWebviewDoListener(OnWebviewDoListener onWebviewDoListener) {
        this.onWebviewDoListener = onWebviewDoListener;
    }

    final void setPagerTitle(String title) {
        // Each wrapper below forwards to the listener only when one is set.
        if (onWebviewDoListener != null) {
            onWebviewDoListener.setTitle(title);
        }
    }

    private void onLoadCompleted() {
        if (onWebviewDoListener != null) {
            onWebviewDoListener.onLoadCompleted();
        }
    }

    final void configTopMenu(DalnorenJsBean dalnorenJsBean) {
        if (onWebviewDoListener != null) {
            onWebviewDoListener.configmenu(dalnorenJsBean);
        }
    }

    final void closedPager(boolean isClose) {
        if (onWebviewDoListener != null) {
            onWebviewDoListener.onPagerClosed(isClose);
        }
    }

    private void setBarColor(String color,boolean isLigth) {
        if (onWebviewDoListener != null) {
            onWebviewDoListener.setBarColor(color,isLigth);
        }
    }

    /**
     * Callbacks the host gets from this view: page titles and completed loads from the web
     * clients, and menu, close and bar-color requests from page JavaScript through the dictionary.
     */
    public interface OnWebviewDoListener {

        void setTitle(String title);

        void onLoadCompleted();

        void configmenu(DalnorenJsBean dalnorenJsBean);

        void onPagerClosed(boolean isClose);

        void setBarColor(String color,boolean isLigth);

    }
}
