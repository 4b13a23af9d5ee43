// Stand-in for the QQ open SDK's entry point: there is no QQ app or QQ service here, so login answers (on the main
// thread, as QQ would after its own screen) with the account a run or test set through setStandInUser, or is
// cancelled when none is set; a share is answered as cancelled (nothing is sent).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /** The QQ account that "signs in" (null: the user backs out). */
    private static String sOpenid, sNickname, sAvatar;

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static void setStandInUser(String openid, String nickname, String avatar) {
        sOpenid = openid;
        sNickname = nickname;
        sAvatar = avatar;
    }

    /** {openid, nickname, avatar} of the stand-in account, for the stand-in's user info. */
    public static String[] standInUser() {
        return new String[]{sOpenid, sNickname, sAvatar};
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Answers {openid, access_token, expires_in} to the listener. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openid = sOpenid;
        post(new Runnable() {
            @Override
            public void run() {
                if (openid == null) {
                    listener.onCancel();
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("ret", 0);
                    json.put("openid", openid);
                    json.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                    json.put("expires_in", "7776000");
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    /** Keys of com.tencent.connect.share.QQShare. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onCancel();
            }
        });
    }

    public void setOpenId(String openid) {
        mToken.setOpenId(openid);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** QQ answers on the main thread, after the call has returned. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
