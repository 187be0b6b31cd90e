/*
 * Holds five AdMob interstitial tiers, from super high down to low, in static fields shared by one
 * lazily built instance and the tier listeners. The first getInstance call builds the tiers, and
 * all but mid start loading then. showInterstitial shows the first loaded tier in that order and
 * sets showing, which the home, back and edit interstitial code checks before showing its own ads.
 * When no tier is loaded, it requests each idle tier whose last request is more than 8000 ms old.
 */
package com.nordetix.adnew.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialManager {
    /**
     * Static and replaced on each getInstance call, so it holds the Activity most recently passed
     * in.
     */
    public static Activity activity;
    private static InterstitialManager instance = null;
    /**
     * Stores the force argument of the latest showInterstitial call.
     */
    static boolean forceShow;

    static InterstitialAd superHighAd;
    /**
     * Each LastLoad field holds the System.currentTimeMillis() of its tier's last load request and
     * is used to space retries more than 8000 ms apart.
     */
    static long superHighLastLoad;

    static InterstitialAd veryHighAd;
    static long veryHighLastLoad;

    static InterstitialAd highAd;
    static long highLastLoad;

    static InterstitialAd midAd;
    static long midLastLoad;

    static InterstitialAd lowAd;
    static long lowLastLoad;

    /**
     * Per-tier counts, all zeroed at the start of every showInterstitial call; nothing in this
     * class increments them.
     */
    static int superHighCount;
    static int veryHighCount;
    static int highCount;
    static int midCount;
    static int lowCount;

    /**
     * Set true when a tier's show() is called and cleared at the start of each showInterstitial
     * call. The Facebook interstitial listeners, the home and back timer tasks and the Smaato
     * listener check it before showing their own ads.
     */
    public static boolean showing;
    static String TAG = "Ad_RC_PRICE_FLOOR";

    /**
     * Returns the one instance. Later calls only replace activity; the tiers are not rebuilt, and
     * they hold the application context, not the first Activity.
     */
    public static InterstitialManager getInstance(Activity pActivity) {
        // The first caller's Activity supplies the application context for every tier.
        if (instance == null) {
            instance = new InterstitialManager(pActivity);
        } else {
            activity = pActivity;
        }

        return instance;
    }

    private InterstitialManager(Activity pActivity) {
        activity = pActivity;
        initAds();
    }

    /**
     * Builds the tiers in the order super high, very high, high, mid, low; each init method does
     * nothing if its tier already exists.
     */
    private void initAds() {
        String superHighId = "YOUR_ADMOB_SUPER_HIGH_INTERSTITIAL_UNIT_ID";
        initSuperHighAd(superHighId);

        String veryHighId = "YOUR_ADMOB_VERY_HIGH_INTERSTITIAL_UNIT_ID";
        initVeryHighAd(veryHighId);

        String highId = "YOUR_ADMOB_HIGH_INTERSTITIAL_UNIT_ID";
        initHighAd(highId);

        String midId = "YOUR_ADMOB_MID_INTERSTITIAL_UNIT_ID";
        initMidAd(midId);

        String lowId = "YOUR_ADMOB_LOW_INTERSTITIAL_UNIT_ID";

        initLowAd(lowId);
    }

    public void showInterstitial(boolean force) {
        // showing is cleared first, so a previous show never blocks this attempt; it becomes true
        // again only if a tier is shown below.
        forceShow = force;
        showing = false;
        resetFailureCounts();
        // Tiers are tried from highest to lowest, and only the first loaded one is shown per call.
        if (superHighAd != null && superHighAd.isLoaded()) {
            Log.e(TAG, "2016Super High interstitial is cache show!");
            showing = true;
            superHighAd.show();
            return;
        } else if (veryHighAd != null && veryHighAd.isLoaded()) {
            Log.e(TAG, "2016Very High interstitial is cache show!");
            showing = true;
            veryHighAd.show();
        } else if (highAd != null && highAd.isLoaded()) {
            Log.e(TAG, "2016High interstitial is cache show!");
            showing = true;
            highAd.show();
            return;
        } else if (midAd != null && midAd.isLoaded()) {
            Log.e(TAG, "2016Mid interstitial is cache show!");
            showing = true;
            midAd.show();
            return;
        } else if (lowAd != null && lowAd.isLoaded()) {
            Log.e(TAG, "2016Low interstitial is cache show!");
            showing = true;
            lowAd.show();
            return;
        } else {
            // No tier was ready, so each tier is re-requested only if its last request is more
            // than 8000 ms old and it is neither loading nor loaded. For example, a request at t=0
            // blocks another until a call after t=8000 ms.
            if (System.currentTimeMillis() - superHighLastLoad > 8000 && !superHighAd.isLoading() && !superHighAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                Log.e(TAG, "Request a new super high Interstitial by timeout");
                superHighAd.loadAd(adRequest);
                // The timestamp is refreshed so the 8000 ms window restarts from this request.
                superHighLastLoad = System.currentTimeMillis();
            }

            if (System.currentTimeMillis() - veryHighLastLoad > 8000 && !veryHighAd.isLoading() && !veryHighAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                Log.e(TAG, "Request a new very high Interstitial by timeout");
                veryHighAd.loadAd(adRequest);
                veryHighLastLoad = System.currentTimeMillis();
            }

            if (System.currentTimeMillis() - highLastLoad > 8000 && !highAd.isLoading() && !highAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                Log.e(TAG, "Request a new high Interstitial by timeout");
                highAd.loadAd(adRequest);
                highLastLoad = System.currentTimeMillis();
            }

            if (System.currentTimeMillis() - midLastLoad > 8000 && !midAd.isLoading() && !midAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                Log.e(TAG, "Request a new mid Interstitial by timeout");
                midAd.loadAd(adRequest);
                midLastLoad = System.currentTimeMillis();
            }

            if (System.currentTimeMillis() - lowLastLoad > 8000 && !lowAd.isLoading() && !lowAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                Log.e(TAG, "Request a low high Interstitial by timeout");
                lowAd.loadAd(adRequest);
                lowLastLoad = System.currentTimeMillis();
            }
        }

    }

    /**
     * Creates the tier only once, using the application context rather than the Activity. It
     * starts the first load and records its time, then attaches the listener.
     */
    private void initSuperHighAd(String id) {
        if (superHighAd == null) {
            superHighAd = new InterstitialAd(activity.getApplicationContext());
            superHighAd.setAdUnitId(id);
            if (!superHighAd.isLoading() && !superHighAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                superHighAd.loadAd(adRequest);
                superHighLastLoad = System.currentTimeMillis();
            }

            superHighAd.setAdListener(new SuperHighInterstitialListener(this));
        }

    }

    private void initVeryHighAd(String id) {
        if (veryHighAd == null) {
            veryHighAd = new InterstitialAd(activity.getApplicationContext());
            veryHighAd.setAdUnitId(id);
            if (!veryHighAd.isLoading() && !veryHighAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                veryHighAd.loadAd(adRequest);
                veryHighLastLoad = System.currentTimeMillis();
            }

            veryHighAd.setAdListener(new VeryHighInterstitialListener(this));
        }

    }

    private void initHighAd(String id) {
        if (highAd == null) {
            highAd = new InterstitialAd(activity.getApplicationContext());
            highAd.setAdUnitId(id);
            if (!highAd.isLoading() && !highAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                highAd.loadAd(adRequest);
                highLastLoad = System.currentTimeMillis();
            }

            highAd.setAdListener(new HighInterstitialListener(this));
        }

    }

    /**
     * Unlike the other tiers, mid is created without a load request and midLastLoad stays 0. Its
     * first request therefore comes from showInterstitial's timeout branch, where the elapsed time
     * since 0 always exceeds 8000 ms.
     */
    private void initMidAd(String id) {
        if (midAd == null) {
            midAd = new InterstitialAd(activity.getApplicationContext());
            midAd.setAdUnitId(id);
            midAd.setAdListener(new MidInterstitialListener(this));
        }

    }

    private void initLowAd(String id) {
        if (lowAd == null) {
            lowAd = new InterstitialAd(activity.getApplicationContext());
            lowAd.setAdUnitId(id);
            if (!lowAd.isLoading() && !lowAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                lowAd.loadAd(adRequest);
                lowLastLoad = System.currentTimeMillis();
            }

            lowAd.setAdListener(new LowInterstitialListener(this));
        }

    }

    /**
     * Zeroes every per-tier failure counter. showInterstitial calls it before choosing a tier.
     */
    private void resetFailureCounts() {
        superHighCount = 0;
        veryHighCount = 0;
        highCount = 0;
        midCount = 0;
        lowCount = 0;
    }
}
