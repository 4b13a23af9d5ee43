// Stand-in for the WeChat open SDK: WeChat's answer to a request, carried to the app in a Bundle.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_type", getType());
        bundle.putInt("wx_errcode", errCode);
        bundle.putString("wx_errstr", errStr);
        bundle.putString("wx_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_errcode");
        errStr = bundle.getString("wx_errstr");
        transaction = bundle.getString("wx_transaction");
    }
}
