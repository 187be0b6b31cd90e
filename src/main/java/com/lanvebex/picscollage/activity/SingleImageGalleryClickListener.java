package com.lanvebex.picscollage.activity;

import android.view.View;

class SingleImageGalleryClickListener
    implements android.view.View.OnClickListener
{

    final SingleActivity activity;

    SingleImageGalleryClickListener(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Clearing isLocked first makes the popup's dismiss deselect the block instead of only
        // resetting the flag.
        activity.isLocked = false;
        activity.pickImage();
        activity.hideAllPanels();
        activity.removeCurrentFragment();
        activity.resetTabGroup();
    }
}
