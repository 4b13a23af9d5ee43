/*
 * Runs QQ login in two steps and delivers one QQLoginReturnBean. login() asks the Tencent SDK for
 * authorization and copies openid, access_token and expires_in into the bean and onto the Tencent
 * instance. It then requests the user info and adds the nickname and avatar before calling
 * complete(), which notifies both optional listener slots. An error or cancel in either step calls
 * complete with null, so listeners must handle a null bean. The constructor's Context must be an
 * Activity, because login() casts it.
 */
package com.dalnoren.hongxiu_native.utils;

import android.app.Activity;
import android.content.Context;

import com.dalnoren.hongxiu_native.bean.QQLoginReturnBean;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ授权登录：先取 openid 和 access_token，再取昵称头像，一起回调。取消或出错时回调 null
 */
public class QQLoginUtils {

    /** QQ互联的 AppId */
    public static final String QQ_APP_ID = "";

    private Context mContext;
    private Tencent mTencent;
    private QQLoginCompleteListener mCompleteListener;
    private OnQQLoginCompleteListener mOnCompleteListener;

    public QQLoginUtils(Context context) {
        mContext = context;
        mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
    }

    public QQLoginUtils login() {
        mTencent.login((Activity) mContext, "all", new BaseUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                final QQLoginReturnBean bean = new QQLoginReturnBean();
                // optString returns an empty string for a missing key, so these bean fields are
                // never null.
                bean.openid = json.optString("openid");
                bean.access_token = json.optString("access_token");
                bean.expires_in = json.optString("expires_in");
                // Setting openid and token here means getQQToken() below carries them into the
                // UserInfo request.
                mTencent.setOpenId(bean.openid);
                mTencent.setAccessToken(bean.access_token, bean.expires_in);
                // 获取QQ昵称和头像
                new UserInfo(mContext, mTencent.getQQToken()).getUserInfo(new BaseUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        JSONObject info = (JSONObject) response;
                        bean.nickName = info.optString("nickname");
                        bean.avatarUrl = info.optString("figureurl_qq_2");
                        // Reached only after both steps succeed. A failed first step never
                        // requests user info.
                        complete(bean);
                    }
                });
            }
        });
        return this;
    }

    private void complete(QQLoginReturnBean bean) {
        // Both listener kinds receive the same bean, so registering one of each gives two
        // callbacks per login.
        if (mCompleteListener != null) mCompleteListener.logincomplete(bean);
        if (mOnCompleteListener != null) mOnCompleteListener.onLoginSuccess(bean);
    }

    /** Errors and cancels end the login with a null bean. */
    private abstract class BaseUiListener implements IUiListener {
        @Override
        public void onError(UiError uiError) {
            complete(null);
        }

        @Override
        public void onCancel() {
            complete(null);
        }
    }

    public void setQQLoginCompleteListener(QQLoginCompleteListener listener) {
        mCompleteListener = listener;
    }

    /**
     * This overload shares its name with the one above but fills a different field, so both
     * listeners can be active at once.
     */
    public void setQQLoginCompleteListener(OnQQLoginCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public interface QQLoginCompleteListener {
        void logincomplete(QQLoginReturnBean qqLoginReturnBean);
    }

    public interface OnQQLoginCompleteListener {
        void onLoginSuccess(QQLoginReturnBean qqLoginReturnBean);
    }
}
