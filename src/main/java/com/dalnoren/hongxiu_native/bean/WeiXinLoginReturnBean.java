/*
 * Serializable result of a WeChat login: authorization code, openid, access token and profile
 * fields, all kept as strings.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

/**
 * 微信授权登录后返回的数据实体，自己封装的
 */

public class WeiXinLoginReturnBean implements Serializable {

    /**
     * 第一步授权成功后返回的code，我们直接用这个code给后台，返回用户信息
     **/
    public String code;

    public String openid;

    /**
     * 调用凭证
     */
    public String access_token;


    /**
     * 用户昵称
     */
    public String nickname;
    public String headimgurl;
    public String sex;
}
