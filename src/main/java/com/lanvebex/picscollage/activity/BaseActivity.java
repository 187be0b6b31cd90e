/*
 * Base for the app's screens: each instance registers itself with the application object on
 * create, reports resume and pause to one analytics agent, and reports start and stop to another
 * as a session. initActionBar can style the platform action bar with the logo and a back arrow.
 * Subclasses that override these callbacks must call super so that registration and the sessions
 * stay paired.
 */
package com.lanvebex.picscollage.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;
import com.nordetix.moreapp.util.MoreAppUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication app = (MyApplication) getApplication();
		app.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initActionBar() {
		// The platform action bar only exists from API 11, so older devices keep the default
		// window and skip every call below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setIcon(null);
			getActionBar().setDisplayUseLogoEnabled(true);
			getActionBar().setLogo(getResources().getDrawable(R.drawable.logo_nocrop));
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(
					getBaseContext().getResources().getDrawable(R.color.action_bar_bg_nocrop));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		String api_key = MoreAppUtils.getApiKey(this, getString(R.string.flurry_key));
		FlurryAgent.onStartSession(this, api_key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
