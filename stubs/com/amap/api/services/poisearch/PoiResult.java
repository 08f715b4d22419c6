// Plain stand-in for the AMap search service (not rebuilt): a list of places.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> mPois = new ArrayList<>();

    public ArrayList<PoiItem> getPois() {
        return mPois;
    }
}
