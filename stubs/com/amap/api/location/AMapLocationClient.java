// Plain stand-in for the AMap location service, which is not rebuilt. startLocation answers once, on
// the main thread, with the place in the system property jinggege.location, a JSON object
// {"province":..,"city":..,"lat":..,"lon":..,"pois":[{"title":..,"snippet":..}]}, else with error 12.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AMapLocationClient {
    private AMapLocationListener mListener;
    private boolean mStarted;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * The option is ignored here, unlike the AMap client, which applies its mode, interval and
     * once-or-repeated setting, so this stub gives at most one answer per startLocation.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mStarted = true;
        final AMapLocation loc = new AMapLocation();
        String setting = System.getProperty("jinggege.location");
        if (setting == null) {
            loc.errorCode = 12;
            loc.errorInfo = "no location available";
        } else {
            JSONObject place = JSON.parseObject(setting);
            loc.province = place.getString("province");
            loc.city = place.getString("city");
            loc.latitude = place.getDoubleValue("lat");
            loc.longitude = place.getDoubleValue("lon");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mStarted || mListener == null) return;
            mStarted = false;
            mListener.onLocationChanged(loc);
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
    }
}
