// Stand-in for Facebook Audience Network's NativeAd (plain: loads a placeholder ad with fixed texts and solid-colour images, no network).
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        NONE, ALL
    }

    public static class Image {
        private final int width;
        private final int height;
        final int color;

        Image(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean destroyed;
    private View registeredView;
    private View.OnTouchListener touchListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the placeholder ad loaded on the main thread, unless destroyed before. */
    public void loadAd(MediaCacheFlag flag) {
        // Always reports a load through a main-thread post, with no network request and no onError
        // path, unlike the real SDK.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        unregisterView();
    }

    /** The whole view reports clicks to the listener. */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(NativeAd.this);
            }
        });
        view.setOnTouchListener(touchListener);
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView.setOnTouchListener(null);
            registeredView.setClickable(false);
            registeredView = null;
        }
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        if (registeredView != null) registeredView.setOnTouchListener(touchListener);
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    /**
     * Returns the same fixed title before or without a load, unlike the real SDK, whose title
     * comes from the loaded ad.
     */
    public String getAdTitle() {
        return "Placeholder ad";
    }

    public String getAdBody() {
        return "Ad stand-in: no ad network in this build.";
    }

    public Image getAdIcon() {
        return new Image(64, 64, 0xFF3366CC);
    }

    public Image getAdCoverImage() {
        return new Image(1200, 627, 0xFF99AABB);
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null && imageView != null) imageView.setImageDrawable(new ColorDrawable(image.color));
    }
}
