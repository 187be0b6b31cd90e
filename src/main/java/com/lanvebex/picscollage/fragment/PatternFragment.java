package com.lanvebex.picscollage.fragment;

import com.lanvebex.picscollage.bean.BackgroundCategory;
import com.lanvebex.picscollage.c.TextBackgroundFragment;

/**
 * The background panel under the name the single and scrapbook editors use (no category: the
 * category list; a category: its pictures). The collage sticker panel's "pattern" tab opens the
 * text background panel through newInstance(int).
 */
public class PatternFragment extends BackgroundFragment {

	public static PatternFragment newInstance(BackgroundCategory category) {
		return withCategory(new PatternFragment(), category);
	}

	public static BaseMenuFragment newInstance(int containerId) {
		return TextBackgroundFragment.newInstance(containerId);
	}
}
