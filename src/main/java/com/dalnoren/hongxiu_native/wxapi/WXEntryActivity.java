/*
 * Invisible activity that the WeChat SDK opens with a result. onCreate lets the SDK parse the
 * intent and call back into this class, then finishes at once. Responses go to
 * WeiXinLoginUtils.onWXResp, and incoming requests are ignored.
 */
package com.dalnoren.hongxiu_native.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dalnoren.hongxiu_native.utils.WeiXinLoginUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：把授权结果交给 WeiXinLoginUtils 后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        WeiXinLoginUtils.onWXResp(resp);
    }
}
