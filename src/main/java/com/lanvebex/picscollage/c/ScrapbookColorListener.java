package com.lanvebex.picscollage.c;

/**
 * Host of the colour list. Target 1 is the background, 2 the photo borders.
 */
public interface ScrapbookColorListener {

	void onColorSelected(int target, int color);

	/** Back from the colour list to the fragment of that target. */
	void returnToFragment(int target);
}
