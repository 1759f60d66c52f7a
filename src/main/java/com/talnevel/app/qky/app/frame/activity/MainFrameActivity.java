/*
 * Hosts the office suite's four tab pages under a title bar, with a bottom tab bar and a left menu
 * that can be shown or hidden. onCreate reads the intent's type (title) and index (starting tab),
 * then picks up any tab fragments the fragment manager already holds under their "tab"+i tags,
 * then calls onTabSelected. That method hides every existing tab fragment and shows the chosen
 * one, creating it on first use. Taps on BottomTabWidget go through the same method, and mIndex
 * makes a repeated tap on the current tab do nothing.
 */
package com.talnevel.app.qky.app.frame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.CRMFragment;
import com.talnevel.app.qky.app.frame.fragment.ContactsMainFragment;
import com.talnevel.app.qky.app.frame.fragment.FirstFragment;
import com.talnevel.app.qky.app.frame.fragment.LeftMenuFragment;
import com.talnevel.app.qky.app.frame.fragment.OfficeFragment;
import com.talnevel.app.qky.app.frame.view.BottomTabWidget;
import com.talnevel.app.qky.app.frame.view.BottomTabWidget.OnTabSelectedListener;
import com.talnevel.app.qky.app.global.activty.BaseActivity;

/**
 * 办公套件的主框架，type为打开的页面：0工作，1CRM，2通讯录；index为底部标签的下标
 * （0首页，1工作，2CRM，3通讯录），给出时优先于type，没有这个标签时显示首页。标题栏右侧的菜单按钮打开左侧菜单（LeftMenuFragment）
 */
public class MainFrameActivity extends BaseActivity {

	/**
	 * Indexed directly by mType, so type must be 0, 1 or 2; any other value throws
	 * ArrayIndexOutOfBoundsException in onCreate.
	 */
	private static final int[] TITLES = { R.string.qky_frame_work, R.string.qky_frame_crm,
			R.string.qky_frame_contacts };

	/** type对应的底部标签下标 */
	private static final int[] TYPE_INDEX = { 0, 2, 3 };

	/**
	 * These four values are both the slot numbers in mFragments and the cases in newFragment, so
	 * they must stay 0 to 3 and in step with each other.
	 */
	public static final int INDEX_FIRST = 0;
	public static final int INDEX_OFFICE = 1;
	public static final int INDEX_CRM = 2;
	public static final int INDEX_CONTACTS = 3;

	/** 打开的页面 */
	int mType;

	/** 当前底部标签 */
	int mIndex = -1;

	private View mLoadingView;

	/** 左侧菜单 */
	View mLeftMenu;

	BottomTabWidget mBottomTabWidget;

	/**
	 * One slot per tab. A slot is filled the first time its tab is opened and then reused, so
	 * switching tabs hides and shows fragments instead of rebuilding them.
	 */
	private Fragment[] mFragments = new Fragment[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_main_frame);
		// A missing "type" defaults to 0, the work title.
		mType = getIntent().getIntExtra("type", 0);
		getTitleBar().setTitleText(TITLES[mType]);
		mLoadingView = findViewById(R.id.ll_loading_view);
		mBottomTabWidget = (BottomTabWidget) findViewById(R.id.frame_bottom_tabs);
		mBottomTabWidget.setOnTabSelectedListener(new TabSelectedListener());
		mLeftMenu = findViewById(R.id.frame_left_menu);
		// On recreation the fragment manager restores LeftMenuFragment by itself, so adding it
		// again here would create a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.frame_left_menu, LeftMenuFragment.newInstance())
					.commit();
		}
		ImageView menuButton = new ImageView(this);
		menuButton.setImageResource(R.drawable.frame_menu_button);
		menuButton.setContentDescription(getString(R.string.frame_menu));
		menuButton.setOnClickListener(new MenuClickListener());
		getTitleBar().addRightView(menuButton);
		// With no "index" extra, the type picks the tab through TYPE_INDEX: for example, type 1
		// gives index 2, the CRM tab.
		int index = getIntent().getIntExtra("index", TYPE_INDEX[mType]);
		// 没有的标签（如聊天推送的4）显示首页
		if (index < 0 || index >= mFragments.length) {
			index = INDEX_FIRST;
		}
		// The tab bar is marked with the already clamped index, so the tab bar and the page that
		// is shown always agree.
		mBottomTabWidget.setTabsDisplay(this, index);
		// After recreation this reattaches fragments the system restored, so they are reused
		// rather than duplicated; on a first start every slot stays null.
		for (int i = 0; i < mFragments.length; i++) {
			mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
		}
		// mIndex is still -1 here and index was already clamped to 0..3, so this first call always
		// passes the early-return check.
		onTabSelected(index);
	}

	/** 打开或收起左侧菜单 */
	class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Toggles between VISIBLE and GONE; from any other state, such as INVISIBLE, it shows
			// the menu.
			mLeftMenu.setVisibility(mLeftMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	class TabSelectedListener implements OnTabSelectedListener {
		@Override
		public void onTabSelected(int index) {
			// Forwards a tap to the activity's method of the same name.
			MainFrameActivity.this.onTabSelected(index);
		}
	}

	/**
	 * 显示下标对应的页面，其余隐藏
	 */
	public void onTabSelected(int index) {
		// Ignores indexes outside the slots and taps on the tab already shown.
		if (index < 0 || index >= mFragments.length || index == mIndex) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Hides every fragment created so far, so only the chosen one ends up visible.
		for (Fragment fragment : mFragments) {
			if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		// A new fragment is added with tag "tab"+index, the tag that onCreate uses to find it
		// again after recreation.
		if (mFragments[index] == null) {
			mFragments[index] = newFragment(index);
			if (mFragments[index] != null) {
				transaction.add(R.id.activity_content_id, mFragments[index], "tab" + index);
			}
		} else {
			transaction.show(mFragments[index]);
		}
		// Commits even if the activity state has already been saved; in that case this change can
		// be missing when the activity is restored.
		transaction.commitAllowingStateLoss();
		mIndex = index;
		// CRMFragment不隐藏加载提示，由框架隐藏；其余页面加载完成后自己隐藏
		if (index == INDEX_CRM) {
			// Only the CRM tab hides the loading view from here.
			hideLoadingView();
		}
	}

	/**
	 * 标签的页面
	 */
	private Fragment newFragment(int index) {
		// Maps each INDEX_* constant to a new page; any other index gives null, and the caller
		// then adds nothing.
		switch (index) {
		case INDEX_FIRST:
			return new FirstFragment();
		case INDEX_OFFICE:
			return new OfficeFragment();
		case INDEX_CRM:
			return CRMFragment.newInstance();
		case INDEX_CONTACTS:
			return new ContactsMainFragment();
		default:
			return null;
		}
	}

	/**
	 * 页面加载完成后隐藏加载提示
	 */
	public void hideLoadingView() {
		// Public so that pages can hide the loading view once their own loading is done.
		mLoadingView.setVisibility(View.GONE);
	}
}
