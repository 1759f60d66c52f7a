/*
 * Hosts two fragment tabs in a pager: page 0 holds TrendsFragment and page 1 ReplyFragment.
 * Tapping a tab header moves the pager and restyles both headers, and a swipe reaches
 * onPageSelected, which applies the same styling, so the headers follow the visible page either
 * way. onResume and onPause report page start and end to analytics.
 */
package com.talnevel.app.qky.app.modules.office.space.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter;
import com.talnevel.app.qky.app.modules.office.space.message.fragment.ReplyFragment;
import com.talnevel.app.qky.app.modules.office.space.message.fragment.TrendsFragment;
import com.talnevel.app.qky.core.widget.HackyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrendsActivity extends BaseActivity implements
		OnPageChangeListener {
	
	private Context mContext;
	/** 动态 */
	private static final int TRENDS_PAGER = 0;
	/** 回复 */
	private static final int REPLY_PAGER = 1;
	private int mIndex = TRENDS_PAGER;
	
	/** ViewPager */
	@ViewInject(2131231254)
	private HackyViewPager mViewPager;
	
	@ViewInject(2131232740)
	private TextView mTrendsTV;
	@ViewInject(2131232741)
	private View mTrendsView;
	@ViewInject(2131232742)
	private TextView mReplyTV;
	@ViewInject(2131232743)
	private View mReplyView;

	/** ViewPager适配器 */
	private ApplyViewPagerAdapter mApplyViewPagerAdapter;
	/** ViewPager集合 */
	private List<Fragment> mFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(2130903332);
		ViewUtils.inject(this);
		mContext = this;
		
		// The order of this list fixes the page indexes that TRENDS_PAGER and REPLY_PAGER refer
		// to.
		mFragments = new ArrayList<Fragment>();
		mFragments.add(new TrendsFragment());//动态
		mFragments.add(new ReplyFragment());//回复
		mApplyViewPagerAdapter = new ApplyViewPagerAdapter(getSupportFragmentManager(), mContext, mFragments);
		mViewPager.setAdapter(mApplyViewPagerAdapter);
		// Registering the activity as listener lets swipes restyle the headers through
		// onPageSelected.
		mViewPager.setOnPageChangeListener(this);
	}

	
	@OnClick(2131231249)
	public void clickBack(View v) {
		finish();
	}
	
	/**
	 * Styles the headers here as well as in onPageSelected, so they are set even when the pager is
	 * already on this page.
	 */
	@OnClick(2131232740)
	private void clickTrends(View v) {
		mIndex = TRENDS_PAGER;
		mViewPager.setCurrentItem(TRENDS_PAGER);
		// The selected header gets the first color and shows its indicator view; the other gets
		// the second color and its indicator is removed from layout.
		mTrendsTV.setTextColor(getResources().getColor(2131099738));
		mTrendsView.setVisibility(View.VISIBLE);
		mReplyTV.setTextColor(getResources().getColor(2131099750));
		mReplyView.setVisibility(View.GONE);
	}

	@OnClick(2131232742)
	private void clickReply(View v) {
		mIndex = REPLY_PAGER;
		mViewPager.setCurrentItem(REPLY_PAGER);
		mTrendsTV.setTextColor(getResources().getColor(2131099750));
		mTrendsView.setVisibility(View.GONE);
		
		mReplyTV.setTextColor(getResources().getColor(2131099738));
		mReplyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Any index other than 0 or 1 matches no case and leaves the headers unchanged.
		switch (arg0) {
		case TRENDS_PAGER:
			mTrendsTV.setTextColor(getResources().getColor(2131099738));
			mTrendsView.setVisibility(View.VISIBLE);
			mReplyTV.setTextColor(getResources().getColor(2131099750));
			mReplyView.setVisibility(View.GONE);
			break;
		case REPLY_PAGER:
			mTrendsTV.setTextColor(getResources().getColor(2131099750));
			mTrendsView.setVisibility(View.GONE);
			mReplyTV.setTextColor(getResources().getColor(2131099738));
			mReplyView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end is reported before the session pause, the reverse of onResume, which reports
		// page start before session resume.
		MobclickAgent.onPageEnd("TrendsActivity");
		// 友盟的结束方法
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrendsActivity");
		MobclickAgent.onResume(this);// 友盟的启动方法
	}

	
}
