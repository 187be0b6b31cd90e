/*
 * Relays each ViewPager event (page selection, scrolling and scroll-state changes) unchanged to
 * the protected hooks of the BaseFragmentActivity it was built with.
 */
package com.lanvebex.picscollage.sticker;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {
	final BaseFragmentActivity activity;

	PageChangeForwarder(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		activity.onPageScrolled(position, positionOffset, positionOffsetPixels);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		activity.onPageScrollStateChanged(state);

	}
}
