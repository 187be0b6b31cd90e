/*
 * Checks that TypefaceColorSpannable's updateDrawState sets both the paint's colour and its
 * typeface.
 */
package com.lanvebex.picscollage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A TypefaceColorSpannable paints its text in its own colour and typeface. */
@RunWith(RobolectricTestRunner.class)
public class TypefaceColorSpannableTest {

    @Test
    public void spanAppliesItsColorAndTypeface() {
        TextPaint paint = new TextPaint();
        // The empty braces make an anonymous subclass; assertSame then requires the very Typeface
        // object, not an equal one.
        new TypefaceColorSpannable(Typeface.MONOSPACE, Color.RED) { }.updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertSame(Typeface.MONOSPACE, paint.getTypeface());
    }
}
