/*
 * Waiting screen that shows a loading layout, ignores the back key and finishes itself as soon as
 * it is paused; its stop, pause and destroy steps are logged.
 */
package com.nordetix.ad;

import android.app.Activity;
import android.os.Bundle;

import com.nordetix.ad.tracking.AdLogger;

public class AdLoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_nordetix_ad_sdk_acitivy_adloading);
	}
	
	/**
	 * Left empty, so back presses do nothing.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AdLogger.logMessage("等待页onStop");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AdLogger.logMessage("等待页onPause");
		this.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdLogger.logMessage("等待页onDestroy");
	}

}
