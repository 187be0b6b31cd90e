/*
 * Handler bound to the home screen. Each message goes straight to the base Handler with no
 * app-specific handling.
 */
package com.lanvebex.picscollage.activity;

import android.os.Handler;
import android.os.Message;

class HomeMessageHandler extends Handler {

	final HomeActivity activity;

	HomeMessageHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
