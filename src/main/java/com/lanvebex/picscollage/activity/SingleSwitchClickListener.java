/*
 * Enters swap mode in the single-image editor: panels, bottom bar, fragment and tabs are cleared,
 * the top panel is shown and the jigsaw view is set to SWITCH.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import com.nordetix.jigsaw.widget.JigsawView;

/**
 * @Description:点击交换
 */
class SingleSwitchClickListener implements View.OnClickListener {
    final SingleActivity activity;

    SingleSwitchClickListener(SingleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.isLocked = true;
        // With isAdjusting set, the next block tap only leaves adjust mode, and
        // SingleBlockSwapListener clears it after a swap.
        activity.isAdjusting = true;
        activity.hideAllPanels();
        activity.hideBottomBar();
        activity.removeCurrentFragment();
        activity.resetTabGroup();

        // 显示交换按钮
        if (!activity.topPanel.isShown()) {
            activity.topPanel.setVisibility(View.VISIBLE);
        }
        activity.jigsawView.setJigsawState(JigsawView.JigsawState.SWITCH);
    }
}
