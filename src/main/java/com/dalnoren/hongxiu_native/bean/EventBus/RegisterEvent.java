/*
 * Event carrying one int tag fixed at construction. Its FINISH_LOGINACTIVITY is 101, not the 7
 * used by MessageEvent.
 */
package com.dalnoren.hongxiu_native.bean.EventBus;

/**
 * 用户注册的时候需要的 EventBus 的触发
 */
public class RegisterEvent {

    /** 需要关闭 LoginActivity 的标识 */
    public static final int FINISH_LOGINACTIVITY = 101;

    private int mEventTag;


    public RegisterEvent(int tag) {
        this.mEventTag = tag;
    }


    public int getEventTag(){
        return mEventTag;
    }

}
