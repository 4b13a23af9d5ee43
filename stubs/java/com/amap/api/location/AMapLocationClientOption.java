// Stand-in for AMap's AMapLocationClientOption: once or continuous, the interval, and whether the city is filled in.
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private long interval = 2000L;
    private boolean needAddress = true;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) { this.onceLocation = onceLocation; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setNeedAddress(boolean needAddress) { this.needAddress = needAddress; return this; }
    public boolean isNeedAddress() { return needAddress; }
}
