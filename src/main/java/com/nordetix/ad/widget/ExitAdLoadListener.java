/*
 * Bridges native ad load results into ExitAdDialog's views by writing its package-visible fields
 * directly. A loaded ad is bound into the ad container, and either outcome makes the exit and
 * cancel buttons clickable.
 */
package com.nordetix.ad.widget;

import android.widget.Button;

import com.nordetix.ad.R;
import com.nordetix.ad.bean.BindableNativeAd;
import com.nordetix.ad.bean.FacebookNativeAd;
import com.nordetix.ad.callback.NativeAdCallback;

class ExitAdLoadListener implements NativeAdCallback {
    final ExitAdDialog dialog;

    ExitAdLoadListener(ExitAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded(BindableNativeAd nativeAd) {
        dialog.nativeAdLoaded = true;
        // Both images are cleared before binding, so the views show only what bindView sets.
        dialog.iconView.setImageBitmap(null);
        dialog.imageView.setImageBitmap(null);
        nativeAd.bindView(dialog.adContainer);
        // Only Facebook ads get the exit install label; other ad types keep whatever text bindView
        // left.
        if (nativeAd instanceof FacebookNativeAd) {
            Button btnInstall = (Button) dialog.contentView.findViewById(R.id.facebook_native_ad_btn);
            btnInstall.setText(R.string.com_nordetix_ad_sdk_exit_install);
        }
        // The buttons are wired here and in onAdError, so the dialog can be closed either way.
        dialog.contentView.findViewById(R.id.tv_exit).setOnClickListener(dialog);
        dialog.contentView.findViewById(R.id.tv_cancel).setOnClickListener(dialog);
    }

    @Override
    public void onAdError(int error) {
        dialog.contentView.findViewById(R.id.tv_exit).setOnClickListener(dialog);
        dialog.contentView.findViewById(R.id.tv_cancel).setOnClickListener(dialog);
    }

    @Override
    public void onAdClicked() {
    }
}
