// Stand-in for the NetEase IM SDK: sends messages and lists a session's messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** 当前登录账号与 sessionId 的会话，按发送顺序 */
    List<IMMessage> queryMessageList(String sessionId);
}
