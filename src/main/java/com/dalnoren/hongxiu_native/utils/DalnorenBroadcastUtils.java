/*
 * Sends an in-process broadcast through LocalBroadcastManager for a given action, attaching the
 * extras only when they are non-null. The Context from the constructor is kept and used to look up
 * the manager on every send.
 */
package com.dalnoren.hongxiu_native.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends app-local broadcasts (e.g. "return_update_flag" asks open pages to refresh).
 */
public class DalnorenBroadcastUtils {

    private Context mContext;

    public DalnorenBroadcastUtils(Context context) {
        mContext = context;
    }

    /**
     * 发送应用内广播，extras 可为 null
     */
    public void sendBroadcast(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
