/*
 * Resets the background: pushing the alpha bar to its maximum makes the background fully
 * transparent, and the resulting color is then saved.
 */
package com.lanvebex.picscollage.c;

import android.view.View;

class BackgroundResetListener implements View.OnClickListener {
    final TextBackgroundFragment owner;

    BackgroundResetListener(TextBackgroundFragment fragment) {

        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.alphaSeekBar.setProgress(owner.alphaSeekBar.getMax());
        owner.saveBackgroundColor();
    }
}
