/*
 * Handles a tap on the single-image filter list. In adjust mode the filter goes to the selected
 * block only; otherwise it becomes the current filter for all blocks and is highlighted.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class SingleItemClickListener
    implements AdapterView.OnItemClickListener
{

    final SingleActivity activity;

    SingleItemClickListener(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (activity.isAdjusting)
        {
            // In this mode selectedFilter and the highlight are left unchanged, so the tap changes
            // only the selected block.
            activity.applyFilterToBlock(activity.defaultFilters[position]);
            return;
        } else
        {
            // Otherwise the filter becomes the selection, and the adapter redraws to highlight
            // that position.
            activity.selectedFilter = activity.defaultFilters[position];
            activity.applyFilterAsync(activity.defaultFilters[position]);
            activity.selectedFilterIndex = position;
            activity.filterAdapter.setSelectedPosition(activity.selectedFilterIndex);
            activity.filterAdapter.notifyDataSetChanged();
            return;
        }
    }
}
