/*
 * Shows the fragment for a newly checked tool tab and clears the pending flag that the top-button
 * listener checks.
 */
package com.lanvebex.picscollage.activity;

import android.widget.RadioGroup;

class SingleCheckedChangeListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final SingleActivity activity;

    SingleCheckedChangeListener(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        activity.showFragmentForId(checkedId);
        // Clearing isPending means the next click on the same button sets the flag again instead
        // of reopening the fragment.
        activity.isPending = false;
    }
}
