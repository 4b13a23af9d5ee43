// Stand-in for the NetEase IM SDK: in-memory login, message store per account pair (both sides, with unread counts),
// recent contacts, observers and user info.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NimServices implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService {
    /** 账号或 token 错误 */
    static final int CODE_LOGIN_REFUSED = 302;
    /** 未登录 */
    static final int CODE_UNLOGIN = 1000;

    volatile String account;
    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    /** "账号/对方" 的未读数 */
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new ArrayList<>();

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account and token logs in without a server check, unlike the real SDK,
        // where the NetEase server verifies the token; a null info or an empty account or token
        // fails with 302 through the callback.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new Result<>(null, CODE_LOGIN_REFUSED);
        }
        account = info.getAccount();
        notify(statusObservers, StatusCode.LOGINED);
        return new Result<>(info, 200);
    }

    @Override
    public synchronized void logout() {
        account = null;
        notify(statusObservers, StatusCode.UNLOGIN);
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null) {
            return new Result<>(null, CODE_UNLOGIN);
        }
        // Nothing goes over the network, unlike the real SDK: the same IMMessage object is put
        // into both accounts' stores in memory, so the receiver sees it only after logging in
        // within this same process.
        message.setSent(account, System.currentTimeMillis());
        String to = message.getSessionId();
        store(account + "/" + to, message);
        if (!to.equals(account)) {
            // 对方的同一会话里也有这条消息，未读加一
            store(to + "/" + account, message);
            String key = to + "/" + account;
            unread.put(key, unread.containsKey(key) ? unread.get(key) + 1 : 1);
        }
        notify(contactObservers, Collections.singletonList(contact(to)));
        return new Result<>(null, 200);
    }

    private void store(String key, IMMessage message) {
        List<IMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
    }

    private RecentContact contact(String other) {
        List<IMMessage> list = messages.get(account + "/" + other);
        Integer count = unread.get(account + "/" + other);
        return new RecentContact(other, list.get(list.size() - 1), count == null ? 0 : count);
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> contacts = new ArrayList<>();
        for (String key : messages.keySet()) {
            if (account != null && key.startsWith(account + "/")) contacts.add(contact(key.substring(account.length() + 1)));
        }
        Collections.sort(contacts, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return contacts;
    }

    @Override
    public synchronized void clearUnreadCount(String other) {
        if (unread.remove(account + "/" + other) != null) {
            notify(contactObservers, Collections.singletonList(contact(other)));
        }
    }

    @Override
    public synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) statusObservers.add(observer); else statusObservers.remove(observer);
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) contactObservers.add(observer); else contactObservers.remove(observer);
    }

    /** 事件在主线程上异步送达 */
    private static <T> void notify(List<Observer<T>> observers, final T event) {
        for (final Observer<T> observer : new ArrayList<>(observers)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (observers.contains(observer)) observer.onEvent(event);   // 已注销的不再收到
            });
        }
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
