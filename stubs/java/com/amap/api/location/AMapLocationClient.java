// Stand-in for AMap's AMapLocationClient: the fix from Android's LocationManager, the city from the nearest known place.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceFile;
import com.amap.api.services.core.PoiItem;

/**
 * Takes the newest last known GPS / network location, then (continuous mode) its updates; city / adcode / address come
 * from the nearest place of the stand-in's place file. Answers on the main thread, like AMap.
 */
public class AMapLocationClient {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override public void onLocationChanged(Location location) { deliver(location, 0); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        // The first answer reuses the newest cached fix of the two providers, so it may be old or
        // missing. AMap works out a fresh position instead.
        Location last = null;
        boolean permitted = true;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
                if (!option.isOnceLocation() && manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                permitted = false;
            } catch (IllegalArgumentException e) {
                // the device has no such provider
            }
        }
        final Location fix = last;
        final int errorCode = fix != null ? 0 : permitted ? 13 : 12;
        handler.post(() -> deliver(fix, errorCode));
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location, int errorCode) {
        if (!started || listener == null) return;
        AMapLocation result = location != null ? new AMapLocation(location) : new AMapLocation("lbs");
        result.setErrorCode(errorCode);
        result.setErrorInfo(errorCode == 0 ? "success" : errorCode == 12 ? "缺少定位权限" : "定位失败，没有可用的位置");
        // City, adcode and address are those of the nearest listed place, however far away it
        // lies, rather than a geocoded address as in AMap.
        if (location != null && option.isNeedAddress()) {
            PoiItem nearest = PlaceFile.nearest(new LatLonPoint(location.getLatitude(), location.getLongitude()));
            if (nearest != null) {
                result.setCity(nearest.getCityName());
                result.setAdCode(nearest.getAdCode());
                result.setAddress(nearest.getSnippet());
            }
        }
        if (option.isOnceLocation()) stopLocation();
        listener.onLocationChanged(result);
    }
}
