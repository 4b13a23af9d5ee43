/*
 * Starts a WeChat payment from order fields signed by the server and routes the result back. The
 * constructor copies the map into a PayReq, registers the app id, records itself in the static
 * sCurrent and sends the request. When WXPayEntryActivity later calls onPayResp, the recorded
 * instance is cleared and its listener, if set, receives the code. Only the latest instance is
 * kept.
 */
package com.dalnoren.hongxiu_native.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信支付：用服务器签好的订单参数调起微信，支付结果由 WXPayEntryActivity 交回
 */
public class OpenWXPayUtils {
    /** 正在等待微信回调的支付 */
    private static OpenWXPayUtils sCurrent;
    private OnPayCompleteListener onPayCompleteListener;

    /**
     * @param payParams appid、partnerid、prepayid、package、noncestr、timestamp、sign
     */
    public OpenWXPayUtils(Context context, Map<String, String> payParams) {
        PayReq req = new PayReq();
        req.appId = payParams.get("appid");
        req.partnerId = payParams.get("partnerid");
        req.prepayId = payParams.get("prepayid");
        req.packageValue = payParams.get("package");
        req.nonceStr = payParams.get("noncestr");
        req.timeStamp = payParams.get("timestamp");
        req.sign = payParams.get("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId, true);
        api.registerApp(req.appId);
        // Recorded before sendReq. setOnPayCompleteListener has to be called before the result
        // comes back, or the code is dropped.
        sCurrent = this;
        api.sendReq(req);
    }

    /**
     * 支付结果：0 成功，-1 出错，-2 取消
     */
    static void onPayResp(int errCode) {
        OpenWXPayUtils current = sCurrent;
        // Cleared before notifying, so a duplicate response finds null and is ignored.
        sCurrent = null;
        if (current != null && current.onPayCompleteListener != null) {
            current.onPayCompleteListener.payComplete(errCode);
        }
    }

    public void setOnPayCompleteListener(OnPayCompleteListener onPayCompleteListener) {
        this.onPayCompleteListener = onPayCompleteListener;
    }

    public interface OnPayCompleteListener {
        void payComplete(int errorcode);
    }
}
