package com.lanvebex.picscollage.bean;

import android.graphics.Point;

import java.util.List;

/**
 * One block of a shape template: its corner points, its kind (2 = a named shape mask), the shape
 * name, its scale type and, for scale type 3, its centre.
 */
public class Block {

	private int scaleType;
	private List<Point> pointList;
	private int type;
	private String shapeName;
	private int centerX;
	private int centerY;

	public int getScaleType() {
		return scaleType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public List<Point> getPointList() {
		return pointList;
	}

	public void setPointList(List<Point> pointList) {
		this.pointList = pointList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getShapeName() {
		return shapeName;
	}

	public void setShapeName(String shapeName) {
		this.shapeName = shapeName;
	}

	public int getCenterX() {
		return centerX;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}
}
