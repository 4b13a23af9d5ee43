/*
 * Starts AMap location updates and forwards successful fixes to an AMapLocationChanged callback.
 * initLocationAndStart builds the client with the given options, installs an internal listener and
 * starts it. That listener hands every result, including failures, to the optional extra listener.
 * It then logs failures and passes only error-free results to the callback stored by
 * setAMapLocationChanged. If the context is an Activity that is finishing, the next result
 * destroys the client instead of being delivered.
 */
package com.dalnoren.hongxiu_native.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位工具：开启定位，把每次成功的定位结果回调给页面。
 * 用法 new LocationUtil(ctx).initLocationAndStart(true, 1000L, false, null).setAMapLocationChanged(cb)
 */
public class LocationUtil {
    private Context mContext;
    /**
     * Null until initLocationAndStart runs. Calling that method again replaces this reference with
     * a new client.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationChanged mAMapLocationChanged;

    public LocationUtil(Context context) {
        mContext = context;
    }

    /**
     * 初始化并开始定位
     *
     * @param isNeedAddress  是否需要城市、adcode等地址信息
     * @param interval       连续定位的间隔（毫秒）
     * @param isOnceLocation 是否只定位一次，false为连续定位
     * @param listener       额外的定位监听（收到包括失败在内的每次结果），可为null
     */
    public LocationUtil initLocationAndStart(boolean isNeedAddress, long interval, boolean isOnceLocation, AMapLocationListener listener) {
        // The client gets the application context, while mContext is kept for the finishing check.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(isNeedAddress);
        option.setInterval(interval);
        option.setOnceLocation(isOnceLocation);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // 页面已关闭：停止定位，不再回调
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    mLocationClient.onDestroy();
                    return;
                }
                if (listener != null) listener.onLocationChanged(aMapLocation);
                // Error code 0 means success. A null or non-zero result is logged and goes no
                // further, so the page callback only ever sees good fixes.
                if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                    Log.e("定位失败", aMapLocation == null ? "null" : aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
                    return;
                }
                if (mAMapLocationChanged != null) mAMapLocationChanged.aMapLocation(aMapLocation);
            }
        });
        mLocationClient.startLocation();
        return this;
    }

    /**
     * 结果在主线程稍后回调，所以在initLocationAndStart之后设置即可
     */
    public void setAMapLocationChanged(AMapLocationChanged aMapLocationChanged) {
        mAMapLocationChanged = aMapLocationChanged;
    }

    public interface AMapLocationChanged {
        void aMapLocation(AMapLocation location);
    }
}
