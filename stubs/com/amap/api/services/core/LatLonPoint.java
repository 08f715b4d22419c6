// Plain stand-in for the AMap search service (not rebuilt).
package com.amap.api.services.core;

public class LatLonPoint {
    private final double mLat, mLon;

    public LatLonPoint(double latitude, double longitude) {
        mLat = latitude;
        mLon = longitude;
    }

    public double getLatitude() {
        return mLat;
    }

    public double getLongitude() {
        return mLon;
    }
}
