/*
 * Receives image-loader callbacks for one ImageView. It applies the loading image, the loaded
 * bitmap or the failure image only while the view's tag still equals the requested URI, so a view
 * reused for a newer request keeps that request's result. When a background view was supplied, a
 * completed bitmap also starts asynchronous palette extraction. PaletteColorListener then reads
 * backgroundView back from this object to color it.
 */
package com.lanvebex.picscollage.manager;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DisplayLoadingListener extends SimpleImageLoadingListener {

    private ImageView imageView;
    private int loadingResId;
    private int failResId;
    /**
     * Package-private so PaletteColorListener can reach it; null skips the palette step entirely.
     */
    View backgroundView;
    final ImageLoaderManager manager;

    public DisplayLoadingListener(ImageLoaderManager manager, ImageView view, View backgroundView, int loadingResId,
            int failResId) {
        super();
        this.manager = manager;
        imageView = view;
        this.backgroundView = backgroundView;
        this.loadingResId = loadingResId;
        this.failResId = failResId;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        if (isTagMatching(imageUri)) {
            imageView.setImageResource(loadingResId);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (isTagMatching(imageUri)) {
            imageView.setImageBitmap(loadedImage);
            if (backgroundView != null) {
                // The palette is computed asynchronously, and the listener keeps a reference to
                // this object rather than to the bitmap or the view.
                Palette.generateAsync(loadedImage, new PaletteColorListener(this));
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (isTagMatching(imageUri)) {
            imageView.setImageResource(failResId);
        }
    }

    private boolean isTagMatching(String imageUri) {
        String tag = (String) imageView.getTag();
        return !TextUtils.isEmpty(tag) && tag.equals(imageUri);
    }

}
