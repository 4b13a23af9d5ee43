/*
 * Turns a command string from a web page into native actions and sends results back to the page as
 * JavaScript. gotoViewChoose parses the string, which is either an older custom URL or a JSON bean
 * carrying protocol, data and callback. It then runs one branch, chosen by matching the protocol
 * against the constants at the bottom. Branches open dialogs, pickers, popups, activities,
 * payments and calls, and most reply by loading javascript:c3_navtive_user.callback(...) into the
 * held WebView with the request's callback id, escaped by escapeJs. Page-level UI changes go
 * through the optional OnJsDoListener, and the parsed bean and pending result callback sit in
 * static fields shared by every instance.
 */
package com.dalnoren.hongxiu_native.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.cjt2325.cameralibrary.activity.CameraActivity;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.ChooseAddressActivity;
import com.dalnoren.hongxiu_native.activity.LoginActivity;
import com.dalnoren.hongxiu_native.activity.MomentsDetailActivity;
import com.dalnoren.hongxiu_native.activity.VideoPlayActivity;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.alipay.AliPayUtils;
import com.dalnoren.hongxiu_native.bean.DalnorenJsBean;
import com.dalnoren.hongxiu_native.bean.EventBus.MessageEvent;
import com.dalnoren.hongxiu_native.bean.QQLoginReturnBean;
import com.dalnoren.hongxiu_native.bean.WeiXinLoginReturnBean;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.dalnoren.hongxiu_native.utils.DalnorenBroadcastUtils;
import com.dalnoren.hongxiu_native.utils.DateTime;
import com.dalnoren.hongxiu_native.utils.DownloadImagesUtils;
import com.dalnoren.hongxiu_native.utils.MapUtils;
import com.dalnoren.hongxiu_native.utils.QQLoginUtils;
import com.dalnoren.hongxiu_native.utils.RemindDialogUtils;
import com.dalnoren.hongxiu_native.utils.WeiXinLoginUtils;
import com.dalnoren.hongxiu_native.view.EditTextItemView;
import com.dalnoren.hongxiu_native.view.SharePopupWindow;
import com.dalnoren.hongxiu_native.view.widget.GiftChooseView;
import com.dalnoren.hongxiu_native.view.widget.PicChoosePopup;
import com.dalnoren.hongxiu_native.wxapi.OpenWXPayUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The Context is cast to Activity or AppCompatActivity in many branches, so it has to be an
 * activity. setWebview has to be called before any branch that loads a page or replies to it.
 */
public class TypevauleGotoDictionary {

    Context mContext;
    /**
     * Key/value pairs from the last older-style URL; static, so each call on any instance replaces
     * it.
     */
    private static HashMap<String, String> mCurrHashMap;
    /**
     * Bean parsed by the latest gotoViewChoose call on any instance. The dialog helpers read its
     * callback while they are being built, within the same call that parsed it.
     */
    public static DalnorenJsBean mCurrDalnorenJaBean;
    /**
     * Static and overwritten by each gallery, address, contact or video request, so when such
     * requests overlap only the later one's callback is kept.
     */
    public static String mResultCallback;   // 打开相册、相机、地址、联系人时的 callback，结果回来时用

