// Plain stand-in for the AMap search service, which is not rebuilt. getFromLocationAsyn answers on
// the main thread with code 1000 and the "pois" of the system property jinggege.location (see
// AMapLocationClient; a poi with "lat"/"lon" lies there and gets its distance to the query point,
// one without lies at the query point), else code 1802.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        String setting = System.getProperty("jinggege.location");
        final ArrayList<PoiItem> pois = new ArrayList<>();
        if (setting != null) {
            JSONArray list = JSON.parseObject(setting).getJSONArray("pois");
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject p = list.getJSONObject(i);
                LatLonPoint at = p.containsKey("lat") ? new LatLonPoint(p.getDoubleValue("lat"), p.getDoubleValue("lon")) : query.point;
                PoiItem item = new PoiItem("" + i, at, p.getString("title"), p.getString("snippet"));
                if (at != null && query.point != null) {
                    float[] d = new float[1];
                    Location.distanceBetween(query.point.getLatitude(), query.point.getLongitude(), at.getLatitude(), at.getLongitude(), d);
                    item.setDistance(Math.round(d[0]));
                }
                pois.add(item);
            }
        }
        final RegeocodeResult result = setting == null ? null : new RegeocodeResult(new RegeocodeAddress(pois));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) mListener.onRegeocodeSearched(result, result == null ? 1802 : 1000);
        });
    }
}
