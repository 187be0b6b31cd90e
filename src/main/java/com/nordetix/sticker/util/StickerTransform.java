/*
 * Accumulates translation, rotation and scale for a sticker and rebuilds one Matrix after each
 * change. Rotation and scale pivot on the center of the bounds. The matrix scales first, then
 * rotates, then translates, and the rotation may snap to multiples of 90 degrees.
 */
package com.nordetix.sticker.util;

import android.graphics.Matrix;

public class StickerTransform {
	private float translateX;
	private float translateY;
	private float width;
	private float height;
	private float left;
	private float top;

	/**
	 * Snap targets, tried in order; the first one within tolerance wins.
	 */
	private float[] rotationSteps = {-270, -180, -90, 0, 90, 180, 270};
	private float rawRotation;
	private float rotation;
	private float snapTolerance = 5f;
	private boolean snapEnabled = false;

	private float scaleX = 1f;
	private float scaleY = 1f;
	private float minScaleX;
	private float minScaleY;
	private float maxScaleX = Float.MAX_VALUE;
	private float maxScaleY = Float.MAX_VALUE;

	private Matrix matrix = new Matrix();

	public StickerTransform(int left, int top, int width, int height) {
		super();
		this.width = width;
		this.left = left;
		this.top = top;
		this.height = height;
	}

	public void setBounds(int left, int top, int width, int height) {
		this.width = width;
		this.left = left;
		this.top = top;
		this.height = height;
	}

	/**
	 * preRotate and preScale put scaling nearest to the point, so a point is scaled, rotated about
	 * the center, then moved by the translation. Bounds set by setBounds only take effect when
	 * this runs.
	 */
	private void updateMatrix() {
		matrix.reset();
		float refX = left + width / 2f;
		float refY = top + height / 2f;
		matrix.setTranslate(translateX, translateY);
		rotation = computeSnappedRotation();
		matrix.preRotate(rotation, refX, refY);
		// Scaling now
		matrix.preScale(scaleX, scaleY, refX, refY);
	}

	private float computeSnappedRotation() {
		float rotation = rawRotation;
		if (snapEnabled) {
			for (float step : rotationSteps) {
				// The bounds are exclusive: with a tolerance of 5, a raw 87 snaps to 90, but 85
				// stays 85.
				if (isWithin(rawRotation, step, snapTolerance)) {
					rotation = step;
					break;
				}
			}
		}
		return rotation;
	}

	private boolean isWithin(float value, float baseline, float epsilon) {
		return value > baseline - epsilon && value < baseline + epsilon;
	}

	public void translate(float byX, float byY) {
		translateX += byX;
		translateY += byY;
		if (byX != 0 || byY != 0) {
			updateMatrix();
		}
	}

	public void rotate(float degrees) {
		// Wraps once into the open range (-360, 360); for example, 350 plus 20 gives 10.
		rawRotation += degrees;
		if (rawRotation >= 360f) {
			rawRotation -= 360f;
		} else if (rawRotation <= -360f) {
			rawRotation += 360f;
		}
		if (degrees != 0) {
			updateMatrix();
		}
	}

	public void scale(float byX, float byY) {
		float scX = scaleX * byX;
		float scY = scaleY * byY;

		// Each axis is clamped to its limits; the minimum starts at 0 and the maximum at
		// Float.MAX_VALUE until set. With a maximum of 3, a scale of 2 times 2 gives 3.
		if (scX >= maxScaleX) {
			scaleX = maxScaleX;
		} else if (scX <= minScaleX) {
			scaleX = minScaleX;
		} else {
			scaleX = scX;
		}

		if (scY >= maxScaleY) {
			scaleY = maxScaleY;
		} else if (scY <= minScaleY) {
			scaleY = minScaleY;
		} else {
			scaleY = scY;
		}

		if (byX != 0 || byY != 0) {
			updateMatrix();
		}
	}

	/**
	 * Returns a copy so callers cannot alter the internal matrix.
	 */
	public Matrix getMatrix() {
		return new Matrix(matrix);
	}

	public float getTranslateX() {
		return translateX;
	}

	public float getTranslateY() {
		return translateY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	/**
	 * Returns the snapped angle from the last update, not the raw sum.
	 */
	public float getRotation() {
		return rotation;
	}

	public void setMaxScale(float maxScaleX, float maxScaleY) {
		this.maxScaleX = maxScaleX;
		this.maxScaleY = maxScaleY;
	}

	public void setMinScale(float minScaleX, float minScaleY) {
		this.minScaleX = minScaleX;
		this.minScaleY = minScaleY;
	}

	public void setSnapEnabled(boolean snapEnabled) {
		this.snapEnabled = snapEnabled;
	}
}
