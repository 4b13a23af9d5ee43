package com.dalnoren.hongxiu_native.retrofit.utils;

import com.dalnoren.hongxiu_native.bean.BaseDataBean;

/**
 * 网络请求回调(主线程)
 */
public interface BaseListener {
    // code == 1
    void onSuccess(BaseDataBean bean);

    // 其它 code，bean 带 code 和 msg
    void onFailure(BaseDataBean bean);

    // 网络或解析错误
    void onError(String error);
}
