package com.dalnoren.hongxiu_native.bean.EventBus;

/**
 * 通知消息页面
 */

public class SystemEvent {
}
