package com.lanvebex.picscollage.fragment;

import android.app.Fragment;

/**
 * Makes the colour grid for a colour type: 1 background, 2 photo borders.
 */
public class FragmentFactory {

	public static Fragment create(int type) {
		return ColorFragment.newInstance(type);
	}
}
