package com.lanvebex.picscollage.activity;

import android.view.View;

class SingleShowMoveToolsListener
    implements android.view.View.OnClickListener
{

    final SingleActivity activity;

    SingleShowMoveToolsListener(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void onClick(View view)
    {
        // isLocked keeps the block selected when the popup closes; isAdjusting makes later filter
        // taps leave the stored filter alone.
        activity.isLocked = true;
        activity.isAdjusting = true;
        activity.hideAllPanels();
        activity.hideBottomBar();
        if (!activity.moveToolsLayout.isShown())
        {
            activity.moveToolsLayout.setVisibility(View.VISIBLE);
        }
        activity.removeCurrentFragment();
        activity.resetTabGroup();
    }
}
