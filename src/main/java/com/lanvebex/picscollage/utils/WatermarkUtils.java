package com.lanvebex.picscollage.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws the watermark picture in the bottom right corner of a rendered canvas.
 */
public class WatermarkUtils {

	/**
	 * The mark takes a quarter of the canvas width (its own size when smaller), keeps its aspect
	 * ratio and sits one fiftieth of the width away from the corner. A null mark draws nothing.
	 */
	public static void drawWatermark(Canvas canvas, Bitmap watermark) {
		if (watermark == null) {
			return;
		}
		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();
		int width = Math.min(watermark.getWidth(), canvasWidth / 4);
		int height = watermark.getHeight() * width / watermark.getWidth();
		int margin = canvasWidth / 50;
		Rect dst = new Rect(canvasWidth - margin - width, canvasHeight - margin - height,
				canvasWidth - margin, canvasHeight - margin);
		canvas.drawBitmap(watermark, null, dst, null);
	}
}
