package com.lanvebex.picscollage.fragment;

import com.lanvebex.picscollage.bean.PhotoFrame;

/**
 * Host of FrameFragment in the collage editor.
 */
public interface OnFrameSelectedListener {

	void onFrameSelected(PhotoFrame photoFrame);
}
