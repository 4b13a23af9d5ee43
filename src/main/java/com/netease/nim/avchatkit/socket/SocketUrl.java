/*
 * Static WebSocket base address ending in a colon, with a separate port number.
 */
package com.netease.nim.avchatkit.socket;

public class SocketUrl {

    public static String SOCKET_BASE_URL = "ws://socket.example:";
    public static int SOCKET_PORT = 9501;

}
