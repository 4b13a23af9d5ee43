/*
 * Serializable holder that pairs an untyped response with a request map, a numeric code and two
 * separate text fields, msg and message.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;
import java.util.HashMap;

public class BaseDataBean implements Serializable {
    public Object response;
    public HashMap<Object,Object> request;
    public int code;
    public String msg;
    public Object other;
    public String message;

}
