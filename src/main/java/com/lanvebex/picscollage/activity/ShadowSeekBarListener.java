/*
 * Sets the collage template's shadow width from the bar progress and requests a redraw of the
 * view.
 */
package com.lanvebex.picscollage.activity;

import android.widget.SeekBar;

/**
 * The adjust popup's shadow bar: progress 0..100 gives a shadow width of 0..5.
 */
class ShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SingleActivity activity;

    ShadowSeekBarListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The float cast keeps fractions: progress 30 gives 1.5, where integer division would give
        // 1.
        activity.jigsawView.getJigsawTemplate().setShadowWidth((float) progress / 20);
        activity.jigsawView.postInvalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
