// Stand-in for the NetEase IM SDK: one session of the logged-in account with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

public class RecentContact {
    private final String contactId;
    private final IMMessage last;
    private final int unreadCount;

    public RecentContact(String contactId, IMMessage last, int unreadCount) {
        this.contactId = contactId;
        this.last = last;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return last.getContent();
    }

    public long getTime() {
        return last.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
