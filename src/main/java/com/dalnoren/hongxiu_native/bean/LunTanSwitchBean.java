package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

/**
 * 1：发布开关，关  0：开
 */
public class LunTanSwitchBean implements Serializable{

    /**发布开关：  1 关 0 开*/
    public String status;

    /**帖子发布关闭的提示信息*/
    public String msg;
}
