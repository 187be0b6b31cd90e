package com.lanvebex.picscollage.activity;

import com.lanvebex.picscollage.MyApplication;
import com.nordetix.ad.widget.ExitAdDialog;
import com.nordetix.ad.widget.ExitAdListener;

class HomeAdListener implements ExitAdListener {

	final HomeActivity activity;

	HomeAdListener(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any exit-ad event refreshes the application's ads. The dialog argument is unused.
	 */
	@Override
	public void onAdEvent(ExitAdDialog dialog) {
		((MyApplication) activity.getApplication()).refreshAds();
	}


}
