package com.lanvebex.picscollage.fragment;

/**
 * Host of BorderFragment: border width, round corners and the way to the border colours.
 */
public interface BorderChangeListener {

	void onBoarderWidthChanged(int boarderWidth, int maxWidth);

	void onRoundPercentChanged(float percent);

	void showBoarderColorFragment();
}
