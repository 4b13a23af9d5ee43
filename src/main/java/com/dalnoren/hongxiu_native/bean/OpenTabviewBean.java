/*
 * Holds a tab view title, its content as a list of maps and a callback tag.
 */
package com.dalnoren.hongxiu_native.bean;

import java.util.ArrayList;
import java.util.Map;

public class OpenTabviewBean {

    public ArrayList<Map<String, Object>> content;
    /** 回调函数 */
    public String callbackTag;
    public String title;

}
