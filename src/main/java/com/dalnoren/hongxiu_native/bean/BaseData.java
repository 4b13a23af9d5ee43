/*
 * Serializable holder of a numeric code, a message and an untyped extra value.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

public class BaseData implements Serializable {

    public int code;
    public String message;
    public Object other;
}
