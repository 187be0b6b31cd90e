package com.lanvebex.picscollage.bean;

/**
 * A collage template as the template screen lists it: the table row plus its category (typeId)
 * and whether it was tapped. It travels to CollageActivity as the extra "template".
 */
public class Template extends BaseTemplate {

	private int typeId;
	private boolean selected;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
