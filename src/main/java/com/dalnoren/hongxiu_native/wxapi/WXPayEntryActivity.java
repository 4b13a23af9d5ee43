/*
 * Invisible activity that receives payment results: onCreate hands the intent to the WeChat SDK,
 * which calls back into onResp, then finishes straight away.
 */
package com.dalnoren.hongxiu_native.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dalnoren.hongxiu_native.utils.WeiXinLoginUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页：把支付结果交给 OpenWXPayUtils 后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeiXinLoginUtils.WX_APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are passed on, with their errCode, to OpenWXPayUtils.onPayResp; any
        // other response type is dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            OpenWXPayUtils.onPayResp(resp.errCode);
        }
    }
}
