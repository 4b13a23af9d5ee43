// Stand-in for the NetEase IM SDK: receives the events of an observed service.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
