/*
 * Base activity for the sticker screens. It locks screens below the large size class to portrait
 * and registers itself with the application object. It pairs lifecycle callbacks with analytics
 * calls: Umeng MobclickAgent on resume and pause, and a Flurry session on start and stop.
 * Subclasses get a shared action-bar setup and empty hooks for the home button and for orientation
 * changes. The orientation hooks fire only when multiPaneEnabled is true on a large screen.
 */
package com.lanvebex.picscollage.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;
import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;
import com.nordetix.moreapp.util.MoreAppHelper;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class BaseActivity extends Activity {
	private Dialog loadingDialog;
	private boolean multiPaneEnabled = false;

	public void setupActionBar() {
		// The action bar API exists only from Honeycomb on, so older devices keep their default
		// bar. The home button shows the back-indicator logo in place of an icon and title.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setIcon(null);
			getActionBar().setDisplayUseLogoEnabled(true);
			getActionBar().setLogo(
					getResources().getDrawable(R.drawable.home_as_back_indicator));
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.color.bg_chose_item));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation request is made before super.onCreate, and only screens smaller than the
		// large size class are locked.
		if (!isLargeScreen()) {
			lockPortrait();
		}
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).addActivity(this);
	}

	private void lockPortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry key is resolved through MoreAppHelper from the flurry_key string resource,
		// and onStop ends the same session.
		FlurryAgent.onStartSession(this, MoreAppHelper.getApiKey(this, getString(R.string.flurry_key)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog that is still showing is dismissed before the reference is dropped.
		dismissDialog();
		loadingDialog = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onHomeSelected();
			break;
		default:
			break;
		}
		// The home hook runs first, then the framework's own handling decides the return value.
		return super.onOptionsItemSelected(item);
	}

	protected void onHomeSelected() {
	}

	protected boolean isLargeScreen() {
		// Masks out the size bits of screenLayout, so both large and xlarge compare greater than
		// or equal to SCREENLAYOUT_SIZE_LARGE.
		int screenLayout = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (multiPaneEnabled && isLargeScreen()) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				onPortrait();
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				onLandscape();
			}
		}
	}

	protected void onPortrait() {
	}

	protected void onLandscape() {
	}

	public void dismissDialog() {
		// Does nothing when there is no dialog or it is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
