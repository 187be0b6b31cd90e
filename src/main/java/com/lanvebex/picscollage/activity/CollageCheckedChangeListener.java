package com.lanvebex.picscollage.activity;

import android.widget.RadioGroup;

class CollageCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final CollageActivity activity;

    CollageCheckedChangeListener(CollageActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears stickerTabClicked, so clicking the checked tab again needs two clicks before
     * onTabChecked reruns.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onTabChecked(checkedId);
        activity.stickerTabClicked = false;
    }
}