    /**
     * Set through setWebview; every page load and JavaScript reply in this class goes to it.
     */
    private  WebView mWebview;
    /**
     * Reused by every date pick: onDateSet overwrites year, month and day, while the time-of-day
     * fields keep the values from when this instance was created.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);

    public TypevauleGotoDictionary(Context mContext) {
        this.mContext = mContext;
    }

    public void setWebview(WebView mWebview) {
        this.mWebview = mWebview;
    }

    /**
     * Prefix of the older protocol form; a command starting with it is parsed as a URL by
     * Global.parseCustomUrl instead of as JSON.
     */
    private static final String indexNativeKey = "http://dalnoren-app/";
    /**
     * Single entry point: parses the command, then runs at most one branch. The if/else chain is
     * tested top to bottom, so the first matching protocol wins. Most branches use startsWith, a
     * few use equals or contains, and that choice decides which strings can reach them.
     */
    @SuppressLint("CheckResult")
    public void gotoViewChoose(String typeVaule) {

        Log.e("日志JS_Action", typeVaule);

        Map<String,String> typeVauleMap;

        if (typeVaule.startsWith(indexNativeKey)) {     //以旧的简单协议格式回调
            // typeVaule keeps its URL prefix on this path, so the later startsWith and equals
            // tests do not match it; only the contains tests near the end can.
            mCurrHashMap = Global.parseCustomUrl(typeVaule);
            mCurrDalnorenJaBean = new DalnorenJsBean();
            mCurrDalnorenJaBean.data = mCurrHashMap;
        } else {                                       //以JSBean回调
            Gson gson = new Gson();
            // JSON form: the protocol field replaces typeVaule, so the matching below runs on the
            // protocol name alone. For example, {"protocol":"share","data":{...},"callback":"cb1"}
            // takes the share branch with cb1 as its reply id.
            mCurrDalnorenJaBean = gson.fromJson(typeVaule, DalnorenJsBean.class);
            typeVaule = mCurrDalnorenJaBean.protocol;
        }


        // data is used as a string map only when Gson produced a Map; any other shape leaves
        // typeVauleMap null. Only share, start_chat and the prompt dialog return early on a null
        // map.
        if (mCurrDalnorenJaBean.data instanceof Map) {
            typeVauleMap = (Map<String, String>) mCurrDalnorenJaBean.data;
        } else {
            typeVauleMap = null;
        }
        String callback = mCurrDalnorenJaBean.callback;   // 异步回调用发起时的 callback

        if (typeVaule.startsWith(GOTOPAGE)) {    //跳转指定页面

            // Raw value kept as the fallback if decoding throws.
            String url = typeVauleMap.get("url");
            String target = typeVauleMap.get("target");

            try{
                // The decoded form is used for in-place loads, while the blank target below passes
                // the raw, still-encoded value to WebActivity.
                url = URLDecoder.decode(typeVauleMap.get("url"),"utf-8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            // Any target other than blank, including a missing one, loads in this WebView.
            if ("self".equals(target)) {
                mWebview.loadUrl(url);

            }
            else if("blank".equals(target)){
                WebActivity.start(mContext,typeVauleMap.get("url"),103);
            }else{ //默认
                mWebview.loadUrl(url);
            }
        }
        // 打开相册
        else if (typeVaule.startsWith(OPEN_GALLERY)) {
            // Stored before the permission prompt, because the picker is opened only from the
            // asynchronous permission result.
            mResultCallback = callback;
            // Only CAMERA is requested, for both the camera and gallery paths; if it is denied the
            // page gets no reply.
            new RxPermissions((AppCompatActivity)mContext)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        // A token in the data is saved whether or not permission was granted.
                        String token = typeVauleMap.get("token");
                        if(!TextUtils.isEmpty(token)){
                            Global.saveAppToken(mContext, token);
                        }
                        if (granted) { // All requested permissions are granted
                            if (TextUtils.equals("1", typeVauleMap.get("is_shoot"))) { //直接拍照
                                // 打开相机
                                openCamera();
                            } else {
                                // need_nums and file_type pass straight through; openGallery
                                // decides the mode from them.
                                openGallery( typeVauleMap.get("need_nums"), typeVauleMap.get("file_type"));
                            }

                        }
                    });

        }

        //打开分享界面
        else if (typeVaule.startsWith(SHARE)) {
            if (typeVauleMap == null) return;
            // The popup is anchored at the bottom center of the activity's content view, and the
            // window is then dimmed to 0.8 alpha.
            SharePopupWindow popupWindow = new SharePopupWindow(mContext, typeVauleMap);
            popupWindow.showAtLocation((android.view.View) ((Activity) mContext).findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.setWindowAlpha(0.8f);

            popupWindow.setOnShareClickListener(new SharePopupWindow.OnShareClickListener() {
                @Override
                public void onShareClick(int shareType) {
                    // Every share target fires the same reply; shareType is not sent back to the
                    // page.
                    mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"')");
                }

                @Override
                public void onPutInBlack(String isLaHei) {

                }
            });
        }
        //关闭当前窗口
        else if (typeVaule.startsWith(CLOSE_WINDOW)) {
            // Only the exact string 1 asks the listener to refresh; a missing or other value
            // closes without refresh.
            boolean isRefresh = TextUtils.equals(typeVauleMap.get("isrefresh"), "1");
            closePager(isRefresh);
        }
        //刷新当前页面
        else if (typeVaule.startsWith(REFRESH_WINDOW)) {
            // Reloads the current URL in place and sends no reply.
            mWebview.reload();
        }
        //关闭当前页面，然后打开锚点页面
        else if (typeVaule.startsWith(CLOSE_OPEN_NEW_WINDOW)) {
            try{
               String newTag = typeVauleMap.get("newtag");
                // A missing newtag makes the second equalsIgnoreCase throw, which the catch
                // absorbs, so the page still closes.
                if("login".equalsIgnoreCase(newTag) || newTag.equalsIgnoreCase("nologin")){
                    // login and nologin both post a logout event and reply to the page before it
                    // closes.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT));
                    mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(mCurrDalnorenJaBean.callback)+"')");
                }else if("kefu".equalsIgnoreCase(newTag)){
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOW_KEFU_FRAGMENT));
                }
            }catch (Exception e){
                e.printStackTrace();
            }


            // Runs after the try in every case, so the page closes whatever newtag was.
            closePager(false);

        }
        //打开锚点页面
        else if (typeVaule.startsWith(OPEN_NEW_WINDOW)) {
            String newTag = typeVauleMap.get("newtag");
            // An empty or missing newtag ends the call with no action.
            if (TextUtils.isEmpty(newTag)) return;
            // Uses the same open_video constant as the top-level video branch, but here it starts
            // an outgoing video call rather than playing a file.
            if (newTag.equalsIgnoreCase(OPEN_VIDEO)) {
                // The three permissions are requested together; the call starts only when all are
                // granted, otherwise a toast is shown.
                new RxPermissions((AppCompatActivity)mContext)
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            if (granted) { // All requested permissions are granted
                                try{
                                    String id = typeVauleMap.get("id");
                                    // id is the callee passed to AVChatKit.outgoingCall; any
                                    // exception from starting the call is printed and swallowed.
                                    AVChatKit.outgoingCall(mContext, id, "", AVChatType.VIDEO.getValue(), 1);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else { // At least one permission is denied
                                // 权限不足
                                Global.showToast("需要相机、读写文件和录音权限",mContext);
                            }
                        });

            }
            else if(newTag.equalsIgnoreCase("open_voice")){
                new RxPermissions((AppCompatActivity)mContext)
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            if (granted) { // All requested permissions are granted
                                try{
                                    String id = typeVauleMap.get("id");
                                    // Same flow as the video call, but with the audio call type.
                                    AVChatKit.outgoingCall(mContext, id, "", AVChatType.AUDIO.getValue(), 1);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else { // At least one permission is denied
                                // 权限不足
                                Global.showToast("需要相机、读写文件和录音权限",mContext);
                            }
                        });
            }
            // 动态详情页
            else if(newTag.equalsIgnoreCase("dynamic")){
                String id = typeVauleMap.get("id");
                String type = typeVauleMap.get("type");
                // Both id and type are required; if either is missing, nothing opens.
                if(TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) return;
                Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                mContext.startActivity(intent);
            }
            else if (newTag.equalsIgnoreCase("login") || newTag.equalsIgnoreCase("nologin")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                // 打开登录页后延时关闭当前页面
                new Handler().postDelayed(() -> {   closePager(false);
                }, 1000);
            }
        }

        //登出
        else if (typeVaule.startsWith(LOGOUT)) {
            // Unlike close_open_new_window, this leaves the page open after the logout event and
            // reply.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT));
            mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(mCurrDalnorenJaBean.callback)+"')");
        }
        //发送刷新广播
        else if (typeVaule.startsWith(PULL_REFRESH_WINDOW)) {
            // The same broadcast that a radio-dialog selection sends; no reply goes to the page.
            new DalnorenBroadcastUtils(mContext).sendBroadcast("return_update_flag", null);
        }

        //获取当前位置信息
        else if (typeVaule.startsWith(GET_MAP_ADDRESS)) {
            // mResultCallback is set before the activity starts. The chosen address returns to the
            // host activity's onActivityResult under request code 24.
            mResultCallback = callback;
            Intent intent = new Intent(mContext, ChooseAddressActivity.class);
            ((Activity)mContext).startActivityForResult(intent, 24);
        }
        //加载相册
        else if (typeVaule.startsWith(LOAD_ALBUM)) {
            String imagesStr = typeVauleMap.get("pic");
            if(TextUtils.isEmpty(imagesStr)) return;
            // Comma-separated paths become LocalMedia entries in order. For example, pic
            // a.jpg,b.jpg with index 1 opens the preview on b.jpg.
            String[] imagesArray = imagesStr.split(",");
            ArrayList<LocalMedia> list = new ArrayList<>();
            for(int i = 0; i < imagesArray.length; i++){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imagesArray[i]);
                list.add(localMedia);
            }
            // index goes through Integer.parseInt, so a missing or non-numeric value throws
            // NumberFormatException here.
            int startIndex = Integer.parseInt(typeVauleMap.get("index"));
            PictureSelector.create((Activity) mContext).externalPicturePreview(startIndex, list);
        }
        //WebView层打开loading
        else if (typeVaule.startsWith(OPEN_LOADING)) {
            // No message is passed; the listener decides what to show.
            showLoading(null);
        }
        //关闭WebView层Loading界面
        else if (typeVaule.startsWith(CLOSE_LOADING)) {
            dismissLoading();

        }
        else if(TextUtils.equals(typeVaule,OPEN_CONFIRM_ALERT)){ //打开confirm对话框 （内容取message，为空时取msg）
            // Picks message when it is non-empty, otherwise msg. For example, message empty and
            // msg Hi shows Hi. true adds a cancel button.
            String message = typeVauleMap.get(TextUtils.isEmpty(typeVauleMap.get("message")) ? "msg" : "message");
            openAlertDialog(typeVauleMap.get("title"), message, mCurrDalnorenJaBean.callback , true);

        }
        else if(TextUtils.equals(typeVaule,OPEN_ALERT)){ //打开alert提示
            // Shows a toast, not a dialog, and sends no reply.
            Global.showToast(
                    typeVauleMap.get(TextUtils.isEmpty(typeVauleMap.get("message")) ? "msg" : "message"),
                    mContext);
        }
        //打开alert对话框  （内容取message，为空时取msg）
        else if(TextUtils.equals(typeVaule,OPEN_ALERT_DIALOG)){
            String message = typeVauleMap.get(TextUtils.isEmpty(typeVauleMap.get("message")) ? "msg" : "message");
            // false gives a dialog with only the OK button, which is the only thing that replies.
            openAlertDialog(typeVauleMap.get("title"), message, mCurrDalnorenJaBean.callback, false);
        }
        //打开confirm对话框 （内容取message，为空时取msg）
        else if (typeVaule.startsWith(OPEN_CONFIRM_DIALOG)){
            String message = typeVauleMap.get(TextUtils.isEmpty(typeVauleMap.get("message")) ? "msg" : "message");
            openAlertDialog(typeVauleMap.get("title"), message, mCurrDalnorenJaBean.callback, true);
        }
        //调用支付
        else if (typeVaule.startsWith(CALL_PAY)) {

            try{

                // A missing payment value throws inside the try and is printed, and no payment
                // starts.
                String payment = typeVauleMap.get("payment");
                //支付宝支付
                if(payment.equalsIgnoreCase("alipay")){
                    // data is the order string handed to payV2; the page gets a reply only from
                    // the success listener.
                    new AliPayUtils(mContext).payV2(typeVauleMap.get("data"))
                            .setOnPaySuccessListener(new AliPayUtils.OnPaySuccessListener() {
                                @Override
                                public void onPaySuccessed() {
                                    mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"')");
                                    Log.e("日志","支付宝支付成功回调");
                                }
                            });
                }//微信支付
                else if(payment.equalsIgnoreCase("weixin")){
                    // The whole data map is handed over. payComplete replies to the page for any
                    // errorcode, and errorcode is not passed on.
                    new OpenWXPayUtils(mContext, typeVauleMap).setOnPayCompleteListener(new OpenWXPayUtils.OnPayCompleteListener() {
                        @Override
                        public void payComplete(int errorcode) {
                            mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"')");
                            Log.e("日志","微信支付成功回调");
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        else if (typeVaule.startsWith(CALL_EDIT_DIALOG)) {
            // All null handling and format routing happen in callEditDialog.
            callEditDialog(typeVauleMap);
        }
        else if(typeVaule.startsWith(OPEN_TAB_VIEW)){

        }

        else if(typeVaule.startsWith(START_CHAT)){
            if(typeVauleMap == null) return;
            String uid = typeVauleMap.get("contentid");
            String nickname = typeVauleMap.get("nickname");
            // contentid is the account id handed to NimUtils.startChat.
            NimUtils.getInstance(mContext).startChat(uid);

        }
        //带时间戳请求头加载页面
        else if(typeVaule.startsWith(FORBID_REFRESH)){
            // self and any other target load in place with the headers from
            // Global.getTokenTimeStampHeader; only blank opens a new WebActivity.
            if ("self".equals(typeVauleMap.get("target"))) {

                String url = typeVauleMap.get("url");
                mWebview.loadUrl(url,Global.getTokenTimeStampHeader(mContext));
            }
            else if("blank".equals(typeVauleMap.get("target"))){
                Intent intent_web = new Intent(mContext, WebActivity.class);
                intent_web.putExtra("url", typeVauleMap.get("url"));
                // The extra is keyed by the protocol constant itself and set to true.
                intent_web.putExtra(FORBID_REFRESH,true);

                ((Activity)mContext).startActivityForResult(intent_web, 103);

            }else{ //默认
                String url = typeVauleMap.get("url");
                mWebview.loadUrl(url,Global.getTokenTimeStampHeader(mContext));
            }
        }
        //送礼物
        else if (typeVaule.startsWith(SEND_GIFT)) {
            GiftChooseView giftView = new GiftChooseView(mContext, null, "1", "");
            // The popup is focusable (last argument true), full width and wrap height, and is
            // anchored at the bottom of the content view further down.
            PopupWindow giftPopup = new PopupWindow(giftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The view is given a HashMap copy of the data, not the parsed map itself.
            giftView.initData(new HashMap<>(typeVauleMap));
            giftView.setSendGiftSuccess(new GiftChooseView.OnSendGiftSuccessListener() {
                @Override
                public void sendSuccess(String giftId, int giftNums) {
                    // Replies with callback id, gift id and count. For example:
                    // callback('cb1','g7','3');
                    mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"','"+escapeJs(giftId)+"','"+giftNums+"');");
                }

                @Override
                public void onDismissListener() {
                    // The view drives dismissal of its popup through this listener method.
                    giftPopup.dismiss();
                }
            });
            giftPopup.showAtLocation((android.view.View) ((Activity) mContext).findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        //配置右上角按钮
        else if (typeVaule.startsWith(RIGHT_BUTTON_ITEM)) {
            // The whole bean goes to the listener, not only its data map.
            configureToolbarRight(mCurrDalnorenJaBean);
        }

        else if (typeVaule.startsWith(COMMENT)) {
            // content is used as the input hint, not as prefilled text; the typed text comes back
            // escaped as the second argument.
            String hint = typeVauleMap.get("content");
            new RemindDialogUtils(mContext).showCommentDialog(((Activity) mContext), hint)
                    .setonCommentListener(new RemindDialogUtils.onCommentListener() {
                        @Override
                        public void onComment(String content) {
                            mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"','" + escapeJs(content) + "');");
                        }
                    });
        }

        else if (typeVaule.startsWith(DASHANG)) {

        }
        else if(typeVaule.startsWith(OPEN_VIDEO)){
            String thumb = typeVauleMap.get("thumb");
            String videourl = typeVauleMap.get("url");
            // url is required; thumb may be missing and is passed on as it is.
            if(TextUtils.isEmpty(videourl)){
                Global.showToast("视频无效",mContext);
                return;
            }
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("videourl", videourl);
            intent.putExtra("videothumb", thumb);
            mContext.startActivity(intent);
        }
        else if(typeVaule.startsWith(GET_VERSION)){
            String versionName = Global.getAppVersion(mContext);
            // Replies at once with the version name as the second argument.
            mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(mCurrDalnorenJaBean.callback)+"','" + escapeJs(versionName) + "');");
        }

        //获取当前白天夜晚模式
        else if(typeVaule.startsWith(GET_DAYNIGHT_MODEL)){
            // mode is one of two fixed words, so it goes into the script without escaping.
            String mode = Global.isNightModel ? "night" : "day";
            String javascript = "javascript:c3_navtive_user.callback('"+escapeJs(mCurrDalnorenJaBean.callback)+"','" + mode + "');";
            mWebview.loadUrl(javascript);
            Log.e("日志","加载js111: "+javascript);
        }
        else if(typeVaule.startsWith(OPEN_MAP)){
            String latitude = typeVauleMap.get("lat");
            String longitude = typeVauleMap.get("lng");
            String title = typeVauleMap.get("title");

            // Both coordinates are required; a missing title falls back to a default label.
            if(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))return;

            if(TextUtils.isEmpty(title)) title = "目的地";

            new MapUtils().showMap(mContext,latitude,longitude,title);
        }

        else if(typeVaule.startsWith(SET_TITLE)){ //设置title
            String title = typeVauleMap.get("title");
            Log.e("日志","title=" + title);
            // Empty titles are ignored, so a page cannot clear the title through this protocol.
            if(TextUtils.isEmpty(title)) return;
            setTitle(title);
        }

        else if(typeVaule.contains(OPEN_CONTACTS)){ //选择联系人
            mResultCallback = callback;
            // Asks any app that serves phone contact entries; the pick returns under request code
            // 1005.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            ((AppCompatActivity)mContext).startActivityForResult(intent, 1005);
        }
        else if(typeVaule.contains(UPLOAD_VIDEO)){ //上传视频
            mResultCallback = callback;
            // Nothing is shown if any of the three permissions is denied.
            new RxPermissions((AppCompatActivity)mContext)
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (!granted) return;
                        PicChoosePopup picChoosePopup = new PicChoosePopup(mContext, true);
                        picChoosePopup.show();
                        // Gallery goes through chooseVideo and returns under request code 1006;
                        // shooting starts CameraActivity with type 2 and returns under request
                        // code 100.
                        picChoosePopup.setOnDoClickListener(new PicChoosePopup.OnDoClickListener() {
                            @Override
                            public void onChoosePic() { //相册
                                chooseVideo();
                            }

                            @Override
                            public void onTakePic() { //拍摄
                                Intent intent = new Intent(mContext, CameraActivity.class);
                                intent.putExtra("type",2);
                                ((Activity)mContext).startActivityForResult(intent,100);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    });



        }
        else if(typeVaule.contains(BIND_THIRD)){ //绑定三方账号
            // Only qq and wechat are handled; any other type does nothing.
            String type = typeVauleMap.get("type");
            if(TextUtils.equals(type,"qq")){
                new QQLoginUtils(mContext).login().setQQLoginCompleteListener(new QQLoginUtils.OnQQLoginCompleteListener() {
                    @Override
                    public void onLoginSuccess(QQLoginReturnBean qqLoginReturnBean) {
                        // A missing bean or empty openid ends silently, with no reply.
                        if(qqLoginReturnBean == null || TextUtils.isEmpty(qqLoginReturnBean.openid)) return;
                        Log.e("QQ登录","信息："+qqLoginReturnBean.openid+"***"+qqLoginReturnBean.nickName+"***"+qqLoginReturnBean.avatarUrl);
                        // The login result bean is serialized to JSON and sent, escaped, as the
                        // second argument.
                        String data = new Gson().toJson(qqLoginReturnBean);
                        mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"','"+escapeJs(data)+"');");
                    }
                });
            }else if(TextUtils.equals(type,"wechat")){
                new WeiXinLoginUtils(mContext).login().setWXLoginCompleteListener(new WeiXinLoginUtils.OnWXLoginCompleteListener() {
                    @Override
                    public void onLoginSuccess(WeiXinLoginReturnBean weiXinLoginReturnBean) {
                        Log.e("登录成功",weiXinLoginReturnBean.nickname);
                        // Same reply shape as the qq path.
                        String data = new Gson().toJson(weiXinLoginReturnBean);
                        mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"','"+escapeJs(data)+"');");
                    }
                });

            }
        }
        else if(typeVaule.contains(SET_BAR_COLOR)){
            String barColor = typeVauleMap.get("barColor");
            String txtColor = typeVauleMap.get("txtColor");

            // A leading # is added when missing, so ff3300 becomes #ff3300; a missing barColor
            // throws here.
            if(!barColor.startsWith("#")) barColor = "#" + barColor;
            // Only the exact word white gives true; any other value, or none, gives false.
            setBarColor(barColor,TextUtils.equals(txtColor,"white"));

        }
        else if (typeVaule.startsWith(DOWNLOAD_IMAGES)) { //下载图片
            String imgsStr = typeVauleMap.get("images");
            if(TextUtils.isEmpty(imgsStr)) return;
            // Comma-separated URLs become a fixed-size list; the reply fires once the downloader
            // reports it has finished.
            List<String> list = Arrays.asList(imgsStr.split(","));
            new DownloadImagesUtils().downloadPicture(mContext,list).setOnDownloadFinishedListener(new DownloadImagesUtils.OnDownloadFinishedListener() {
                @Override
                public void downloadFinished() {
                    mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"');");
                }
            });

        }

    }


    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    public void setSelectedImageList(ArrayList<LocalMedia> selectList) {
        this.selectList = selectList;
    }

    /**
     * Opens the camera for one image with a free-moving 1:1 crop and no compression. The result
     * uses PictureConfig.CHOOSE_REQUEST, the same code as the gallery, so the request code alone
     * does not tell the two apart.
     */
    private void openCamera() {
        PictureSelector.create((Activity) mContext)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_custom_white_theme)// 主题样式设置 具体参考 values/styles
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .glideOverride(160, 160)// glide 加载宽高
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    /**
     * Gallery limited to a single video, with no camera button and no crop. The result returns
     * under request code 1006, separate from the image picker's code.
     */
    final void chooseVideo() {
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_custom_white_theme)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .minimumCompressSize(1024)// 小于1024kb的图片不压缩
                .glideOverride(300, 300)// glide 加载宽高
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .videoMinSecond(5)// 显示多少秒以内的视频or音频也可适用 int
                .videoMaxSecond(120)// 显示多少秒以内的视频or音频也可适用 int
                .forResult(1006);//结果回调onActivityResult code
    }


    // 打开相册
    public void openGallery(String needNums, String chooseType) {
        //type ==1 是只选一张视频，否则选图片
        if(TextUtils.equals(chooseType,"1")){
            // file_type 1 selects exactly one video and returns here; any other value goes on to
            // the image picker.
            PictureSelector.create((Activity) mContext)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_custom_white_theme)// 主题样式设置 具体参考 values/styles
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .glideOverride(300, 300)// glide 加载宽高
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            return;
        }


        // Empty need_nums counts as 1, and a non-numeric value throws NumberFormatException. For
        // example, 3 gives multi-select for up to 3 images.
        int maxNum = Integer.parseInt(TextUtils.isEmpty(needNums) ? "1" : needNums);

        // Exactly one image gets single mode with a 1:1 crop and no compression. Any other number,
        // including zero or negative values, takes the multi-select branch with compression and no
        // crop.
        if(maxNum ==1){
            PictureSelector.create((Activity) mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_custom_white_theme)// 主题样式设置 具体参考 values/styles
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .minimumCompressSize(500)// 小于500kb的图片不压缩
                    .glideOverride(300, 300)// glide 加载宽高
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:4 3:2 可自定义
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }else{
            PictureSelector.create((Activity) mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_custom_white_theme)// 主题样式设置 具体参考 values/styles
                    .maxSelectNum(maxNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .glideOverride(300, 300)// glide 加载宽高
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }

    }

    //alertDialog
    public void openAlertDialog(String title,String message,String callbackTag,boolean isConfirm){
        // The OK button replies with callbackTag only, without a second argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialog_Custom);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callbackTag)+"');");
            }
        });
        // Cancel has no listener, so it only closes the dialog and the page gets no reply.
        if(isConfirm)   builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();


    }


    //弹出编辑框
    private void callEditDialog(Map<String, String> typeVauleMap) {
        // Routes by format: radio needs primaryValues, text with a type opens the date picker, and
        // text without a type opens a free-text box. Any other format does nothing.
        if(typeVauleMap == null) return;

        String defaultValue = typeVauleMap.get("defaultValue");
        String format = typeVauleMap.get("format");

        if("radio".equalsIgnoreCase(format)){ //选择器
            String primaryValues = typeVauleMap.get("primaryValues");
            if(TextUtils.isEmpty(primaryValues)) return;
            openRadioDialog(defaultValue,primaryValues,typeVauleMap);
        }
        else if("text".equalsIgnoreCase(format)){ //text或者时间选择器
            String type = typeVauleMap.get("type");
            if(TextUtils.isEmpty(type)){
                openTextDialog(defaultValue,typeVauleMap);
            }else{
                openDateTimeDialog(defaultValue,type,typeVauleMap);
            }
        }
    }

    //选择器
    private void openRadioDialog(String defaultValue, String primaryValues, Map<String, String> typeVauleMap) {
        // Captured once when the dialog is built, so the reply targets this request even if the
        // static bean changes before the user picks.
        String callback = mCurrDalnorenJaBean.callback;
        //转成list
        ArrayList<LinkedTreeMap<String,String>> list = null;
        try{
            // primaryValues is URL-encoded JSON, an array of objects with id and name. For
            // example, [{"id":"2","name":"B"}] lists B and replies 2. A decode or parse failure
            // leaves list null and the method returns.
            String json = URLDecoder.decode(primaryValues,"utf-8");
            list = new Gson().fromJson(json, new TypeToken<ArrayList<LinkedTreeMap<String,String>>>(){}.getType());
        }catch(Exception e){
            e.printStackTrace();
        }
        if(list == null || list.size() <= 0) return;
        String[] names = new String[list.size()];
        String[] ids = new String[list.size()];
        int defPostion = 0;
        for(int i = 0; i < list.size(); i++){
            LinkedTreeMap<String,String> item = list.get(i);
            names[i] = item.get("name");
            // Appending an empty string turns a missing id into the text null rather than a null
            // reference.
            ids[i] = item.get("id")+"";
            // The match ignores case; if several ids match, the last one wins, and with no match
            // the first row is preselected.
            if(ids[i].equalsIgnoreCase(defaultValue))
                defPostion = i;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialog_Custom);
        builder.setTitle("单选")
            .setSingleChoiceItems(names, defPostion,  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row index, mapped back to its id.
                    mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"','" + escapeJs(ids[which]) + "');");
                    dialog.dismiss();

                    // After the reply, the same refresh broadcast as pull_refresh_window is sent.
                    new DalnorenBroadcastUtils(mContext).sendBroadcast("return_update_flag",null);

                }
            });
        // Back or an outside tap closes the list without a reply.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    //普通编辑框
    private void openTextDialog(String defaultValue, Map<String, String> typeVauleMap) {
        // The box is prefilled with defaultValue; OK sends the edited text, and cancel sends
        // nothing.
        String callback = mCurrDalnorenJaBean.callback;
        EditTextItemView editTextItemView = new EditTextItemView(mContext, null);
        editTextItemView.setText(defaultValue);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialog_Custom);
        builder.setTitle("信息")
                .setView(editTextItemView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editTextItemView.getText();
                        mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"','" + escapeJs(text) + "');");
                    }
                })
                .setNegativeButton("取消", null);

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    //日期选择器
    private void openDateTimeDialog(String defaultValue,String timetype,Map<String, String> typeVauleMap){
        String callback = mCurrDalnorenJaBean.callback;

        // Fallback date 2000-01-01 when defaultValue is empty or cannot be parsed.
        int defYear = 2000;
        int defMoth = 01;
        int defDay = 01;
        try{
            if(!TextUtils.isEmpty(defaultValue)){
                // defaultValue is year-month-day with dashes, so 1990-05-20 gives 1990, 5 and 20.
                // Parsing stops at the first bad part: 1990-05 keeps year 1990 and month 5, but
                // the day stays 1.
                String[] defArray = defaultValue.split("-");
                defYear = Integer.parseInt(defArray[0]);
                defMoth = Integer.parseInt(defArray[1]);
                defDay = Integer.parseInt(defArray[2]);
            }
        }catch(Exception e){
            e.printStackTrace();
        }


        // DatePickerDialog counts months from 0, so the parsed month is lowered by one further
        // down; a month of 5 opens on May.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month arrives 0-based and Calendar.MONTH is also 0-based, so it is stored
                // unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // timetype, the prompt's type value, chooses the format DateTime.getDateFormated
                // applies to the picked date.
                String dateSetText = DateTime.getDateFormated(timetype, calendar.getTimeInMillis());
                mWebview.loadUrl("javascript:c3_navtive_user.callback('"+escapeJs(callback)+"','" + escapeJs(dateSetText) + "');");
            }
        }, defYear, defMoth -1, defDay);
        datePickerDialog.show();
    }

    //转义后拼入js单引号字符串
    private static String escapeJs(String text) {
        // Null stays null, which string concatenation then writes as the text null inside the
        // quotes.
        if (text == null) return null;
        // Backslashes are doubled first so that the ones added for quotes and line breaks are not
        // doubled again; a'b\c becomes a\'b\\c. Line breaks become \n and \r escapes so the
        // single-quoted literal stays on one line.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Optional host callbacks; while unset, requests to close, set the title, configure the
     * toolbar, toggle loading or set bar colors are ignored.
     */
    private OnJsDoListener onJsDoListener;

    public void setOnJsDoListener(OnJsDoListener onJsDoListener) {
        this.onJsDoListener = onJsDoListener;
    }

    /**
     * Each helper from here down forwards to the listener only when one is set.
     */
    private void closePager(boolean isRefresh) {
        if (onJsDoListener != null) {
            onJsDoListener.onPagerClosed(isRefresh);
        }
    }

    //设置title
    private void setTitle(String title){
        if(onJsDoListener != null){
            onJsDoListener.setTitle(title);
        }
    }

    private void configureToolbarRight(DalnorenJsBean dalnorenJsBean) {
        if (onJsDoListener != null) {
            onJsDoListener.configureToolbarRight(dalnorenJsBean);
        }
    }

    private void showLoading(String message) {
        if (onJsDoListener != null) {
            onJsDoListener.showLoading(message);
        }
    }

    private void dismissLoading() {
        if (onJsDoListener != null) {
            onJsDoListener.closeLoading();
        }
    }

    private void setBarColor(String barColor, boolean isWhite) {
        if (onJsDoListener != null) {
            onJsDoListener.setBarColor(barColor,isWhite);
        }
    }


    /**
     * Implemented by the host screen to apply page-level changes that the web page asks for.
     */
    public interface OnJsDoListener {

        /**
         * isRefresh is true only for close_window with isrefresh set to 1.
         */
        void onPagerClosed(boolean isRefresh);

        void closeLoading();

        void configureToolbarRight(DalnorenJsBean dalnorenJsBean);

        /**
         * message is null when called from the coco_loading branch.
         */
        void showLoading(String message);

        /**
         * barColor always arrives with a leading #; isWhite is true only when txtColor is white.
         */
        void setBarColor(String barColor, boolean isWhite);

        void setTitle(String title);
    }


    //JS回调表示
    private static final String GOTOPAGE = "gotopage";                          //跳转指定页面
    /**
     * Protocol names are mostly matched by prefix, so their order in gotoViewChoose matters
     * whenever one name begins with another, as open_alert and open_alert_dialog do.
     */
    private static final String OPEN_GALLERY = "open_gallery";                  // 打开相册
    private static final String CLOSE_WINDOW = "close_window";                  //关闭当前窗口
    private static final String REFRESH_WINDOW = "refresh_window";              //刷新当前页面
    private static final String CLOSE_OPEN_NEW_WINDOW = "close_open_new_window";//关闭当前页面，然后打开锚点页面
    private static final String OPEN_NEW_WINDOW = "open_new_window";            //打开锚点页面
    private static final String LOGOUT = "logout";                              //登出
    private static final String PULL_REFRESH_WINDOW = "pull_refresh_window";    //发送刷新广播
    private static final String GET_MAP_ADDRESS = "get_map_address";            //获取位置
    private static final String LOAD_ALBUM = "load_album";                      //预览图片
    private static final String OPEN_LOADING = "coco_loading";                   //打开loading
    private static final String CLOSE_LOADING = "coco_close_loading";            //关闭loading
    private static final String CALL_PAY = "payonline";                         //支付
    private static final String CALL_EDIT_DIALOG = "prompt";                    //用户信息编辑框
    private static final String OPEN_TAB_VIEW = "open_tabview";                 //打开tabview
    private static final String START_CHAT = "start_chat";                      //打开聊天窗口
    private static final String FORBID_REFRESH = "ban_refresh";                 //带时间戳请求头加载页面
    private static final String SEND_GIFT = "give_gift";                        //送礼物
    private static final String COMMENT = "add_evas";                           //评论
    private static final String DASHANG = "add_reward";                         //打赏
    private static final String OPEN_VIDEO = "open_video";                      //打开视频并播放
    private static final String SHARE = "share";                                //分享
    private static final String GET_VERSION = "get_version";                    //获取当前app versionName
    private static final String OPEN_ALERT_DIALOG = "open_alert_dialog";        //打开alert对话框
    private static final String OPEN_CONFIRM_DIALOG = "open_confirm_dialog";    //打开confirm对话框
    private static final String GET_DAYNIGHT_MODEL = "get_patt";                //获取当前白天夜晚模式
    private static final String OPEN_MAP = "golocation";                          //打开详细的地图
    private static final String SET_TITLE = "set_page_title";                   //设置title
    private static final String OPEN_CONTACTS = "open_contact";                   //选择联系人
    private static final String UPLOAD_VIDEO = "upload_video";                   //上传视频
    private static final String BIND_THIRD = "bind_third";                      //绑定三方账号
    /**
     * Compared with equals, so only the exact word confirm selects this branch.
     */
    private static final String OPEN_CONFIRM_ALERT = "confirm";        //打开confirm对话框
    private static final String OPEN_ALERT = "open_alert";        //打开alert提示
    private static final String SET_BAR_COLOR = "set_bar_color";        //设置标题栏背景色彩和标题文字颜色
    private static final String DOWNLOAD_IMAGES = "download_image_gallery";        //下载图片
    private static final String RIGHT_BUTTON_ITEM = "right_button_item";        //配置右上角按钮


}
