/*
 * Keeps at most one pending login in the static sCurrent. login() stores the instance there and
 * sends an auth request. onWXResp takes and clears it, then either puts the response code into a
 * WeiXinLoginReturnBean for both success listener slots or calls the failure listener on any
 * non-OK code. A response that arrives with no pending login, or that is not an auth response, is
 * ignored.
 */
package com.dalnoren.hongxiu_native.utils;

import android.content.Context;

import com.dalnoren.hongxiu_native.bean.WeiXinLoginReturnBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登录：微信把授权结果交给 wxapi.WXEntryActivity，再由 onWXResp 回到这里；
 * code 交给后台换取用户信息
 */
public class WeiXinLoginUtils {

    /** 微信开放平台的 AppId */
    public static final String WX_APP_ID = "";

    /** 正在等待微信回调的登录 */
    private static WeiXinLoginUtils sCurrent;

    private IWXAPI mWXApi;
    private WXLoginCompleteListener mCompleteListener;
    private OnWXLoginCompleteListener mOnCompleteListener;
    private WXLoginFailureListener mFailureListener;

    public WeiXinLoginUtils(Context context) {
        mWXApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        mWXApi.registerApp(WX_APP_ID);
    }

    public WeiXinLoginUtils login() {
        // The instance is stored before sendReq so the response can find it. A second login before
        // a reply replaces the first, whose listeners then never fire.
        sCurrent = this;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "hongxiu_login";
        mWXApi.sendReq(req);
        return this;
    }

    /**
     * 微信授权结果，由 WXEntryActivity 调用
     */
    public static void onWXResp(BaseResp resp) {
        WeiXinLoginUtils current = sCurrent;
        // Cleared before the checks, so even an ignored non-auth response ends the pending login.
        sCurrent = null;
        if (current == null || !(resp instanceof SendAuth.Resp)) return;
        // Only ERR_OK counts as success. Cancel, denial and every other code go to the failure
        // listener, if one is set.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WeiXinLoginReturnBean bean = new WeiXinLoginReturnBean();
            bean.code = ((SendAuth.Resp) resp).code;
            if (current.mCompleteListener != null) current.mCompleteListener.logincomplete(bean);
            if (current.mOnCompleteListener != null) current.mOnCompleteListener.onLoginSuccess(bean);
        } else if (current.mFailureListener != null) {
            current.mFailureListener.loginfailure();
        }
    }

    public WeiXinLoginUtils setWXLoginCompleteListener(WXLoginCompleteListener listener) {
        mCompleteListener = listener;
        return this;
    }

    /**
     * This overload fills a separate field from the one above, so both success listener kinds can
     * be set and both are called.
     */
    public WeiXinLoginUtils setWXLoginCompleteListener(OnWXLoginCompleteListener listener) {
        mOnCompleteListener = listener;
        return this;
    }

    public void setWXLoginFailureListener(WXLoginFailureListener listener) {
        mFailureListener = listener;
    }

    public interface WXLoginCompleteListener {
        void logincomplete(WeiXinLoginReturnBean weiXinLoginReturnBean);
    }

    public interface OnWXLoginCompleteListener {
        void onLoginSuccess(WeiXinLoginReturnBean weiXinLoginReturnBean);
    }

    public interface WXLoginFailureListener {
        void loginfailure();
    }
}
