// Small working replacement of the free-placement engine: start and end of FreeImageView.setImages.
package com.nordetix.jigsaw.widget;

public interface OnFreeImageLoadListener {

	void onFreeImagesLoadStarted();

	void onFreeImagesLoadFinished();
}
