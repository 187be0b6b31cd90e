// Stand-in for Smaato's (obfuscated) Interstitial (plain: e() loads a placeholder at once, no network; a() shows nothing and reports closed).
package com.smaato.soma.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;

public class Interstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSettings adSettings = new AdSettings();
    private v listener;
    private boolean ready;

    public Interstitial(Context context) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setLocationUpdateEnabled(boolean enabled) {
    }

    /** Sets the listener. */
    public void a(v listener) {
        this.listener = listener;
    }

    /** Loads; reports ready on the main thread. */
    public void e() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.a();
            }
        });
    }

    /** True while a loaded ad waits to be shown. */
    public boolean d() {
        return ready;
    }

    /** Shows: reports will-show, then closed. */
    public void a() {
        if (!ready) return;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.b();
                    listener.d();
                }
            }
        });
    }
}
