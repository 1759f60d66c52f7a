/*
 * Hosts four help pages in a swipeable pager and keeps a row of four tab labels, each with an
 * underline view, matched to the current page. Tab clicks and the "opentype" launch extra call
 * onPageSelected directly to recolour the tabs and then move the pager. Swipes reach
 * onPageSelected through the page-change listener. The page indices 0 to 3 must match the order in
 * which fragments are added to mFragments. The activity also opens the search and help-setting
 * screens, and it brackets its foreground time with MobclickAgent page and session calls in
 * onResume and onPause.
 */
package com.talnevel.app.qky.app.modules.set.help.activity;

import com.talnevel.app.qky.app.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyViewPagerAdapter;
import com.talnevel.app.qky.app.modules.set.help.fragment.HelpCommonIssueFragment;
import com.talnevel.app.qky.app.modules.set.help.fragment.HelpCrmTeachingFragment;
import com.talnevel.app.qky.app.modules.set.help.fragment.HelpHomePageFragment;
import com.talnevel.app.qky.app.modules.set.help.fragment.HelpWorkIntroductionFragment;
import com.talnevel.app.qky.core.widget.HackyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置主页帮助页面
 */
public class SetMainHelpActivity extends BaseActivity implements
		OnPageChangeListener {
	/** 日志标识 */
	private final static String TAG = "SetMainHelpActivity";
	@ViewInject(R.id.viewpager)
	private HackyViewPager mViewPager;// viewpager

	private Context mContext;// 上下文

	private ApplyViewPagerAdapter mViewPagerAdapter;// viewpager适配器
	private List<Fragment> mFragments; // Fragment集合

	@ViewInject(R.id.id_tv_help_home_page)
	private TextView mHelpHomePageText;

	@ViewInject(R.id.id_tv_work_introduction)
	private TextView mWorkIntroductionText;

	@ViewInject(R.id.id_tv_crm_teaching)
	private TextView mCrmTeachingText;

	@ViewInject(R.id.id_tv_common_issue)
	private TextView mCommonIssueText;

	@ViewInject(R.id.id_v_help_home_page)
	private View mHelpHomePageView;

	@ViewInject(R.id.id_v_work_introduction)
	private View mWorkIntroductionView;

	@ViewInject(R.id.id_v_crm_teaching)
	private View mCrmTeachingView;

	@ViewInject(R.id.id_v_common_issue)
	private View mCommonIssueView;

	/**
	 * These indices serve as both pager positions and switch cases in onPageSelected, so each must
	 * equal its fragment's position in mFragments.
	 */
	private static final int HELP_MAIN = 0;
	private static final int WORK_INTRODUCTION = 1;
	private static final int CRM_TEACHING = 2;
	private static final int COMMON_ISSUE = 3;

	/**
	 * Only "work", "crmteaching" and "common" change the starting page; any other value, or none,
	 * leaves the pager on page 0 with the tab colours taken from the layout until the first page
	 * change.
	 */
	private String mOpentype; // 选中的类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.section_help);
		ViewUtils.inject(this);
		mContext = this;

		// The order of the adds fixes each page's index: home page 0, work introduction 1, CRM
		// teaching 2, common issues 3.
		mFragments = new ArrayList<Fragment>();// 初始化fragment集合

		mFragments.add(new HelpHomePageFragment()); // 帮助首页
		mFragments.add(new HelpWorkIntroductionFragment()); // 工作介绍
		mFragments.add(new HelpCrmTeachingFragment()); // Crm教学
		mFragments.add(new HelpCommonIssueFragment()); // 常见问题

		// 初始化viewpager
		mViewPagerAdapter = new ApplyViewPagerAdapter(
				getSupportFragmentManager(), mContext, mFragments);
		mViewPager.setAdapter(mViewPagerAdapter);
		// From here on, swiping to another page recolours the tabs through onPageSelected.
		mViewPager.setOnPageChangeListener(this);

		Intent intent = getIntent();
		// For example, opentype "crmteaching" highlights tab 2 and shows the CRM teaching page,
		// while an empty extra skips every branch.
		if (intent != null) {
			mOpentype = intent.getStringExtra("opentype");

			if (!TextUtils.isEmpty(mOpentype)) {
				if ("work".equals(mOpentype)) {
					// The tabs are recoloured directly because the pager only notifies its
					// listener when the position actually changes, so this call covers the case
					// where no callback follows.
					onPageSelected(WORK_INTRODUCTION);
					mViewPager.setCurrentItem(WORK_INTRODUCTION);
				} else if ("crmteaching".equals(mOpentype)) {
					onPageSelected(CRM_TEACHING);
					mViewPager.setCurrentItem(CRM_TEACHING);
				} else if ("common".equals(mOpentype)) {
					onPageSelected(COMMON_ISSUE);
					mViewPager.setCurrentItem(COMMON_ISSUE);
				}
			}
		}
	}

	/**
	 * 返回
	 * @param view
	 */
	@OnClick(R.id.mRl_back)
	private void clickBack(View view){

		finish();
	}

	/**
	 * 搜索
	 * @param view
	 */
	@OnClick(R.id.mLl_search)
	private void clickSearch(View view) {
		Intent intent = new Intent(SetMainHelpActivity.this,
				HelpSearchActivity.class);
		startActivity(intent);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		// Each case highlights one tab in mustard_yellow with its underline visible, and greys the
		// other three with their underlines gone. An index outside 0 to 3 falls to default and
		// changes nothing.
		switch (arg0) {
			case HELP_MAIN:
				mHelpHomePageText.setTextColor(getResources().getColor(
						R.color.mustard_yellow));
				mHelpHomePageView.setVisibility(View.VISIBLE);

				mWorkIntroductionText.setTextColor(getResources().getColor(
						R.color.gray));
				mWorkIntroductionView.setVisibility(View.GONE);

				mCrmTeachingText.setTextColor(getResources().getColor(
						R.color.gray));
				mCrmTeachingView.setVisibility(View.GONE);

				mCommonIssueText.setTextColor(getResources().getColor(
						R.color.gray));
				mCommonIssueView.setVisibility(View.GONE);

				break;
			case WORK_INTRODUCTION:

				mHelpHomePageText.setTextColor(getResources().getColor(
						R.color.gray));
				mHelpHomePageView.setVisibility(View.GONE);

				mWorkIntroductionText.setTextColor(getResources().getColor(
						R.color.mustard_yellow));
				mWorkIntroductionView.setVisibility(View.VISIBLE);

				mCrmTeachingText.setTextColor(getResources().getColor(
						R.color.gray));
				mCrmTeachingView.setVisibility(View.GONE);

				mCommonIssueText.setTextColor(getResources().getColor(
						R.color.gray));
				mCommonIssueView.setVisibility(View.GONE);

				break;
			case CRM_TEACHING:

				mHelpHomePageText.setTextColor(getResources().getColor(
						R.color.gray));
				mHelpHomePageView.setVisibility(View.GONE);

				mWorkIntroductionText.setTextColor(getResources().getColor(
						R.color.gray));
				mWorkIntroductionView.setVisibility(View.GONE);

				mCrmTeachingText.setTextColor(getResources().getColor(
						R.color.mustard_yellow));
				mCrmTeachingView.setVisibility(View.VISIBLE);

				mCommonIssueText.setTextColor(getResources().getColor(
						R.color.gray));
				mCommonIssueView.setVisibility(View.GONE);

				break;
			case COMMON_ISSUE:

				mHelpHomePageText.setTextColor(getResources().getColor(
						R.color.gray));
				mHelpHomePageView.setVisibility(View.GONE);

				mWorkIntroductionText.setTextColor(getResources().getColor(
						R.color.gray));
				mWorkIntroductionView.setVisibility(View.GONE);

				mCrmTeachingText.setTextColor(getResources().getColor(
						R.color.gray));
				mCrmTeachingView.setVisibility(View.GONE);

				mCommonIssueText.setTextColor(getResources().getColor(
						R.color.mustard_yellow));
				mCommonIssueView.setVisibility(View.VISIBLE);

				break;

			default:

				break;
		}

	}

	/**
	 * 帮助首页
	 * @param view
	 */
	@OnClick(R.id.id_rl_help_home_page)
	private void clickHelpHomePage(View view){

		// Called before moving the pager so the highlight updates even when this page is already
		// current and the pager raises no selection event; the same holds for the other three tab
		// handlers.
		onPageSelected(HELP_MAIN);
		mViewPager.setCurrentItem(HELP_MAIN);
	}

	/**
	 * 工作介绍
	 * @param view
	 */
	@OnClick(R.id.id_rl_work_introduction)
	private void clickWorkIntroduction(View view){

		onPageSelected(WORK_INTRODUCTION);
		mViewPager.setCurrentItem(WORK_INTRODUCTION);
	}

	/**
	 * crm教学
	 * @param view
	 */
	@OnClick(R.id.id_rl_crm_teaching)
	private void clickCrmTeaching(View view){

		onPageSelected(CRM_TEACHING);
		mViewPager.setCurrentItem(CRM_TEACHING);
	}

	/**
	 * 常见问题
	 * @param view
	 */
	@OnClick(R.id.id_rl_common_issue)
	private void clickCommonIssue(View view){

		onPageSelected(COMMON_ISSUE);
		mViewPager.setCurrentItem(COMMON_ISSUE);
	}

	/**
	 * 进入设置
	 *
	 * @param view
	 */
	@OnClick(R.id.mRl_setting)
	private void clickSetting(View view) {
		// Opens the screen that toggles the stored isShowHelp preference.
		Intent intent = new Intent(mContext, HelpSettingActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onPause() {

		super.onPause();

		// These calls pair with the page start and resume calls in onResume, so the analytics
		// bracket each period this screen spends in the foreground.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();

		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
}
