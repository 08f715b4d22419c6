package com.beldedex.jinggege.im.server.utils;

/**
 * Switch for the IM part's logging; nothing in this build logs through it.
 */
public class NLog {

    public static void setDebug(boolean debug) {
    }
}
