// Plain stand-in for the AMap location service (not rebuilt).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
