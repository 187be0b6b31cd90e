package com.lanvebex.picscollage.fragment;

import android.os.Bundle;

/**
 * The collage editor's name for the background colour grid.
 */
public class BackgroundPatternFragment extends ColorFragment {

	public static BackgroundPatternFragment newInstance(int type) {
		BackgroundPatternFragment fragment = new BackgroundPatternFragment();
		Bundle bundle = new Bundle();
		fragment.putOption(bundle, type);
		fragment.setArguments(bundle);
		return fragment;
	}
}
