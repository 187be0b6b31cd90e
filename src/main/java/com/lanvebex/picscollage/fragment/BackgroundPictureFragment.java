package com.lanvebex.picscollage.fragment;

import com.lanvebex.picscollage.bean.BackgroundCategory;

/**
 * The collage editor's name for the pictures of a background category.
 */
public class BackgroundPictureFragment extends BackgroundFragment {

	public static BackgroundPictureFragment newInstance(BackgroundCategory category) {
		return withCategory(new BackgroundPictureFragment(), category);
	}
}
