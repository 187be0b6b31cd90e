package com.lanvebex.picscollage.activity;

import com.lanvebex.picscollage.view.OnSwitchCheckedListener;
import com.lanvebex.picscollage.view.SwitchButton;

class BaseEditSwitchListener implements OnSwitchCheckedListener {

	final BaseEditActivity activity;

	BaseEditSwitchListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any toggle clears saved. Ads are shown only while the switch is off.
	 */
	@Override
	public void onCheckedChanged(SwitchButton switchButton, boolean open) {
		activity.saved = false;
		if (!open) {
			activity.showAd = true;
		} else {
			activity.showAd = false;
		}
	}

}
