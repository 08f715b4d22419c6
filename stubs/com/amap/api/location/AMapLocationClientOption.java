// Plain stand-in for the AMap location service (not rebuilt): the options are accepted and unused.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {Hight_Accuracy}

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean scan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        return this;
    }

    public AMapLocationClientOption setInterval(long millis) {
        return this;
    }
}
