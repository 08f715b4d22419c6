// Plain stand-in for the AMap search service (not rebuilt): a place near the fix.
package com.amap.api.services.core;

public class PoiItem {
    private final String mTitle, mSnippet;
    private final LatLonPoint mPoint;
    private int mDistance;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public String getTitle() {
        return mTitle;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }
}
