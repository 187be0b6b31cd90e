package com.lanvebex.picscollage.fragment;

import com.lanvebex.picscollage.bean.BackgroundCategory;

/**
 * Collage host of the background category list and the way back to it.
 */
public interface OnBackgroundCategoryListener {

	/** -1 clears the background, 0 opens the colours, 1 the pictures of that category. */
	void onCategorySelected(BackgroundCategory category);

	/** Back from the colours of that type. */
	void showBackgroundList(int type);

	/** Back from the pictures. */
	void showBackgroundPicker();
}
