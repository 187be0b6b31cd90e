/*
 * Opens the scrapbook filter list and closes the other tool panels.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class ScrapbookFilterClickListener implements View.OnClickListener {

	final ScrapbookActivity activity;

	ScrapbookFilterClickListener(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// dismissOnBack is set so the back key closes this list.
		activity.dismissOnBack = true;
		activity.hideToolPanels();
		activity.hideBottomBar();
		// The list is opened only if it is hidden, with the selection highlight off. The tool
		// fragment is cleared in either case.
		if (!activity.filterListLayout.isShown()) {
			activity.filterAdapter.setHideSelection(true);
			activity.filterListLayout.setVisibility(View.VISIBLE);
			activity.filterCloseButton.setVisibility(View.VISIBLE);
			activity.filterAdapter.notifyDataSetChanged();
		}
        activity.removeToolFragment();
        activity.clearToolCheck();
	}

}
