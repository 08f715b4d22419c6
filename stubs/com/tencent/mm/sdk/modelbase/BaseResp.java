// Plain stand-in for the WeChat SDK (not rebuilt): the answer of the WeChat app (errCode -2 = cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
