// Stand-in for the NetEase IM SDK: in-memory login, message store per account pair and user info.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NimServices implements AuthService, MsgService, UserService {
    /** 账号或 token 错误 */
    static final int CODE_LOGIN_REFUSED = 302;
    /** 未登录 */
    static final int CODE_UNLOGIN = 1000;

    volatile String account;
    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new Result<>(null, CODE_LOGIN_REFUSED);
        }
        account = info.getAccount();
        return new Result<>(info, 200);
    }

    @Override
    public synchronized void logout() {
        account = null;
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null) {
            return new Result<>(null, CODE_UNLOGIN);
        }
        message.setSent(account, System.currentTimeMillis());
        String key = account + "/" + message.getSessionId();
        List<IMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        return new Result<>(null, 200);
    }

    @Override
    public synchronized List<IMMessage> queryMessageList(String sessionId) {
        List<IMMessage> list = messages.get(account + "/" + sessionId);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return new Result<>(null, CODE_UNLOGIN);
        }
        NimUserInfo old = users.get(account);
        Object name = fields.containsKey(UserInfoFieldEnum.Name) ? fields.get(UserInfoFieldEnum.Name) : old == null ? null : old.getName();
        Object avatar = fields.containsKey(UserInfoFieldEnum.AVATAR) ? fields.get(UserInfoFieldEnum.AVATAR) : old == null ? null : old.getAvatar();
        users.put(account, new NimUserInfo(account, (String) name, (String) avatar));
        return new Result<>(null, 200);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** 已完成的结果，回调在主线程上异步送达 */
    static class Result<T> implements AbortableFuture<T> {
        private final T value;
        private final int code;
        private boolean aborted;

        Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (aborted) return;
                    if (code == 200) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }
}
