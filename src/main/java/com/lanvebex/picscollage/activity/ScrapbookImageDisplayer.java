/*
 * Shows a loaded bitmap at the view's width, with a height that keeps the bitmap's aspect ratio.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class ScrapbookImageDisplayer implements BitmapDisplayer {

	final ScrapbookActivity activity;

	ScrapbookImageDisplayer(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		int viewWidth = imageAware.getWidth();
		// For example, an 800x600 bitmap gives a ratio of about 1.33, so a 300-wide view gets a
		// height of 225. A zero-height bitmap gives a height of 0.
		float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
		int viewHeight = (int) (viewWidth / ratio);
		ImageView imageView = (ImageView) imageAware.getWrappedView();
		imageView.getLayoutParams().width = viewWidth;
		imageView.getLayoutParams().height = viewHeight;
		// FIT_XY fills the resized view exactly, because the view already matches the bitmap's
		// proportions.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageAware.setImageBitmap(bitmap);
	}

}
