/*
 * Shares a web page as soon as it is constructed. SHARE_QQ goes to QQ; any other type goes to
 * WeChat, posted to moments for SHARE_MOMENTS and to a chat otherwise. The QQ path builds a Bundle
 * of title, summary, target URL, image and app name and reports the outcome by toast. The WeChat
 * path registers the app, checks that WeChat is installed and sends a webpage message, whose
 * result arrives in WXEntryActivity. The Context must be an Activity on the QQ path, because it is
 * cast there.
 */
package com.dalnoren.hongxiu_native.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.view.SharePopupWindow;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享网页到微信朋友圈、微信好友或QQ，创建即分享
 */
public class ShareAppUtils {
    private Context mContext;

    /**
     * @param shareType SharePopupWindow.SHARE_MOMENTS / SHARE_WECHAT / SHARE_QQ
     */
    public ShareAppUtils(Context context, int shareType, String url, String title, String desc, String imageUrl) {
        mContext = context;
        if (shareType == SharePopupWindow.SHARE_QQ) {
            shareToQQ(url, title, desc, imageUrl);
        } else {
            shareToWeChat(shareType == SharePopupWindow.SHARE_MOMENTS, url, title, desc);
        }
    }

    private void shareToQQ(String url, String title, String desc, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext.getString(R.string.app_name));
        // A new Tencent instance is created for each share, using the App ID from QQLoginUtils, so
        // login and sharing use the same QQ app registration.
        Tencent tencent = Tencent.createInstance(QQLoginUtils.QQ_APP_ID, mContext.getApplicationContext());
        tencent.shareToQQ((Activity) mContext, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Global.showToast("分享成功", mContext);
            }

            @Override
            public void onError(UiError uiError) {
                Global.showToast("分享失败", mContext);
            }

            @Override
            public void onCancel() {
                Global.showToast("分享取消", mContext);
            }
        });
    }

    /**
     * 微信的分享结果回到 wxapi.WXEntryActivity
     */
    private void shareToWeChat(boolean isMoments, String url, String title, String desc) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WeiXinLoginUtils.WX_APP_ID, true);
        api.registerApp(WeiXinLoginUtils.WX_APP_ID);
        // When WeChat is missing, the method returns before building any message and shows a toast
        // instead.
        if (!api.isWXAppInstalled()) {
            Global.showToast("请先安装微信", mContext);
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction string distinct, so a response can be tied to its
        // request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneTimeline posts to moments; WXSceneSession sends to a single chat.
        req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
