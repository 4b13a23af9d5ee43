// Stand-in for the NetEase IM SDK: a text message of a one-to-one session.
package com.netease.nimlib.sdk.msg.model;

/**
 * This is a class here, whereas the SDK's IMMessage is an interface built through MessageBuilder.
 */
public class IMMessage implements java.io.Serializable {
    private final String sessionId;
    private final String content;
    private String fromAccount;
    private long time;

    public IMMessage(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTime() {
        return time;
    }

    /** 发送时由消息服务填写 */
    public void setSent(String fromAccount, long time) {
        this.fromAccount = fromAccount;
        this.time = time;
    }
}
