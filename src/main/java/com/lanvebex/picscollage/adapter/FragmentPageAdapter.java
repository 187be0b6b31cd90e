/*
 * Backs a fragment pager: page count and titles come from a FragmentInfo list, and the fragments
 * come from a FragmentFactory, indexed by the same position. Until setPages is called, the list is
 * empty, so the pager shows no pages.
 */
package com.lanvebex.picscollage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvebex.picscollage.bean.FragmentInfo;
import com.lanvebex.picscollage.sticker.FragmentFactory;

import java.util.ArrayList;

public class FragmentPageAdapter extends FragmentPagerAdapter {

	private ArrayList<FragmentInfo> pages = new ArrayList<FragmentInfo>();
	private FragmentFactory fragmentProvider;

	public FragmentPageAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public void setPages(ArrayList<FragmentInfo> pages, FragmentFactory fragmentProvider) {
		// A null list is ignored entirely, and the provider is not updated either.
		if (pages == null) {
			return;
		}
		this.pages = pages;
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).title;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for this only when it holds no fragment for the position, so
		// the factory must build fragments with matching position indices.
		return fragmentProvider.createFragment(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

}
