// Plain stand-in for the Xiaomi app-store update service (not rebuilt): an offered update, never given.
package com.xiaomi.market.sdk;

public class UpdateResponse {
    public String versionName;
    public long apkSize;
}
