package com.netease.nim.avchatkit.constant;

/**
 * 音视频通话的 Intent 参数名
 */
public class AVChatExtras {
    /** 从通知栏点击进入 */
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
}
