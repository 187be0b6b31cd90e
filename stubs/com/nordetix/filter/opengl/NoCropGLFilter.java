// Plain stand-in for the maker's OpenGL filter renderer: a colour transform chosen by the filter id, done on the CPU (id 0 = unchanged).
package com.nordetix.filter.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class NoCropGLFilter {

	/** The filter list's ids in display order; the index picks the look and its strength. */
	private static final int[] IDS = { 0, 86, 202, 93, 24, 113, 6, 50, 76, 7, 129, 79, 75, 23, 15, 13, 28, 59, 56,
			124, 58, 1002, 1012, 1007, 1008, 1001, 1006, 2003, 2004, 2005, 2009, 2010, 1014, 1005, 1010 };
	private static final int LOOKS = 9;

	private final int filterId;
	private int progress = 100;

	public NoCropGLFilter(int filterId) {
		this.filterId = filterId;
	}

	public int getFilterId() {
		return filterId;
	}

	public boolean isFilterProgressAble() {
		return filterId != 0;
	}

	/** 0 leaves the picture as it is, 100 applies the whole look. */
	public void setFilterProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
	}

	/**
	 * Returns a new bitmap of the same size with the look applied; id 0 returns src itself. With
	 * recycleSource the source is recycled once the new bitmap exists.
	 */
	public Bitmap filterBitmap(Context context, Bitmap src, boolean recycleSource) {
		if (filterId == 0 || src == null) {
			return src;
		}
		float[] m = matrix();
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int a = c >>> 24;
			int r = (c >> 16) & 0xff;
			int g = (c >> 8) & 0xff;
			int b = c & 0xff;
			int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[4]);
			int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[9]);
			int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[14]);
			pixels[i] = (a << 24) | (nr << 16) | (ng << 8) | nb;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		if (recycleSource) {
			src.recycle();
		}
		return out;
	}

	private static int clamp(float v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) v;
	}

	/** The look's colour matrix, blended with the identity by the progress. */
	float[] matrix() {
		int index = filterId % 97;
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == filterId) {
				index = i;
			}
		}
		float strength = 0.6f + 0.2f * ((index / LOOKS) % 3);
		ColorMatrix cm = new ColorMatrix();
		switch (index % LOOKS) {
		case 1: // warm
			cm.setScale(1.2f, 1.05f, 0.8f, 1);
			break;
		case 2: // cool
			cm.setScale(0.8f, 1.0f, 1.2f, 1);
			break;
		case 3: // mono
			cm.setSaturation(0);
			break;
		case 4: // sepia
			cm.setSaturation(0);
			cm.postConcat(scale(1.15f, 0.95f, 0.7f));
			break;
		case 5: // vivid
			cm.setSaturation(1.7f);
			cm.postConcat(contrast(1.2f));
			break;
		case 6: // faded
			cm.setSaturation(0.5f);
			cm.postConcat(contrast(0.75f));
			break;
		case 7: // green
			cm.setScale(0.85f, 1.15f, 0.85f, 1);
			break;
		case 8: // rose
			cm.setScale(1.15f, 0.85f, 1.05f, 1);
			break;
		default: // dark
			cm.set(contrast(1.3f));
			cm.postConcat(shift(-40));
			break;
		}
		float[] m = cm.getArray();
		float t = strength * progress / 100f;
		float[] id = new ColorMatrix().getArray();
		for (int i = 0; i < m.length; i++) {
			m[i] = id[i] + (m[i] - id[i]) * t;
		}
		return m;
	}

	private static ColorMatrix scale(float r, float g, float b) {
		ColorMatrix cm = new ColorMatrix();
		cm.setScale(r, g, b, 1);
		return cm;
	}

	private static ColorMatrix contrast(float c) {
		float o = 128 * (1 - c);
		return new ColorMatrix(new float[] { c, 0, 0, 0, o, 0, c, 0, 0, o, 0, 0, c, 0, o, 0, 0, 0, 1, 0 });
	}

	private static ColorMatrix shift(float v) {
		return new ColorMatrix(new float[] { 1, 0, 0, 0, v, 0, 1, 0, 0, v, 0, 0, 1, 0, v, 0, 0, 0, 1, 0 });
	}
}
