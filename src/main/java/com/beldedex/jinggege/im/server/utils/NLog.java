package com.beldedex.jinggege.im.server.utils;

/**
 * Switch for the IM part's logging.
 */
public class NLog {
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
