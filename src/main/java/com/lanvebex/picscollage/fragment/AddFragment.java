package com.lanvebex.picscollage.fragment;

import com.lanvebex.picscollage.c.FontFragment;

/**
 * The collage sticker panel's "add" tab: the font panel of the text sticker.
 */
public class AddFragment {

	public static BaseMenuFragment newInstance(int containerId) {
		return FontFragment.newFontInstance(containerId);
	}
}
