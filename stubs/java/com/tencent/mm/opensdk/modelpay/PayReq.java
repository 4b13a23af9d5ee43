// Stand-in for the WeChat open SDK: a WeChat Pay order (the fields the app's server signs).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
