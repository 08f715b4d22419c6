// Plain stand-in for the WeChat SDK (not rebuilt): a request to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
