package com.lanvebex.picscollage.fragment;

import android.graphics.drawable.Drawable;

import com.lanvebex.picscollage.bean.BackgroundCategory;

/**
 * Single-editor host of the background category list and its pictures.
 */
public interface BackgroundPickerListener {

	void onBackgroundCategoryChanged(BackgroundCategory category);

	void onBackgroundDrawableChanged(boolean repeat, Drawable drawable);

	/** Back from the pictures to the category list. */
	void showDefaultPatterns();
}
