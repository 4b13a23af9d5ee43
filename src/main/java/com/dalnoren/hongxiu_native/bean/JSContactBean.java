/*
 * Carries one chosen contact's phone and name as public fields. Being Serializable, it can go into
 * object streams or Intent extras.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

/**
 * 选择联系人后回调给前端的数据Bean
 */
public class JSContactBean implements Serializable {
    /** 手机号（已去掉空格） */
    public String phone;
    /** 联系人姓名 */
    public String name;

    public JSContactBean(String phone, String name) {
        this.phone = phone;
        this.name = name;
    }
}
