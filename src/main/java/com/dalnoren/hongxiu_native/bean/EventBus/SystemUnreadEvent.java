/*
 * Event carrying one system notification unread count, set in the constructor and read through
 * getUnreadCount.
 */
package com.dalnoren.hongxiu_native.bean.EventBus;

/**
 * 通知（系统）的未读消息的改变
 */

public class SystemUnreadEvent {
    private int unReadCount;

    public SystemUnreadEvent(int mUnReadCount) {
        this.unReadCount = mUnReadCount;
    }

    public int getUnreadCount() {
        return unReadCount;
    }
}
