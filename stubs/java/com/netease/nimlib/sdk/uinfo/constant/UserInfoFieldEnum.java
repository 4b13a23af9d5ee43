// Stand-in for the NetEase IM SDK: fields of the own user info.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR
}
