// Small working replacement of the free-placement engine: one photo on the canvas and its placement.
package com.nordetix.jigsaw.widget;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.nordetix.jigsaw.bean.FreeImageDst;

public class FreeImageItem {

	private String imagePath;
	private final FreeImageDst dst;
	private volatile Bitmap bitmap;
	/** Centre on the canvas, scale and rotation (degrees), changed by the user's gestures. */
	float centerX, centerY, scale = 1f, rotate;

	public FreeImageItem(String imagePath, FreeImageDst dst) {
		this.imagePath = imagePath;
		this.dst = dst;
		RectF region = dst.getRegion();
		this.centerX = region.centerX();
		this.centerY = region.centerY();
		this.rotate = dst.getRotate();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	FreeImageDst getDst() {
		return dst;
	}

	void replace(String path, Bitmap bitmap) {
		this.imagePath = path;
		this.bitmap = bitmap;
	}

	/** The photo fitted into its region with its own aspect ratio, centred on 0,0, before scale. */
	RectF getBaseRect() {
		RectF region = dst.getRegion();
		float w = region.width();
		float h = region.height();
		Bitmap b = bitmap;
		if (b != null && b.getWidth() > 0 && b.getHeight() > 0) {
			float ratio = (float) b.getWidth() / b.getHeight();
			if (ratio > w / h) {
				h = w / ratio;
			} else {
				w = h * ratio;
			}
		}
		return new RectF(-w / 2f, -h / 2f, w / 2f, h / 2f);
	}

	/** Whether the canvas point lies on the photo or its border of the given width. */
	boolean contains(float x, float y, float boarderWidth) {
		double rad = Math.toRadians(-rotate);
		float dx = x - centerX;
		float dy = y - centerY;
		float lx = (float) (dx * Math.cos(rad) - dy * Math.sin(rad)) / scale;
		float ly = (float) (dx * Math.sin(rad) + dy * Math.cos(rad)) / scale;
		RectF r = getBaseRect();
		float b = boarderWidth / scale;
		r.inset(-b, -b);
		return r.contains(lx, ly);
	}
}
