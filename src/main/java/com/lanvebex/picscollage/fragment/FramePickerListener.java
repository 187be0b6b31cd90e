package com.lanvebex.picscollage.fragment;

import com.lanvebex.picscollage.bean.PhotoFrame;

/**
 * Host of FrameFragment in the single editor.
 */
public interface FramePickerListener {

	void onFrameChanged(PhotoFrame frame);
}
