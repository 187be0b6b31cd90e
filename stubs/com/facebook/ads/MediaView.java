// Stand-in for Facebook Audience Network's MediaView (plain: shows the ad's cover as a solid-colour image).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void setAutoplayOnMobile(boolean autoplayOnMobile) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        setScaleType(ScaleType.FIT_XY);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), this);
    }
}
