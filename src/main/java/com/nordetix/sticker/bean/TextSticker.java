/*
 * Mirrors the text styling of a sticker's text view in plain fields, so it can be read back
 * without querying the view. The constructor reads the view once, and most setters then write both
 * the field and the view to keep the two in step. The line and stroke helpers pass straight to the
 * view.
 */
package com.nordetix.sticker.bean;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.nordetix.sticker.widget.MagicTextView;
import com.nordetix.sticker.widget.StickerViewContainer;

public class TextSticker extends Sticker {
    private int gravity;
    private String text;
    private int backgroundColor = Color.TRANSPARENT;
    private int textColor;
    private int strokeColor;
    private String typefaceName;

    /**
     * Only containers whose view is this text view type are accepted; any other view throws
     * UnsupportedOperationException before any field is set.
     */
    public TextSticker(StickerViewContainer container) {
        super(container);
        if (!(container.getView() instanceof MagicTextView)) {
            throw new UnsupportedOperationException();
        } else {
            MagicTextView textView = (MagicTextView) container.getView();
            init(textView);
        }
    }

    /**
     * Reads the view's current state once; if the background is not a plain color drawable,
     * backgroundColor keeps its transparent default.
     */
    private void init(MagicTextView textView) {
        gravity = textView.getGravity();
        Drawable d = textView.getBackground();
        if (d instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) d).getColor();
        }
        textColor = textView.getCurrentTextColor();
        strokeColor = textView.getStrokeColor();
        typefaceName = textView.getTypefaceName();
        text = textView.getText().toString();
    }


    public int getGravityInt() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        ((MagicTextView) getView()).setGravity(gravity);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        ((MagicTextView) getView()).setText(text);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        getView().setBackgroundColor(backgroundColor);
    }

    public String getTypefaceName() {
        return typefaceName;
    }

    /**
     * Stores the name only and leaves the view's typeface as it is; setTypeface changes both.
     */
    public void setTypefaceName(String typefaceName) {
        this.typefaceName = typefaceName;
    }

    public void setTypeface(Typeface typeface, String name) {
        getView().applyTypeface(typeface, name);
        setTypefaceName(name);
    }

    /**
     * Narrows the return type so callers can use the text view's methods without casting; the cast
     * holds because the constructor rejected other views.
     */
    @Override
    public MagicTextView getView() {
        return (MagicTextView) super.getView();
    }



    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        getView().setTextColor(textColor);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        getView().setStrokeColor(strokeColor);
    }

    /**
     * Reads the color from the view on each call, while getTextColor returns the cached field.
     */
    public int getCurrentTextColor() {
        return getView().getCurrentTextColor();
    }

    public int getStrokeColorAlpha() {
        return getView().getStrokeColorAlpha();
    }

    public int getTextColorAlpha() {
        return getView().getTextColorAlpha();
    }
    
    /**
     * The view applies the alpha and returns the resulting color, which replaces the cached text
     * color so the getter matches the view.
     */
    public int setColorAlpha(int alpha){
    	textColor = getView().setTextAlpha(alpha);
    	return textColor;
    }
    

    public int setStrokeColorAlpha(int alpha){
    	strokeColor = getView().setStrokeAlpha(alpha);
    	return strokeColor;
    }

    /**
     * Only the view changes here; the cached strokeColor keeps its last value.
     */
    public void clearStrokeColor() {
        getView().clearStroke();
    }

    public void enableStrokeColor() {
        getView().enableStroke();
    }

    /**
     * The line settings here and below go to the view only and are not cached.
     */
    public void setMaxLines(int maxLines) {
        getView().setMaxLines(maxLines);
    }

    public void setMinLines(int minLines) {
        getView().setMinLines(minLines);
    }

    public void setLines(int lines) {
        getView().setLines(lines);
    }
    
    public void setSingleLine(boolean singleLine){
    	getView().setSingleLine(singleLine);
    }
}
