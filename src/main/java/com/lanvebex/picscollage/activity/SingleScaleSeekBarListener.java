/*
 * Scales the jigsaw view down as the seek bar advances. Tracking start and stop need no handling.
 */
package com.lanvebex.picscollage.activity;

import android.widget.SeekBar;

class SingleScaleSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final SingleActivity activity;

    SingleScaleSeekBarListener(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The progress is taken as a percentage of shrink: progress 0 gives scale 1.0 and progress
        // 20 gives 0.8.
        float scale = (100 - progress) / 100F;
        // The setScaleX and setScaleY methods exist from Honeycomb on, so on older versions the
        // bar has no effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            activity.jigsawView.setScaleX(scale);
            activity.jigsawView.setScaleY(scale);
            activity.jigsawView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
