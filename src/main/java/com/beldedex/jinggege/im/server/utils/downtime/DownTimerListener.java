package com.beldedex.jinggege.im.server.utils.downtime;

/**
 * Countdown callback: onTick receives the remaining milliseconds, then onFinish is called.
 */
public interface DownTimerListener {

    /**
     * On Timer Tick
     *
     * @param millisUntilFinished
     */
    void onTick(long millisUntilFinished);

    /**
     * On finish
     */
    void onFinish();
}
