/*
 * Handles taps on the single-image tool tabs, so that tapping the tab that is already checked
 * closes its tool.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class SingleRadioClickListener
    implements android.view.View.OnClickListener
{

    final SingleActivity activity;

    SingleRadioClickListener(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void onClick(View view)
    {
        // A tap on the checked tab closes it only once isTabChanging is set; any other tap just
        // sets that flag.
        if (view.getId() == activity.tabGroup.getCheckedRadioButtonId() && activity.isTabChanging)
        {
            activity.removeCurrentFragment();
            activity.resetTabGroup();
            activity.hideAllPanels();
            return;
        } else
        {
            activity.isTabChanging = true;
            return;
        }
    }
}
