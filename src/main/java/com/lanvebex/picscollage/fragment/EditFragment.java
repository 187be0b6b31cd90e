package com.lanvebex.picscollage.fragment;

import com.lanvebex.picscollage.c.FontFragment;

/**
 * The scrapbook editor's name for the text sticker's font panel.
 */
public class EditFragment {

	public static StickerToolFragment newFontInstance(int containerId) {
		return FontFragment.newFontInstance(containerId);
	}
}
