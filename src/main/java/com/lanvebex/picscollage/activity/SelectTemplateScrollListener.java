/*
 * Keeps the type tabs in step with the template list. Once scrolling stops, the tab is set from
 * the type of the first visible template.
 */
package com.lanvebex.picscollage.activity;

import android.widget.AbsListView;

class SelectTemplateScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final SelectTemplateActivity activity;

    SelectTemplateScrollListener(SelectTemplateActivity selecttemplateactivity)
    {
        activity = selecttemplateactivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Only when scrolling stops (idle): the type id minus 2 gives the tab, e.g. type 2 selects
        // tab 0.
        if (scrollState == SCROLL_STATE_IDLE)
        {
            int firstPosition = view.getFirstVisiblePosition();
            // Type ids start at 2, so type 2 maps to tab 0 and type 4 maps to tab 2.
            int tab = -2 + activity.templateAdapter.getTemplate(firstPosition).getTypeId();
            activity.selectTypeTab(tab);
        }
    }
}
