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
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Only when scrolling stops (idle): the type id minus 2 gives the tab, e.g. type 2 selects
        // tab 0.
        if (i == SCROLL_STATE_IDLE)
        {
            int j = abslistview.getFirstVisiblePosition();
            int k = -2 + activity.templateAdapter.getTemplate(j).getTypeId();
            activity.selectTypeTab(k);
        }
    }
}
