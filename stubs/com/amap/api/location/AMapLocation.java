// Plain stand-in for the AMap location service (not rebuilt): one fix, or an error (code != 0).
package com.amap.api.location;

public class AMapLocation {
    String province = "", city = "", errorInfo = "";
    int errorCode;
    double latitude, longitude;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
