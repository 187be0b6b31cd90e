/*
 * Handles a tap on the scrapbook filter list. Depending on dismissOnBack, the tapped filter is
 * either applied to the selected image alone or made the current filter for the whole canvas.
 */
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
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // In this mode the filter goes only to the selected image, and selectedFilter and the
        // highlight stay as they were.
        if (activity.dismissOnBack)
        {
            activity.applyFilterToSelected(activity.filters[position]);
            return;
        } else
        {
            // Otherwise the filter becomes the selection, and the adapter redraws to highlight
            // that position.
            activity.selectedFilter = activity.filters[position];
            activity.applyFilter(activity.filters[position]);
            activity.selectedFilterIndex = position;
            activity.filterAdapter.setSelectedPosition(activity.selectedFilterIndex);
            activity.filterAdapter.notifyDataSetChanged();
            return;
        }
    }
}
