// Stand-in for the QQ open SDK: the signed-in QQ user's profile, answered from the stand-in account of
// com.tencent.tauth.Tencent when the token's openid is that account's.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /** Answers {ret, nickname, figureurl_qq_2}; ret 100030 when the token is not the signed-in account's. */
    public void getUserInfo(final IUiListener listener) {
        final String[] user = Tencent.standInUser();
        final String openid = mToken.getOpenId();
        Tencent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    boolean signedIn = user[0] != null && user[0].equals(openid);
                    json.put("ret", signedIn ? 0 : 100030);
                    if (signedIn) {
                        json.put("nickname", user[1]);
                        json.put("figureurl_qq_2", user[2]);
                    }
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
