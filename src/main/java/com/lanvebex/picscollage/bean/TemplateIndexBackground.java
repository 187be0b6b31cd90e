package com.lanvebex.picscollage.bean;

/**
 * A template category cell: its picture when not selected and when selected.
 */
public class TemplateIndexBackground {

	private final int normalResId;
	private final int selectedResId;

	public TemplateIndexBackground(int normalResId, int selectedResId) {
		this.normalResId = normalResId;
		this.selectedResId = selectedResId;
	}

	public int getNormalResId() {
		return normalResId;
	}

	public int getSelectedResId() {
		return selectedResId;
	}
}
