/*
 * Serializable holder for a server message, with a status code, request map, response, group, text
 * message and extra payloads.
 */
package com.netease.nim.avchatkit.socket;

import java.io.Serializable;
import java.util.HashMap;

public class BaseDataBean implements Serializable {

    public int code;
    public HashMap<Object,Object> request;
    public Object response;
    public String group;
    public String msg;
    public Object other;
    public Object data;
}
