/*
 * Serializable chat list entry whose equality rests only on chatid, so two entries with the same
 * chatid count as equal even when their other fields differ.
 */
package com.dalnoren.hongxiu_native.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ChatItemDataBean implements Serializable {
    public String id;
    public String chatid;
    public String skillid;//技能专供
    public String name;
    public String avatar;
    public String lastcontent;
    /**
     * 0: P2P聊天
     * 1：群聊
     * 2：定向灰度需求单
     */
    public String kind;
    /**
     * 未读消息数量，默认0，最少0个
     */
    public String unreadcount = "0";

    public String updatetime;

    /**
     * 创建群聊返回的时间字段
     */
    public String pairdate;
    public String lasttime;

    public String isTop = "0";

    /**
     * 红娘自己创建的群，都展示在群聊列表，对应其群主都是该红娘
     * 如果不是都不能展示在群聊列表
     * 用户是添加红娘微信然后选择查看消息，那么用户属于群聊，也可以查看
     */
    public String groupOwnerId;

    /**
     * TextUtils.equals treats two null chatids as equal, so any entries lacking a chatid all match
     * one another.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is passed on to Object.equals, which returns false.
        if(obj == null) return super.equals(obj);

        if(obj instanceof ChatItemDataBean){
            ChatItemDataBean itemDataBean = (ChatItemDataBean) obj;
            return TextUtils.equals(this.chatid, itemDataBean.chatid);
        }

        // Objects of any other type fall back to identity comparison.
        return super.equals(obj);
    }

    /**
     * 灰度需求单id
     * 只有单聊的时候才有这个参数
     */
    public String propositionId;
}
