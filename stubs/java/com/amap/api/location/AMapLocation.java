// Stand-in for AMap's AMapLocation: an Android Location plus city, adcode, address and an error code.
package com.amap.api.location;

import android.location.Location;

/** Error codes: 0 success, 12 no location permission, 13 no fix available. */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    private String city;
    private String adCode;
    private String address;
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
}
