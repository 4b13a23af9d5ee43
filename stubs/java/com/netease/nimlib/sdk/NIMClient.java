// Stand-in for the NetEase IM SDK: entry point to the services and the login status.
package com.netease.nimlib.sdk;

public class NIMClient {
    static final NimServices SERVICES = new NimServices();

    /** AuthService, AuthServiceObserver, MsgService, MsgServiceObserve or UserService */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICES);
    }

    public static StatusCode getStatus() {
        return SERVICES.account == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    /** The logged-in account, or null. */
    public static String getCurrentAccount() {
        return SERVICES.account;
    }
}
