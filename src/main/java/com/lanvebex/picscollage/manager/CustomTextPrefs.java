/*
 * Singleton that stores text style settings in the "custome_pref" preferences through PrefsUtil
 * and rebuilds them into a TextStyle. getInstance resets the context to the application context on
 * each call, before the setters or getTextStyle use it.
 */
package com.lanvebex.picscollage.manager;

import android.content.Context;
import android.graphics.Color;

import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.manager.TextWatermarkWrapperInterface.Gravity;
import com.lanvebex.picscollage.utils.PrefsUtil;

public class CustomTextPrefs {

	private Context context;
	static CustomTextPrefs instance;
	private String prefsName = "custome_pref";

	public static synchronized CustomTextPrefs getInstance() {
		if (instance == null) {
			instance = new CustomTextPrefs();
		}
		instance.context = MyApplication.getInstance()
				.getApplicationContext();
		return instance;
	}

	public void setTextColor(int color) {
		PrefsUtil.putInt(context, prefsName, "text_color", color);
	}

	public void setTextGravity(Gravity gravity) {
		PrefsUtil.putInt(context, prefsName, "text_gravity", gravity.getGravityInt());
	}

	public void setBackgroundColor(int color) {
		PrefsUtil.putInt(context, prefsName, "background_color", color);
	}

	public void setHasBackground(boolean flag) {
		PrefsUtil.putBoolean(context, prefsName, "has_background", flag);
	}

	public void setTypeface(String name, String path) {
		PrefsUtil.putStrings(context, prefsName, new String[] { "typeface_name",
				name, "typeface_path", path });
	}

	/**
	 * Returns the name, then the path, matching the keys written by setTypeface.
	 */
	public String[] getTypeface() {
		String[] strings = PrefsUtil.getStrings(context, prefsName,
				new String[] { "typeface_name", "typeface_path" });
		return strings;
	}

	public void setStrokeColor(int color) {
		PrefsUtil.putInt(context, prefsName, "stroke_color", color);
	}

	public TextStyle getTextStyle() {
		int[] ints = PrefsUtil.getInts(context, prefsName, 0, new String[] {
				"text_color", "stroke_color", "background_color" });
		// Flags that were never set read as true, so has_stroke and has_background are on by
		// default.
		boolean[] booleans = PrefsUtil.getBooleans(context, prefsName, true,
				new String[] { "has_stroke", "has_background" });
		String[] typefaces = getTypeface();
		int textGravity = PrefsUtil.getInt(context, prefsName, "text_gravity",
				Gravity.LEFT.getGravityInt());

		TextStyle style = new TextStyle();

		// Read again here with a white default. White, whether stored or unset, becomes black
		// below, and any other stroke color is kept.
		int strokeColor = PrefsUtil.getInt(context, prefsName, "stroke_color", Color.WHITE);

		style.hasStroke = booleans[0];
		style.hasBackground = booleans[1];
		// A text color of 0, which is also the value when none is stored, becomes white.
		style.textColor = ints[0] == 0 ? Color.WHITE : ints[0];
		style.strokeColor = strokeColor == Color.WHITE ? Color.BLACK : strokeColor;
		style.backgroundColor = ints[2];
		// A stored gravity that is missing or not 1, 2 or 4 maps to LEFT.
		style.gravity = Gravity.getGravity(textGravity);
		style.typefaceName = typefaces[0];
		style.typefacePath = typefaces[1];
		return style;
	}

}
