/*
 * Handles taps on the scrapbook tool radio buttons, so that tapping the tool that is already
 * checked closes it.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class ScrapbookRadioClickListener
    implements android.view.View.OnClickListener
{

    final ScrapbookActivity activity;

    ScrapbookRadioClickListener(ScrapbookActivity scrapbookactivity)
    {
        activity = scrapbookactivity;
    }

    @Override
    public void onClick(View view)
    {
        // A tap on the checked button closes the tool only once checkedChangeHandled is set; any
        // other tap just sets that flag.
        if (view.getId() == activity.toolRadioGroup.getCheckedRadioButtonId() && activity.checkedChangeHandled)
        {
            activity.clearToolCheck();
            activity.removeToolFragment();
            activity.hideToolPanels();
            return;
        } else
        {
            activity.checkedChangeHandled = true;
            return;
        }
    }
}
