// Stand-in for the NetEase IM SDK: sends messages, lists a session's messages and the recent contacts with unread counts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** 当前登录账号与 sessionId 的会话，按发送顺序 */
    List<IMMessage> queryMessageList(String sessionId);

    /** 当前登录账号的会话，最新的在前 */
    List<RecentContact> queryRecentContactsBlock();

    /** 会话已读 */
    void clearUnreadCount(String account);
}
