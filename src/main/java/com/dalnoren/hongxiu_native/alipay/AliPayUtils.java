/*
 * Launches an Alipay payment from a ready order string. payV2 runs the blocking PayTask call on a
 * new background thread, then posts the result map to the main looper. There a resultStatus of
 * "9000" shows a success toast and calls the listener if one is set, and any other status,
 * including a missing one, shows a failure toast. The listener is read only when the posted result
 * runs, so setting it right after payV2 returns still works.
 */
package com.dalnoren.hongxiu_native.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.dalnoren.hongxiu_native.data.Global;

import java.util.Map;

/**
 * 支付宝支付：用服务器签好的订单串调起支付，结果 9000 才算支付成功
 */
public class AliPayUtils {
    private Context mContext;
    private OnPaySuccessListener onPaySuccessListener;
    /**
     * Bound to the main looper so the toasts and the listener run on the UI thread, whatever
     * thread called payV2.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * context must be an Activity, because payV2 casts it to one for PayTask.
     */
    public AliPayUtils(Context context) {
        mContext = context;
    }

    /**
     * 支付必须在子线程调用，结果回到主线程
     */
    public AliPayUtils payV2(final String orderInfo) {
        new Thread(() -> {
            PayTask payTask = new PayTask((Activity) mContext);
            // This call blocks until the payment flow ends, which is why it sits inside the new
            // thread.
            Map<String, String> result = payTask.payV2(orderInfo, true);
            Log.e("支付宝支付结果", String.valueOf(result));
            mHandler.post(() -> {
                if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                    Global.showToast("支付成功", mContext);
                    if (onPaySuccessListener != null) onPaySuccessListener.onPaySuccessed();
                } else {
                    Global.showToast("支付失败", mContext);
                }
            });
        }).start();
        // Returns at once with this, so setOnPaySuccessListener can be chained; the result arrives
        // later on the main thread.
        return this;
    }

    public void setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
        this.onPaySuccessListener = onPaySuccessListener;
    }

    public interface OnPaySuccessListener {
        void onPaySuccessed();
    }
}
