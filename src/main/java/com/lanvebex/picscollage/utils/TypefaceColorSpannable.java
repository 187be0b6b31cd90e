package com.lanvebex.picscollage.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * A text span that sets a typeface, when one is given, as well as the foreground color when a
 * paint is prepared.
 */
public class TypefaceColorSpannable extends ForegroundColorSpan {

	private Typeface typeface;
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// A null typeface leaves the paint's font unchanged, so only the color is applied.
		if(typeface!=null) {
			ds.setTypeface(typeface);
		}
		super.updateDrawState(ds);
	}

	/**
	 * The constructor is protected, so only subclasses and classes in this package can create the
	 * span.
	 */
	protected TypefaceColorSpannable(Typeface typeface, int color) {
		super(color);
		this.typeface = typeface;
	}

}
