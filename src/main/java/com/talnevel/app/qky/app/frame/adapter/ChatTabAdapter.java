/*
 * Supplies a ViewPager with fragments taken by index from a caller-owned list and, as that pager's
 * own page-change listener, keeps a TopTabWidget in step with the visible page. Because the
 * constructor registers the listener, building the adapter is enough to tie page selection to the
 * tabs. The scroll callbacks only log.
 */
package com.talnevel.app.qky.app.frame.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.frame.view.TopTabWidget;

import java.util.List;

/**
 * 聊天群组Adapter
 *
 */
public class ChatTabAdapter extends FragmentStatePagerAdapter
		implements ViewPager.OnPageChangeListener {

	private Context mContext;

	private List<Fragment> mFragments;

	private ViewPager mViewPager;

	private TopTabWidget mTopTabWidget;

	public ChatTabAdapter(FragmentManager fm, Context context,
			ViewPager viewPager, List<Fragment> fragments,
			TopTabWidget topTabWidget) {
		super(fm);
		mContext = context;

		mViewPager = viewPager;

		mFragments = fragments;

		mTopTabWidget = topTabWidget;

		mViewPager.setOnPageChangeListener(this); // 设置页变化监听为当前Adapter

	}

	@Override
	public int getCount() {

		// Counts the caller's list directly, since only its reference is stored, so later changes
		// to that list show up here.
		return this.mFragments.size();
	}

	@Override
	public Fragment getItem(int position) {

		return this.mFragments.get(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		AbLogUtil.i(mContext, "ChatTabAdapter------>onPageScrollStateChanged---->"+state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		AbLogUtil.i(mContext, "ChatTabAdapter------>onPageScrolled---->"+position+"----"+positionOffset+"----"+positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {

		AbLogUtil.i(mContext, "ChatTabAdapter------>onPageSelected---->"+position);

		// Passes the new page index on, so the widget marks the tab at the same position; tabs and
		// fragments must share one order.
		mTopTabWidget.setTabsDisplay(mContext, position);
	}

}
