/*
 * Serves the pages of a ViewPager from a list of fragments given by the caller, one page per list
 * entry, in list order.
 */
package com.talnevel.app.qky.app.modules.office.apply.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 申请页面的ViewPager适配器：出差、请假、其他三页
 */
public class ApplyViewPagerAdapter extends FragmentPagerAdapter {

	private Context mContext;

	private List<Fragment> mFragments;

	public ApplyViewPagerAdapter(FragmentManager fm, Context context,
			List<Fragment> fragments) {
		super(fm);
		mContext = context;
		// The caller's list object itself is kept, so the page count follows that list's size.
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
