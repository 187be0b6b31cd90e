/*
 * Holds per-request ad state; on release it drops its size and handler and unregisters its
 * listener from the shared static ConfigLoader, so no later config result reaches it.
 */
package com.nordetix.ad.config;

import android.os.Handler;

import com.nordetix.ad.bean.AdSize;

public class AdConfigHolder {
    private AdSize adSize;
    private ConfigListener listener;
    private Handler handler;

    static long lastFetchTime;

    private static ConfigLoader loader;

    private boolean released;

    public synchronized void release() {
        released = true;
        adSize = null;
        handler = null;
        if (listener != null) {
            if (loader != null) {
                loader.removeListener(listener);
            }
        }
    }

}
