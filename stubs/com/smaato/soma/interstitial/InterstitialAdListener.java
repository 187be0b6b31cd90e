// Stand-in for Smaato's InterstitialAdListener (plain: no network): ready to show, will show, landing page opened (a click), closed, failed.
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
    void onReadyToShow();

    void onWillShow();

    void onWillOpenLandingPage();

    void onWillClose();

    void onFailedToLoadAd();
}
