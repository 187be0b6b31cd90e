// Small working replacement of the free-placement engine: where a photo starts on the canvas.
package com.nordetix.jigsaw.bean;

import android.graphics.RectF;

import com.lanvebex.picscollage.bean.Size;

public class FreeImageDst {

	private final Size canvasSize;
	private final RectF region;
	private final int rotate;

	/** region is left, top, right, bottom as fractions of the canvas; rotate is in degrees. */
	public FreeImageDst(Size canvasSize, float[] region, int rotate) {
		this.canvasSize = canvasSize;
		this.region = new RectF(region[0] * canvasSize.getWidth(), region[1] * canvasSize.getHeight(),
				region[2] * canvasSize.getWidth(), region[3] * canvasSize.getHeight());
		this.rotate = rotate;
	}

	public Size getCanvasSize() {
		return canvasSize;
	}

	/** The region in canvas pixels. */
	public RectF getRegion() {
		return new RectF(region);
	}

	public int getRotate() {
		return rotate;
	}
}
