// Stand-in for Smaato's Interstitial (plain: asyncLoadNewBanner() loads a placeholder at once, no network; show() shows nothing and reports closed).
package com.smaato.soma.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;

public class Interstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSettings adSettings = new AdSettings();
    private InterstitialAdListener listener;
    private boolean ready;

    public Interstitial(Context context) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setLocationUpdateEnabled(boolean enabled) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports ready on the main thread. */
    public void asyncLoadNewBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onReadyToShow();
            }
        });
    }

    /** True while a loaded ad waits to be shown. */
    public boolean isInterstitialReady() {
        return ready;
    }

    /** Reports will-show, then closed. */
    public void show() {
        if (!ready) return;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWillShow();
                    listener.onWillClose();
                }
            }
        });
    }
}
