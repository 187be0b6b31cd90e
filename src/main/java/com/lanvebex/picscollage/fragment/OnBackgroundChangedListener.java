package com.lanvebex.picscollage.fragment;

import android.graphics.drawable.Drawable;

/**
 * Collage host of a picked background colour or picture.
 */
public interface OnBackgroundChangedListener {

	void onColorChanged(int type, int color);

	void onBackgroundDrawable(boolean repeat, Drawable drawable);
}
