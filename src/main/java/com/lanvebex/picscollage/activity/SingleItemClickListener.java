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
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // While adjusting, the tapped filter is only passed on; the stored selection and the
        // highlight stay unchanged.
        if (activity.isAdjusting)
        {
            activity.applyFilterToBlock(activity.defaultFilters[i]);
            return;
        } else
        {
            // Otherwise the filter becomes the selection, and the adapter redraws to highlight
            // position i.
            activity.selectedFilter = activity.defaultFilters[i];
            activity.applyFilterAsync(activity.defaultFilters[i]);
            activity.selectedBlockIndex = i;
            activity.filterAdapter.setSelectedPosition(activity.selectedBlockIndex);
            activity.filterAdapter.notifyDataSetChanged();
            return;
        }
    }
}
