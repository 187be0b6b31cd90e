package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays a loaded bitmap at the width of its ImageView, with a height that keeps the bitmap's
 * aspect ratio, then stretches the image to exactly those bounds.
 */
class CollageImageDisplayer implements BitmapDisplayer {
    final CollageActivity activity;

    CollageImageDisplayer(CollageActivity activity) {
        this.activity = activity;
    }

    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom from) {
        int w = imageAware.getWidth();
        // Height is the width divided by the aspect ratio, e.g. width 300 with a 400x200 bitmap
        // gives 300 / 2.0 = 150, so FIT_XY does not distort.
        int h = (int) (w / (bitmap.getWidth() / (float) bitmap.getHeight()));
        ImageView imageView = (ImageView) imageAware.getWrappedView();
        imageView.getLayoutParams().width = w;
        imageView.getLayoutParams().height = h;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageAware.setImageBitmap(bitmap);
    }
}
