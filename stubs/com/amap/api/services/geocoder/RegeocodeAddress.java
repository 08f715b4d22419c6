// Plain stand-in for the AMap search service (not rebuilt).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final List<PoiItem> mPois;

    RegeocodeAddress(List<PoiItem> pois) {
        mPois = pois;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }
}
