// Stand-in for the WeChat open SDK: there is no WeChat app or service here. As WeChat does, each request is answered
// by starting the app's <package>.wxapi.WXEntryActivity (WXPayEntryActivity for pay) with the answer, which
// handleIntent reads back. Sign-in answers with the account a run or test set through setStandInUser (its code is
// that account's openid, which the backend stand-in takes as such), or as cancelled when none is set; a share or a
// payment is answered as cancelled: nothing is sent, nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static String sOpenid;

    public static void setStandInUser(String openid) {
        sOpenid = openid;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static BaseResp answerOf(final int type, Bundle bundle) {
        BaseResp resp;
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            resp = new SendAuth.Resp();
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            resp = new PayResp();
        } else {
            resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
        }
        if (bundle != null) resp.fromBundle(bundle);
        return resp;
    }

    private static class StandInApi implements IWXAPI {
        private final Context mContext;

        StandInApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp = answerOf(req.getType(), null);
            resp.transaction = req.transaction;
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            if (req instanceof SendAuth.Req && sOpenid != null) {
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                ((SendAuth.Resp) resp).code = sOpenid;
                ((SendAuth.Resp) resp).state = ((SendAuth.Req) req).state;
            } else if (req instanceof PayReq) {
                ((PayResp) resp).prepayId = ((PayReq) req).prepayId;
                ((PayResp) resp).extData = ((PayReq) req).extData;
            }
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
            Intent intent = new Intent().setClassName(mContext, mContext.getPackageName() + entry).putExtras(bundle);
            if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle bundle = intent == null ? null : intent.getExtras();
            if (bundle == null || !bundle.containsKey("wx_type")) return false;
            handler.onResp(answerOf(bundle.getInt("wx_type"), bundle));
            return true;
        }
    }
}
