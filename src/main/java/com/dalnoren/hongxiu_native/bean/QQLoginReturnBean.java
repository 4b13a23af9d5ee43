/*
 * Serializable result of a QQ login: openid, access token, expiry, nickname and avatar url, all
 * kept as strings.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

/**
 * QQ授权登录成功后数据实体，自己封装的
 */

public class QQLoginReturnBean implements Serializable {

    /**
     * openid
     */
    public String openid;

    /**
     * 调用凭证
     */
    public String access_token;

    /**
     * 过期时间
     */
    public String expires_in;

    /**
     * 用户昵称
     */
    public String nickName;
    public String avatarUrl;
}
