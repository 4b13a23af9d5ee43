/*
 * Event that carries one int tag, read back through getEventTag, and the class constants list the
 * tag values it is compared against.
 */
package com.dalnoren.hongxiu_native.bean.EventBus;

public class MessageEvent {

    /** 主要用于更新消息未读数量的赋值 */
    public static final int REFRESH_MSG_COUNT = 1;

    /** 登录的时候需要关闭LoginActivity */
    public static final int FINISH_LOGINACTIVITY = 7;

    /** 用户登录成功之后，刷新页面的标识 */
    public static final int LOGIN_SUCCESS = 4;

    /** 用户注册成功后刷新页面的标识 */
    public static final int REGISTER_SUCCESS = 5;

    /** 退出登录时候的标识 */
    public static final int LOGOUT	= 6;

    /** 弹出客服界面(ConsultantFragment)的标识 */
    public static final int SHOW_KEFU_FRAGMENT	= 8;

    /** 切换昼夜间模式 */
    public static final int CHANGE_DAY_NIGHT_MODEL = 9;


    /** 通知论坛刷新数据 */
    public static final int NOTIFY_LUNTAN_DATA = 10;


    /**
     * Set only in the constructor and with no setter, so an event's tag stays fixed once it is
     * created.
     */
    private int event;

    public MessageEvent(int event) {
        this.event = event;
    }

    public int getEventTag(){
        return event;
    }

}
