package com.lanvebex.picscollage.c;

import com.lanvebex.picscollage.bean.PhotoFrame;

/**
 * Host of the frame list: a picked frame goes over the canvas.
 */
public interface ScrapbookFrameListener {

	void onFrameSelected(PhotoFrame photoFrame);
}
