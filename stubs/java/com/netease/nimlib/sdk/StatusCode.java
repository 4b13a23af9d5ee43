// Stand-in for the NetEase IM SDK: login status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED
}
