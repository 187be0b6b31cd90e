// Small working replacement of the free-placement engine: a tap on a photo, with window coordinates.
package com.nordetix.jigsaw.widget;

import android.graphics.Bitmap;

public interface OnFreeImageClickListener {

	void onFreeImageClick(String path, Bitmap bitmap, float x, float y);
}
