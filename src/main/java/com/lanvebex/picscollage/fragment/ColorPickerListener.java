package com.lanvebex.picscollage.fragment;

/**
 * Single-editor host of the colour list.
 */
public interface ColorPickerListener {

	void onColorChanged(int type, int color);

	/** Back from the colours of that type to the category list. */
	void showPatternFragment(int type);
}
