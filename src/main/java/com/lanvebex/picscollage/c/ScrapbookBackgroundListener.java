package com.lanvebex.picscollage.c;

import android.graphics.drawable.Drawable;

import com.lanvebex.picscollage.bean.BackgroundCategory;

/**
 * Host of the background category list and of its pattern list.
 */
public interface ScrapbookBackgroundListener {

	/** -1 clears the background, 0 opens the colours, 1 the patterns of that category. */
	void onBackgroundCategorySelected(BackgroundCategory category);

	void onPatternSelected(boolean repeat, Drawable drawable);

	/** Back from the pattern list to the category list. */
	void returnToBackgroundFragment();
}
