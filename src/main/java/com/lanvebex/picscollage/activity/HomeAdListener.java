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
	 * The exit dialog's Exit button closes the dialog and ends the app.
	 */
	@Override
	public void onExit(ExitAdDialog dialog) {
		dialog.dismiss();
		((MyApplication) activity.getApplication()).exitApp();
	}


}
