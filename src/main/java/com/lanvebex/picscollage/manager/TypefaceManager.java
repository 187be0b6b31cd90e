/*
 * Lazily created singleton that serves Typeface objects from a map keyed by font path and holds an
 * optional FontList. getInstance and the accessors synchronize, so they share one lock.
 */
package com.lanvebex.picscollage.manager;

import android.content.Context;
import android.graphics.Typeface;

import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.bean.FontList;

import java.util.HashMap;
import java.util.Map;

public class TypefaceManager {

	private static TypefaceManager instance;

	private Context context;

	private HashMap<String, Typeface> typefaceMap;

	private String[] fontNames = { "cooper_becker_poster_black.ttf",
			"FUTURAN.TTF", "YanoneKaffeesatz-Regular.otf",
			"MarketingScript.ttf",
			"one_trick_pony_tt.ttf", "carbontype.ttf", "kulminoituva.ttf",
			"sweet_hearts_tt.ttf", "YAKITORI.TTF"
	};

	private FontList fontList;

	private TypefaceManager() {
		typefaceMap = new HashMap<String, Typeface>();
		context = MyApplication.getInstance().getApplicationContext();
	}

	public static final synchronized TypefaceManager getInstance() {
		if (instance == null) {
			instance = new TypefaceManager();
		}

		return instance;
	}

	public synchronized FontList getFontList() {
		return fontList;
	}

	public synchronized void clearFontList() {
		fontList = null;
	}

	public synchronized Map<String, Typeface> getTypefaceMap() {
		return typefaceMap;
	}

	private synchronized Typeface findTypeface(String id) {
		Map<String, Typeface> map = getTypefaceMap();
		return map == null ? null : map.get(id);
	}

	public Typeface getTypeface(String path) {
		// Returns null when no Typeface is stored under that path; this lookup does not load the
		// file.
		return findTypeface(path);
	}


	public static Typeface loadTypeface(Context context, String path) {
		Typeface typeface = null;
		try {
			// Typeface.createFromFile throws a RuntimeException for a missing or unreadable font.
			// That exception is swallowed, so callers get null and must check for it.
			typeface = Typeface.createFromFile(path);
		} catch (RuntimeException e) {
		}
		return typeface;
	}
}
