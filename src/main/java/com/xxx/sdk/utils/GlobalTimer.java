/*
 * One process-wide daemon Timer, made on first use; destroy cancels it and drops the field under
 * the class lock that getInstance also takes, so the next call builds a fresh one.
 */
package com.xxx.sdk.utils;

import java.util.Timer;

public class GlobalTimer extends Timer {

    private static GlobalTimer instance;

    public static synchronized GlobalTimer getInstance() {
        if (instance == null) {
            instance = new GlobalTimer();
        }
        return instance;
    }

    /** Cancels the timer; the next getInstance() makes a new one. */
    public void destroy() {
        synchronized (GlobalTimer.class) {
            cancel();
            instance = null;
        }
    }

    private GlobalTimer() {
        super("GlobalTimer", true);
    }
}
