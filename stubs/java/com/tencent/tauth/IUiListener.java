// Stand-in for the QQ open SDK: the answer of a QQ request (login, user info).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
