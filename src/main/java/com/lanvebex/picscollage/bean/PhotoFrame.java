package com.lanvebex.picscollage.bean;

/**
 * A frame of the frame panel: category -1 is "no frame", 1 a frame picture resource.
 */
public class PhotoFrame {

	private final int frameCategory;
	private final int frameResId;
	private final int previewResId;

	public PhotoFrame(int frameCategory, int frameResId, int previewResId) {
		this.frameCategory = frameCategory;
		this.frameResId = frameResId;
		this.previewResId = previewResId;
	}

	public int getFrameCategory() {
		return frameCategory;
	}

	public int getFrameResId() {
		return frameResId;
	}

	public int getPreviewResId() {
		return previewResId;
	}
}
