/*
 * Maps the border bar's progress to the collage border width and asks the view to redraw.
 */
package com.lanvebex.picscollage.activity;

import android.widget.SeekBar;

/**
 * The adjust popup's border bar: progress 0..50 gives a border width of 0..10.
 */
class BorderWidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SingleActivity activity;

    BorderWidthSeekBarListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress step adds 0.2, so progress 25 gives 25 * 0.2 = 5.0.
        activity.jigsawView.setJigsawBoarderWidth((float) progress * 0.2f);
        activity.jigsawView.postInvalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
