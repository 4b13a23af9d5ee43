// Stand-in for the QQ open SDK: the app id and the session (openid, access token) of a QQ sign-in.
package com.tencent.connect.auth;

public class QQToken {
    private final String mAppId;
    private String mOpenId, mAccessToken, mExpiresIn;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresIn = expiresIn;
    }
}
