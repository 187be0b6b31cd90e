/*
 * Runs one native ad slot on two networks at once. loadAds requests an AdMob express native view
 * and a Facebook native ad, and sends a request event for each to the home or share channel chosen
 * by the ids. The two listeners then decide what is shown, sharing the adShown, adView and
 * nativeAd fields. bindNativeAd fills the inflated layout from a loaded Facebook ad.
 */
package com.nordetix.adnew.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.nordetix.adnew.R;
import com.nordetix.adnew.analytics.HomeNativeEvents;
import com.nordetix.adnew.analytics.ShareNativeEvents;
import com.nordetix.adnew.listener.NativeAdLoadListener;

public class NativeAdController {
    Activity activity;
    NativeAdLoadListener callback;
    LinearLayout container;
    /**
     * Set true once the Facebook ad loads, after which AdMobNativeListener keeps the AdMob view
     * hidden; nothing in these files clears it, so it stays true across later loadAds calls.
     */
    boolean adShown;
    String admobUnitId;
    String facebookPlacementId;

    com.google.android.gms.ads.NativeExpressAdView admobAdView;
    AdChoicesView adChoicesView;
    NativeAd nativeAd;
    LinearLayout adView;

    static String TAG = "Ad_native";

    public NativeAdController(Activity activity, String facebookPlacementId, String admobUnitId, LinearLayout container, com.google.android.gms.ads.NativeExpressAdView admobAdView) {
        this.activity = activity;
        this.facebookPlacementId = facebookPlacementId;
        this.admobUnitId = admobUnitId;
        this.container = container;
        this.admobAdView = admobAdView;
    }

    /**
     * Calling loadAds again re-requests both ads; the old Facebook ad is destroyed and its layout
     * replaced.
     */
    public void loadAds() {
        loadAdMobAd();
        loadFacebookAd();
    }

    private void loadAdMobAd() {
        // The view is hidden right after the request and made visible only by AdMobNativeListener
        // when it loads.
        admobAdView.loadAd(new AdRequest.Builder().build());
        admobAdView.setVisibility(View.GONE);
        if (this.admobUnitId == "ADMOB_NATIVE_AD_UNIT_ID_HOME") {
            HomeNativeEvents.sendAdmobNoFloorRequest(this.activity);
            Log.e(TAG, "admob home native request");
        } else if (this.admobUnitId == "ADMOB_NATIVE_AD_UNIT_ID_SHARE") {
            ShareNativeEvents.sendAdmobNoFloorRequest(this.activity);
            Log.e(TAG, "admob share native request");
        }
        admobAdView.setAdListener(new AdMobNativeListener(this));
    }

    private void loadFacebookAd() {
        // A new layout is inflated on every call and replaces whatever the container held, and the
        // container stays hidden until the Facebook ad loads.
        adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.mk_home_native_ad_new1, null);
        container.setVisibility(View.GONE);
        this.container.removeAllViews();
        container.addView(this.adView);
        // The previous NativeAd is destroyed before a new one is built; FacebookNativeAdListener
        // ignores loads from any Ad other than the current nativeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        this.nativeAd = new NativeAd(this.activity, this.facebookPlacementId);
        this.nativeAd.setAdListener(new FacebookNativeAdListener(this));
        this.nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        if (this.facebookPlacementId == "FACEBOOK_NATIVE_PLACEMENT_ID_HOME") {
            HomeNativeEvents.sendFbRequest(this.activity);
            Log.e(TAG, "Home facebook Native request");
        } else if (this.facebookPlacementId == "FACEBOOK_NATIVE_PLACEMENT_ID_SHARE") {
            ShareNativeEvents.sendFbRequest(this.activity);
            Log.e(TAG, "Share facebook Native request");
        }
    }

    public static void bindNativeAd(NativeAd nativeAd, View adView, Context context) {
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);

        // Video autoplay follows the global AdSettings values.
        nativeAdMedia.setAutoplay(AdSettings.isVideoAutoplay());
        nativeAdMedia.setAutoplayOnMobile(AdSettings.isVideoAutoplayOnMobile());

        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        int coverWidth = coverImage.getWidth();
        int coverHeight = coverImage.getHeight();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int mediaWidth;
        // adView has a width of 0 before layout, so the screen width is used instead. With a
        // 1200x628 cover and a 1080 px width, the height below is (int)(1080/1200.0*628)=565, kept
        // unless a third of the screen height is smaller, e.g. 1500/3=500. A cover width of 0 with
        // a positive cover height makes the ratio infinite, which casts to Integer.MAX_VALUE, so
        // the height becomes a third of the screen.
        if (adView.getWidth() > 0) {
            mediaWidth = adView.getWidth();
        } else {
            mediaWidth = displayMetrics.widthPixels;
        }

        // Keep the cover's aspect ratio, but never taller than a third of the screen
        nativeAdMedia.setLayoutParams(new RelativeLayout.LayoutParams(mediaWidth,
                Math.min((int) ((double) mediaWidth / coverWidth * coverHeight), displayMetrics.heightPixels / 3)));
        nativeAdMedia.setNativeAd(nativeAd);
        // Registering adView ties the layout's views to the ad's click handling;
        // FacebookNativeAdListener unregisters it before the next bind.
        nativeAd.registerViewForInteraction(adView);
    }
}
