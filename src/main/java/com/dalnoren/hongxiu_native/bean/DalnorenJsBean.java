/*
 * Plain holder of a protocol name, a callback name and an untyped data payload.
 */
package com.dalnoren.hongxiu_native.bean;

public class DalnorenJsBean {
    public String protocol;
    public String callback;
    public Object data;
}
