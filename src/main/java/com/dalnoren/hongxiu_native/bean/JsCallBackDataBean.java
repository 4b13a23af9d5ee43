/*
 * Serializable location result with address, latitude, longitude, city code and the front-end
 * callback tag.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

/**
 * 调用前端方法的返回数据Bean
 */
public class JsCallBackDataBean implements Serializable{
    /**当前位置描述*/
    public String address;
    /**lat*/
    public String lat;
    /**lng*/
    public String lng;
    /**当前位置城市*/
    public String citycode;
    /**前端的回调函数*/
    public String returnTag;

    /**
     * Shows only the four location fields. returnTag does not appear in the output.
     */
    @Override
    public String toString() {
        return "JsCallBackDataBean: "+"address = "+address+"  lat="+lat+"  lng ="+lng+" citycode = "+citycode ;
    }
}
