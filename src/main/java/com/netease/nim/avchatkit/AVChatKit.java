/*
 * Thin static facade over the IM SDK: outgoingCall forwards every argument to
 * AVChatActivity.outgoingCall, and getAccount returns the account currently logged into NIMClient.
 */
package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatActivity;

/**
 * 音视频通话入口
 */
public class AVChatKit {

    /**
     * 发起音视频呼叫，打开呼叫界面
     *
     * @param callType AVChatType 的值（语音 1，视频 2）
     * @param source   呼叫来源
     */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        AVChatActivity.outgoingCall(context, account, displayName, callType, source);
    }

    /**
     * 当前登录的云信账号
     */
    public static String getAccount() {
        return NIMClient.getCurrentAccount();
    }
}
