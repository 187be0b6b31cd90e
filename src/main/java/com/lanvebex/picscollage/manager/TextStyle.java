/*
 * Plain holder filled by CustomTextPrefs.getTextStyle; its colors are Android ARGB ints.
 */
package com.lanvebex.picscollage.manager;

import com.lanvebex.picscollage.manager.TextWatermarkWrapperInterface.Gravity;

public class TextStyle {
	
	public Gravity gravity;
	public int textColor;
	public int backgroundColor;
	public int strokeColor;
	
	public boolean hasStroke;
	public boolean hasBackground;
	
	public String typefaceName;
	public String typefacePath;
}
