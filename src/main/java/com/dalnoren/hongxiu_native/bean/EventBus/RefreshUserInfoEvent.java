package com.dalnoren.hongxiu_native.bean.EventBus;

/**
 * 群聊用户信息获取
 */
public class RefreshUserInfoEvent {
}
