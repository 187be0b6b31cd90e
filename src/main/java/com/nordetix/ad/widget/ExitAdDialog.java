/*
 * Non-cancelable exit dialog that carries a native ad. The constructor inflates the layout and
 * starts the ad load at once, before onCreate sets that view as content. This lets
 * ExitAdLoadListener bind the ad and wire the exit and cancel buttons whether or not the dialog is
 * showing yet. After release, show does nothing and the loader is destroyed.
 */
package com.nordetix.ad.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.ad.FacebookNativeAdLoader;
import com.nordetix.ad.R;
import com.nordetix.ad.exception.ExitAdCloseException;
import com.nordetix.ad.tracking.AdLogger;

public class ExitAdDialog extends Dialog implements View.OnClickListener {
    public static final int FULLSCREEN_THEME = R.style.com_nordetix_ad_sdk_exit_dialog_fullscreen;
    public static final int UNFULLSCREEN_THEME = R.style.com_nordetix_ad_sdk_exit_dialog_unfullscreen;
    private static String logTag = "ExitAd";
    ImageView imageView;
    RoundImageView iconView;
    View adContainer;
    View contentView;

    private ExitAdListener exitListener;


    private Context context;

    protected boolean nativeAdLoaded;

    private FacebookNativeAdLoader adLoader;
    private boolean released;

    public ExitAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Back presses and outside touches don't close it; only the cancel and exit buttons do,
        // and those respond only after the load callback wires them.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        loadAd();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.com_nordetix_ad_sdk_exit_ad_layout, null);
        adContainer = contentView.findViewById(R.id.linear_ad_container);
        iconView = (RoundImageView) contentView.findViewById(R.id.facebook_native_ad_icon);
        imageView = (ImageView) contentView.findViewById(R.id.facebook_native_ad_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    private void loadAd() {
        try {
            adLoader = new FacebookNativeAdLoader(getContext());
            adLoader.setCallback(new ExitAdLoadListener(this));
            adLoader.load();
        } catch (ExitAdCloseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (!released) {
            super.show();
        }
    }

    public void setExitListener(ExitAdListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            AdLogger.logEvent(logTag, "cancel");
            dismiss();
        } else if (view.getId() == R.id.tv_exit) {
            // Exit does not dismiss the dialog here; closing and leaving are up to the listener,
            // and with no listener set the tap does nothing.
            if (exitListener != null) {
                exitListener.onExit(this);
            }
        }
    }

    public void release() {
        released = true;
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    /**
     * Needs both the flag set by ExitAdLoadListener and a loader that still reports ready.
     */
    public boolean isAdLoaded() {
        return nativeAdLoaded && adLoader != null && adLoader.isReady();
    }
}
