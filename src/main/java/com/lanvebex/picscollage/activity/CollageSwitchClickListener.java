/*
 * Enters block swap mode: edit mode is set, panels, bottom bar, fragment and tab selection are
 * cleared, the edit layout is shown and the jigsaw view is put in SWITCH state.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import com.nordetix.jigsaw.widget.JigsawView;

class CollageSwitchClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollageSwitchClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.isLocked = true;
        activity.inEditMode = true;

        activity.hideAllPanels();
        activity.hideBottomBar();
        activity.removeFragment();
        activity.clearTabSelection();
        if (!activity.editLayout.isShown()) {
            activity.editLayout.setVisibility(View.VISIBLE);
        }
        activity.jigsawView.setJigsawState(JigsawView.JigsawState.SWITCH);
    }
}
