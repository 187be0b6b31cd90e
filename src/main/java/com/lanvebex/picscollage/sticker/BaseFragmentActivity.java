/*
 * Fragment-based counterpart of BaseActivity that adds a tabbed ViewPager. A subclass fills
 * fragmentInfos, calls setupViewPager after setting its layout, and overrides createFragment to
 * build the pages. Page events flow from the tab strip through PageChangeForwarder to the
 * overridable onPage hooks. It shares the same portrait lock, application registration, analytics
 * pairing and action-bar setup. It also keeps a ready flag that is true from onCreate until
 * onDestroy.
 */
package com.lanvebex.picscollage.sticker;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;
import com.lanvebex.picscollage.MyApplication;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.adapter.FragmentPageAdapter;
import com.lanvebex.picscollage.bean.FragmentInfo;
import com.lanvebex.picscollage.view.PagerSlidingTabStrip;
import com.nordetix.moreapp.util.MoreAppHelper;

import java.util.ArrayList;

public class BaseFragmentActivity extends FragmentActivity implements
		FragmentFactory {
	private boolean multiPaneEnabled = false;
	private Dialog dialog;
	protected boolean ready;
	protected ArrayList<FragmentInfo> fragmentInfos;
	protected PagerSlidingTabStrip tabStrip;
	protected ViewPager viewPager;
	protected FragmentPageAdapter pagerAdapter;
	/**
	 * Built when the activity is constructed, so the forwarder is ready before setupViewPager
	 * attaches it to the tab strip.
	 */
	protected ViewPager.OnPageChangeListener pageChangeListener = new PageChangeForwarder(
			this);
	protected int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).addActivity(this);
		ready = true;
		// Subclasses see currentPage as 1 once this call returns.
		currentPage = 1;
		// Unlike BaseActivity, the portrait lock here is requested after super.onCreate.
		if (!isLargeScreen()) {
			lockPortrait();
		}
	}

	public void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setIcon(null);
			getActionBar().setDisplayUseLogoEnabled(true);
			getActionBar().setLogo(
					getResources().getDrawable(
							R.drawable.home_as_back_indicator));
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.color.bg_chose_item));
		}
	}

	private void lockPortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent
				.onStartSession(this,
						MoreAppHelper.getApiKey(this, getString(R.string.flurry_key)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
		// From here on ready is false, which marks the activity as destroyed for any code that
		// checks the flag.
		ready = false;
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
		// Always returns false, even after the home hook has run, so the event is never reported
		// as consumed.
		return false;
	}

	protected void onHomeSelected() {
	}

	private boolean isLargeScreen() {
		int screenLayout = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The portrait and landscape hooks run only when multiPaneEnabled is set and the screen is
		// large. Other orientation values are ignored.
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
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected void onPageSelected(int position) {
	}

	protected void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	protected void onPageScrollStateChanged(int state) {
	}

	/**
	 * Requires a layout containing tabStrip and viewPager to be set already, and fragmentInfos to
	 * be filled, since all three are used at once.
	 */
	protected void setupViewPager() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
		// Tab text size and indicator height come from dimension resources as pixel offsets, and
		// an underline height of 0 hides the underline.
		tabStrip.setTextSize(getResources().getDimensionPixelOffset(
				R.dimen.tap_strip_text_size));
		tabStrip.setIndicatorColorResource(R.color.tab_indicator);
		tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(
				R.dimen.tab_strip_indicatr_height));
		tabStrip.setShouldExpand(true);
		tabStrip.setUnderlineHeight(0);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());
		// The adapter receives the page list along with this activity as its FragmentFactory.
		pagerAdapter.setPages(fragmentInfos, this);
		viewPager.setAdapter(pagerAdapter);
		// The pager gets its adapter before the strip is bound to it. Page changes are then routed
		// through pageChangeListener.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(pageChangeListener);

	}

	@Override
	public Fragment createFragment(int position) {
		// This default builds no page, so subclasses that call setupViewPager override it.
		return null;
	}

}
