/*
 * Shrinks the jigsaw view as the seek bar's progress grows; the start and stop tracking callbacks
 * do nothing.
 */
package com.lanvebex.picscollage.activity;

import android.os.Build;
import android.widget.SeekBar;

class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CollageActivity activity;

    CollageSeekBarListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress p gives scale (100 - p) / 100, e.g. 0 keeps full size and 20 gives 0.8.
        float scale = ((float) (100 - progress)) / 100F;
        // setScaleX and setScaleY exist from API 11, so on older devices the view keeps its size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.jigsawView.setScaleX(scale);
            activity.jigsawView.setScaleY(scale);
            activity.jigsawView.invalidate();
        }
    }
}
