package com.lanvebex.picscollage.activity;

import android.view.View;

class SingleShowFiltersListener implements View.OnClickListener {
    final SingleActivity activity;

    SingleShowFiltersListener(SingleActivity activity) {
        this.activity = activity;
    }

    /**
     * Enters adjust mode and opens the filter panel. Setting isLocked makes the next popup dismiss
     * keep the block selected.
     */
    public void onClick(View view) {
        activity.isLocked = true;
        activity.isAdjusting = true;
        activity.hideAllPanels();
        activity.hideBottomBar();

        // 开启滤镜界面
        if (!activity.filterPanel.isShown()) {
            activity.filterAdapter.setHideSelection(true);
            activity.filterPanel.setVisibility(View.VISIBLE);
            activity.closeFilterButton.setVisibility(View.VISIBLE);
            activity.filterAdapter.notifyDataSetChanged();
        }
        activity.removeCurrentFragment();
        activity.resetTabGroup();
    }
}
