/*
 * Holds one invite code string in its recom field.
 */
package com.dalnoren.hongxiu_native.bean;

public class InviteCodeBean {
    public String recom;//邀请码
}
