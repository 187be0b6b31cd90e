/*
 * Takes the RadioButton's button drawable and removes it from the superclass, so the superclass no
 * longer draws it at the left. onDraw then draws the drawable itself, centred. The drawable's
 * state is kept in step with the view, so a state-list picture still follows the checked and
 * pressed states.
 */
package com.lanvebex.picscollage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that shows its button image centred in the view instead of at the left edge.
 */
public class CenteredRadioImageButton extends RadioButton {

    private Drawable image;

    public CenteredRadioImageButton(Context context) {
        this(context, null);
    }

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = getButtonDrawable();
        // Clearing the button drawable stops the superclass from drawing it at the left edge.
        setButtonDrawable(null);
        if (image != null) {
            // The callback lets the drawable invalidate this view. verifyDrawable below must
            // accept it for that to take effect.
            image.setCallback(this);
            image.setState(getDrawableState());
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (image != null) {
            image.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The drawable is no longer known to the superclass, so it has to be accepted here for its
        // invalidations to count.
        return who == image || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            int w = image.getIntrinsicWidth();
            int h = image.getIntrinsicHeight();
            // If the intrinsic size is unknown or does not fit, a square of the shorter side is
            // used. For example, a 48x48 picture in a 40x100 view is drawn 40x40 at left 0, top
            // 30.
            if (w <= 0 || h <= 0 || w > getWidth() || h > getHeight()) {
                int side = Math.min(getWidth(), getHeight());
                w = side;
                h = side;
            }
            // For example, a 24x24 picture in a 100x60 view gets left (100-24)/2 = 38 and top
            // (60-24)/2 = 18.
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            image.setBounds(left, top, left + w, top + h);
            image.draw(canvas);
        }
    }
}
