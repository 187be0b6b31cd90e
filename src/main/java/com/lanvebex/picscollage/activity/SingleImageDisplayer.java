/*
 * Shows a loaded bitmap in its ImageView at the view's width, with the height set so the image
 * keeps its aspect ratio.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class SingleImageDisplayer
    implements BitmapDisplayer
{

    final SingleActivity activity;

    SingleImageDisplayer(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageaware, LoadedFrom loadedfrom)
    {
        int viewWidth = imageaware.getWidth();
        // The height is the width divided by the bitmap's aspect ratio; for example, width 600
        // with an 800x400 bitmap gives ratio 2 and height 300.
        int viewHeight = (int)((float)viewWidth / ((float)bitmap.getWidth() / (float)bitmap.getHeight()));
        ImageView imageview = (ImageView)imageaware.getWrappedView();
        imageview.getLayoutParams().width = viewWidth;
        imageview.getLayoutParams().height = viewHeight;
        // FIT_XY does not distort the image here, because the view's size was just set to the
        // bitmap's proportions.
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        imageaware.setImageBitmap(bitmap);
    }
}
