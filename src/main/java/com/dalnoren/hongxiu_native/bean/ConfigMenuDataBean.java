/*
 * Serializable pair of a navigation bar title and its return tag string.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

public class ConfigMenuDataBean implements Serializable {
    /** 导航栏文字 */
    public String   title;
    /** 导航栏的url 扣除红娘App.......之后的部分+字段 */
    public String   returnTag;
}
