package com.lanvebex.picscollage.bean;

import java.io.Serializable;

/**
 * An entry of the background panel: category -1 clears the background, 0 opens the colours, 1 the
 * pictures listed in patternResIds.
 */
public class BackgroundCategory implements Serializable {

	private final int backgroundCategory;
	private final int iconResId;
	private final int nameResId;
	private final int[] patternResIds;

	public BackgroundCategory(int backgroundCategory, int iconResId, int nameResId, int[] patternResIds) {
		this.backgroundCategory = backgroundCategory;
		this.iconResId = iconResId;
		this.nameResId = nameResId;
		this.patternResIds = patternResIds;
	}

	public int getBackgroundCategory() {
		return backgroundCategory;
	}

	public int getIconResId() {
		return iconResId;
	}

	public int getNameResId() {
		return nameResId;
	}

	public int[] getPatternResIds() {
		return patternResIds;
	}
}
