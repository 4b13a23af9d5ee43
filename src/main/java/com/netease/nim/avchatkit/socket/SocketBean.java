/*
 * Serializable pair of a group name and a string payload, set through the constructor.
 */
package com.netease.nim.avchatkit.socket;

import java.io.Serializable;

public class SocketBean implements Serializable {

    public String group;
    public String data;

    public SocketBean(String group, String data) {
        this.group = group;
        this.data = data;
    }
}
