/*
 * Applies the tapped filter either to the single block being edited or to the whole collage.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class CollageItemClickListener implements AdapterView.OnItemClickListener {

	final CollageActivity activity;

	CollageItemClickListener(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes filters directly. In edit mode the collage selection highlight is
		// left unchanged.
		if (activity.inEditMode) {
			activity.applyFilterToBlock(activity.filters[position]);
		} else {
			activity.applyFilterToCollage(activity.filters[position]);

			// Only whole-collage filtering records the index and refreshes the adapter highlight.
			activity.selectedFilterIndex = position;

			activity.filterAdapter.setSelectedPosition(activity.selectedFilterIndex);
			activity.filterAdapter.notifyDataSetChanged();
		}
	}

}
