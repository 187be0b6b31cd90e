/*
 * Resets the stroke: moving the alpha bar to its maximum drops the current mode's alpha to zero,
 * then the stroke color is saved.
 */
package com.lanvebex.picscollage.c;

import android.view.View;

class ColorResetListener implements View.OnClickListener {
    final TextColorFragment owner;

    ColorResetListener(TextColorFragment fragment) {

        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.alphaSeekBar.setProgress(owner.alphaSeekBar.getMax());
        owner.saveStrokeColor();
    }
}
