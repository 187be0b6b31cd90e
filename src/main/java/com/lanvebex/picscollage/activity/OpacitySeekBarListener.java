/*
 * Rewrites only the alpha byte of the collage border colour from the bar progress, keeping its
 * red, green and blue, then requests a redraw.
 */
package com.lanvebex.picscollage.activity;

import android.widget.SeekBar;

/**
 * The adjust popup's border opacity bar: progress 0 keeps the border opaque, 100 makes it clear.
 */
class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SingleActivity activity;

    OpacitySeekBarListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int color = activity.jigsawView.getJigsawTemplate().getJigsawBoarderColor();
        // Integer arithmetic: progress 50 gives 255 - 12750 / 100 = 255 - 127 = 128.
        int alpha = 255 - progress * 255 / 100;
        // The mask keeps the low 24 colour bits while the new alpha fills the top byte.
        activity.jigsawView.getJigsawTemplate().setJigsawBoarderColor((alpha << 24) | (color & 0xFFFFFF));
        activity.jigsawView.postInvalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
