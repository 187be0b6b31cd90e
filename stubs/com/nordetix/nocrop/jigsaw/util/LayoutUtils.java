// Small working replacement of the free-placement engine: canvas regions and the photo decode size.
package com.nordetix.nocrop.jigsaw.util;

import com.lanvebex.picscollage.bean.Size;

public class LayoutUtils {

	/** Left, top, right, bottom as fractions of the canvas: the whole canvas. */
	public static final float[] FULL_REGION = new float[] { 0f, 0f, 1f, 1f };

	/** Photos are decoded at two thirds of the canvas, enough for any region on it. */
	public static Size getPreviewSize(Size canvas) {
		return new Size(canvas.getWidth() * 2 / 3, canvas.getHeight() * 2 / 3);
	}
}
