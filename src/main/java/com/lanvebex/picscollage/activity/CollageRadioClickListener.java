/*
 * Lets a second tap on the already checked collage tab close its fragment and panels.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class CollageRadioClickListener implements View.OnClickListener {

	final CollageActivity activity;

	CollageRadioClickListener(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// suppressCheck arms on the first click. Only a later click on the currently checked tab,
		// while armed, closes everything.
		if (v.getId() == activity.tabGroup.getCheckedRadioButtonId() && activity.suppressCheck) {
			activity.removeFragment();
			activity.clearTabSelection();
			activity.hideAllPanels();
		} else {
			activity.suppressCheck = true;
		}
	}

}
