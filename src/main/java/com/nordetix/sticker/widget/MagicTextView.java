package com.nordetix.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text outlined: first the glyphs stroked in the stroke colour, then
 * filled in the text colour. The root view of ui_textview.
 */
public class MagicTextView extends TextView {
    private int strokeColor = Color.WHITE;
    private float strokeWidth;
    private boolean strokeEnabled;
    private String typefaceName;
    /** Set while onDraw swaps the text colour, so the swap does not schedule another draw. */
    private boolean frozen;

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    /** Turns the outline on with the current stroke colour. */
    public void applyStroke() {
        strokeEnabled = true;
        invalidate();
    }

    public void enableStroke() {
        applyStroke();
    }

    public void clearStroke() {
        strokeEnabled = false;
        invalidate();
    }

    public String getTypefaceName() {
        return typefaceName;
    }

    public void setCustomTypeface(Typeface typeface, String name) {
        setTypeface(typeface);
        typefaceName = name;
    }

    public void applyTypeface(Typeface typeface, String name) {
        setCustomTypeface(typeface, name);
    }

    public int getTextColorAlpha() {
        return Color.alpha(getCurrentTextColor());
    }

    public int getStrokeColorAlpha() {
        return Color.alpha(strokeColor);
    }

    /** Gives the text colour the alpha (0-255) and returns the new colour. */
    public int setTextAlpha(int alpha) {
        int color = (alpha << 24) | (getCurrentTextColor() & 0x00FFFFFF);
        setTextColor(color);
        return color;
    }

    /** Gives the stroke colour the alpha (0-255) and returns the new colour. */
    public int setStrokeAlpha(int alpha) {
        setStrokeColor((alpha << 24) | (strokeColor & 0x00FFFFFF));
        return strokeColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeEnabled && Color.alpha(strokeColor) > 0) {
            frozen = true;
            int textColor = getCurrentTextColor();
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            frozen = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }
}
