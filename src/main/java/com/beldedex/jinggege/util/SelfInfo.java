/*
 * Builds a key by appending a fixed suffix to the app_name string resource, read through the
 * application instance.
 */
package com.beldedex.jinggege.util;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.MyApplication;

/**
 * 由应用名和固定后缀拼成的 key
 *
 */
public class SelfInfo {

    public static String getKey()
    {
        StringBuffer str = new StringBuffer("");
        str.append(MyApplication.getInstant().getResources().getString(R.string.app_name));
        str.append("1608");
        return str.toString();
    }
}
