/*
 * Wall-clock milliseconds since the Unix epoch.
 */
package com.beldedex.jinggege.util;

public class TimeUtils {

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
}
