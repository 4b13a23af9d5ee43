/*
 * Event carrying one unread message count, fixed at construction and read through getUnreadCount.
 */
package com.dalnoren.hongxiu_native.bean.EventBus;

/**
 * 最近聊天对象的未读消息的改变
 */
public class RecentMsgUnreadEvent {
    private int unReadCount;

    public RecentMsgUnreadEvent(int mUnReadCount) {
        this.unReadCount = mUnReadCount;
    }

    public int getUnreadCount() {
        return unReadCount;
    }
}
