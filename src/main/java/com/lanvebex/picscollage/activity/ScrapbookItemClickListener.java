package com.lanvebex.picscollage.activity;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class ScrapbookItemClickListener
    implements AdapterView.OnItemClickListener
{

    final ScrapbookActivity activity;

    ScrapbookItemClickListener(ScrapbookActivity scrapbookactivity)
    {
        activity = scrapbookactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // In filter mode the tapped filter is only passed on; the stored selection and the
        // highlighted item stay unchanged.
        if (activity.dismissOnBack)
        {
            activity.loadFilterPreview(activity.filters[i]);
            return;
        } else
        {
            // Otherwise the filter becomes the selection, and the adapter redraws to highlight
            // position i.
            activity.selectedFilter = activity.filters[i];
            activity.applyFilter(activity.filters[i]);
            activity.selectedIndex = i;
            activity.filterAdapter.setSelectedPosition(activity.selectedIndex);
            activity.filterAdapter.notifyDataSetChanged();
            return;
        }
    }
}
