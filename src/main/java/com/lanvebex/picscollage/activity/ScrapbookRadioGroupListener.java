package com.lanvebex.picscollage.activity;

import android.widget.RadioGroup;

class ScrapbookRadioGroupListener implements RadioGroup.OnCheckedChangeListener {

	final ScrapbookActivity activity;

	ScrapbookRadioGroupListener(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every check change switches fragment and clears stickerToolsOpen. The next tap on that
		// tab then only sets it again.
		activity.switchFragment(checkedId);
		activity.stickerToolsOpen = false;
	}

}
