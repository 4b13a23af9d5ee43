/*
 * Wraps the NIM SDK for login and chat. getNIMToken asks the app server for a NIM account id and
 * token, logs in with them, and reports the outcome to the single OnNimLoginComplete listener. The
 * instance is a lazily created singleton holding the application context, so setOnNimLoginListener
 * replaces any earlier listener and only the latest one hears a result. Missing data, a server
 * failure and an SDK login failure map to onFailed; a network error and an SDK exception map to
 * onException.
 */
package com.dalnoren.hongxiu_native.nim;

import android.content.Context;
import android.util.Log;

import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.ChatActivity;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 云信：从服务器取token并登录、打开单聊、更新昵称头像。One shared instance, so the listener set
 * after getNIMToken receives that login's result.
 */
public class NimUtils {

    private static NimUtils instance;
    private Context mContext;
    private OnNimLoginComplete onNimLoginComplete;

    private NimUtils(Context context) {
        mContext = context;
    }

    public static NimUtils getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold an Activity; the context passed on later calls is ignored.
            instance = new NimUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 从服务器获取云信账号和token，然后登录云信
     */
    public void getNIMToken(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // No loading dialog is shown, because showDialog is false, so the empty text is never
        // used.
        MyBasePresenter.getInstance(mContext).progressShow(false, "").addRequestParams(params)
                .postNetData(DataUrl.getUrlPath("api/im/token"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean responseBean) {
                        // The response must be a map with accid and token; a missing map is
                        // treated as a failed login, not as an error.
                        Map<String, String> response = (Map<String, String>) responseBean.response;
                        if (response == null) {
                            onFailed();
                            return;
                        }
                        // If either key is missing, null goes to the SDK login as it is.
                        login(response.get("accid"), response.get("token"));
                    }

                    @Override
                    public void onFailure(BaseDataBean responseBean) {
                        onFailed();
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("云信", "获取token出错：" + message);
                        if (onNimLoginComplete != null) {
                            onNimLoginComplete.onException();
                        }
                    }
                });
    }

    private void login(String accid, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        if (onNimLoginComplete != null) {
                            onNimLoginComplete.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // The SDK's failure code is only logged; the listener gets onFailed
                        // without it.
                        Log.e("云信", "登录失败：" + code);
                        // Qualified with NimUtils.this because the callback's own onFailed(int)
                        // hides the outer no-argument method inside this anonymous class.
                        NimUtils.this.onFailed();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (onNimLoginComplete != null) {
                            onNimLoginComplete.onException();
                        }
                    }
                });
    }

    private void onFailed() {
        if (onNimLoginComplete != null) {
            onNimLoginComplete.onFailed();
        }
    }

    /**
     * 打开与该账号的单聊
     */
    public void startChat(String account) {
        // Uses the application context stored at creation, whatever context the caller passed to
        // getInstance.
        ChatActivity.start(mContext, account);
    }

    /**
     * 更新云信昵称和头像
     */
    public static void updateUserInfo(String name, String avatar) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, name);
        fields.put(UserInfoFieldEnum.AVATAR, avatar);
        // Both fields go in one update, and no callback is attached, so the result is not
        // reported.
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

    public void setOnNimLoginListener(OnNimLoginComplete listener) {
        onNimLoginComplete = listener;
    }

    public interface OnNimLoginComplete {
        void onSuccess();

        void onFailed();

        void onException();
    }
}
