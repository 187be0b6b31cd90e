package com.lanvebex.picscollage.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Same watermark drawing as WatermarkUtils, under the name the mirror editor calls.
 */
public class CanvasUtils {

	public static void drawWatermark(Canvas canvas, Bitmap watermark) {
		WatermarkUtils.drawWatermark(canvas, watermark);
	}
}
