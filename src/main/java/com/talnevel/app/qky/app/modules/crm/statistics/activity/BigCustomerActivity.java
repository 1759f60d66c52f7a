/*
 * Shows big-customer statistics as three tabs (chance, agreement, back money), each backed by its
 * own fragment in one shared container. onCreate sets up the title bar, then makes sure all three
 * fragments exist, reusing any the fragment manager already holds by tag. It then selects the
 * agreement tab. Tab clicks go through onTabSelected, which hides every fragment and shows the
 * chosen one in a single transaction. Activity results with the condition request code, and year
 * choices made through selectDate, are passed on to each fragment that is currently attached.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.fragment.BigCustomerAgreementFragment;
import com.talnevel.app.qky.app.modules.crm.statistics.fragment.BigCustomerChanceFragment;
import com.talnevel.app.qky.app.modules.crm.statistics.fragment.BigCustomerReturnMoneyFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class BigCustomerActivity extends BaseActivity {
	
    /**
     * Also used as the page name in the analytics start and end calls, so the two calls pair up
     * for this screen.
     */
    private static final String TAG = "BigCustomerActivity";
	/**
	 * Tab ids passed to onTabSelected. By the drawables used, chance is the left tab, agreement
	 * the middle and back money the right.
	 */
	private static final int TAB_CHANCE = 0;
	private static final int TAB_AGREEMENT = 1;
	private static final int TAB_BACK_MONEY = 2;
	private Context mContext;
	
	/**
	 * Request code that onActivityResult fans out to all three fragments; any other code goes to
	 * the base class.
	 */
	private static final int SELECT_CONDITION = 1;
	private AbTitleBar mAbTitleBar ;
	@ViewInject(R.id.tab_text_chance)
	private TextView mChanceTab ;
	@ViewInject(R.id.tab_text_agreement)
	private TextView mAgreementTab ;
	@ViewInject(R.id.tab_text_back_money)
	private TextView mBackMoeneyTab ;
	private BigCustomerAgreementFragment mBigCustomerAgreementFragment ;
	private BigCustomerChanceFragment mBigCustomerChanceFragment ;
	private BigCustomerReturnMoneyFragment mBigCustomerReturnMoneyFragment ;
	/**
	 * Set in onCreate before initFragment, which depends on it.
	 */
	private FragmentManager mFragmentManager ;
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);        
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.big_customer_layout);
		// Must follow setAbContentView, since the injected tab views and click handlers need the
		// inflated layout.
		ViewUtils.inject(this);
		mContext = this ;
		initTitleBar();
		// Must be assigned before initFragment and onTabSelected, which both use it.
		mFragmentManager = getSupportFragmentManager() ;
		initFragment();
		// Agreement is the default tab. Because initFragment has already filled every fragment
		// field, this takes the show branch and hides the other two.
		onTabSelected(TAB_AGREEMENT);
	}
	private void initFragment() {
		// Looking up by tag first means that when the activity is recreated, the fragments the
		// manager restores are reused rather than added again. This keeps the container from
		// holding duplicate copies.
		mBigCustomerAgreementFragment = (BigCustomerAgreementFragment) mFragmentManager.findFragmentByTag("BigCustomerAgreementFragment");
		if (mBigCustomerAgreementFragment == null) {
			mBigCustomerAgreementFragment = new BigCustomerAgreementFragment() ;
			// commit only schedules the add. Transactions still run in the order they were
			// committed, so the hide and show in onTabSelected are applied after these adds.
			mFragmentManager.beginTransaction().add(R.id.fragment_container, mBigCustomerAgreementFragment,"BigCustomerAgreementFragment").commit() ;
		}
		mBigCustomerChanceFragment = (BigCustomerChanceFragment) mFragmentManager.findFragmentByTag("BigCustomerChanceFragment");
		if (mBigCustomerChanceFragment == null) {
			mBigCustomerChanceFragment = new BigCustomerChanceFragment() ;
			mFragmentManager.beginTransaction().add(R.id.fragment_container, mBigCustomerChanceFragment,"BigCustomerChanceFragment").commit() ;
		}
		mBigCustomerReturnMoneyFragment = (BigCustomerReturnMoneyFragment) mFragmentManager.findFragmentByTag("BigCustomerReturnMoneyFragment");
		if (mBigCustomerReturnMoneyFragment == null) {
			mBigCustomerReturnMoneyFragment = new BigCustomerReturnMoneyFragment() ;
			mFragmentManager.beginTransaction().add(R.id.fragment_container, mBigCustomerReturnMoneyFragment,"BigCustomerReturnMoneyFragment").commit() ;
		}
	}
	private void initTitleBar() 
    {
    	
    	mAbTitleBar= this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.big_customer_stasitic);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.btn_look);
		  
		// The right-hand image is only attached here; no click handling is set on it in this
		// method.
		ImageView rightView = new ImageView(mContext);
		rightView.setImageResource(R.drawable.navigationbar_btn_selected);
		mAbTitleBar.addRightView(rightView);

    }
	@OnClick(R.id.tab_text_chance)
	public void clickChanceTab(View v) {	
		onTabSelected(TAB_CHANCE);
	}
	@OnClick(R.id.tab_text_agreement)
	public void clickAgreementTab(View v) {	
		onTabSelected(TAB_AGREEMENT);
	}
	@OnClick(R.id.tab_text_back_money)
	public void clickBackMoneyTab(View v) {	
		onTabSelected(TAB_BACK_MONEY);
	}
	/**
	 * An id matching none of the cases still hides all three fragments and leaves the tab styling
	 * unchanged, so nothing is shown.
	 */
	public void onTabSelected(int tab) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// Hiding every non-null fragment first means each case only has to show its own fragment.
		hideFragments(ft);
		switch (tab) {
		case TAB_AGREEMENT:
			mChanceTab.setBackgroundResource(R.drawable.left_no_press_huise);
			mAgreementTab.setBackgroundColor(mContext.getResources().getColor(2131099794));
			mBackMoeneyTab.setBackgroundResource(R.drawable.right_no_press_huise);
			mChanceTab.setTextColor(mContext.getResources().getColor(R.color.base_color_text_black));
			mAgreementTab.setTextColor(mContext.getResources().getColor(R.color.base_bg_color_white));
			mBackMoeneyTab.setTextColor(mContext.getResources().getColor(R.color.base_color_text_black));
			// This branch runs only when the field is null. Otherwise the existing instance is
			// shown rather than created again.
			if (null==mBigCustomerAgreementFragment ) {
				mBigCustomerAgreementFragment = new BigCustomerAgreementFragment();
				ft.add(R.id.fragment_container, mBigCustomerAgreementFragment,"BigCustomerAgreementFragment");
			} else {
				ft.show(mBigCustomerAgreementFragment);
			}
			break;
		case TAB_CHANCE:
			mChanceTab.setBackgroundResource(R.drawable.left_press_huise);
			mAgreementTab.setBackgroundColor(mContext.getResources().getColor(R.color.base_bg_color_white));
			mBackMoeneyTab.setBackgroundResource(R.drawable.right_no_press_huise);
			mChanceTab.setTextColor(mContext.getResources().getColor(R.color.base_bg_color_white));
			mAgreementTab.setTextColor(mContext.getResources().getColor(R.color.base_color_text_black));
			mBackMoeneyTab.setTextColor(mContext.getResources().getColor(R.color.base_color_text_black));
			if (null==mBigCustomerChanceFragment ) {
				mBigCustomerChanceFragment = new BigCustomerChanceFragment();
				ft.add(R.id.fragment_container, mBigCustomerChanceFragment,"BigCustomerChanceFragment");
			} else {
				ft.show(mBigCustomerChanceFragment);
			}
			break;
		case TAB_BACK_MONEY:
			mChanceTab.setBackgroundResource(R.drawable.left_no_press_huise);
			mAgreementTab.setBackgroundColor(mContext.getResources().getColor(R.color.base_bg_color_white));
			mBackMoeneyTab.setBackgroundResource(R.drawable.right_press_huise);
			mChanceTab.setTextColor(mContext.getResources().getColor(R.color.base_color_text_black));
			mAgreementTab.setTextColor(mContext.getResources().getColor(R.color.base_color_text_black));
			mBackMoeneyTab.setTextColor(mContext.getResources().getColor(R.color.base_bg_color_white));
			if (null==mBigCustomerReturnMoneyFragment ) {
				mBigCustomerReturnMoneyFragment = new BigCustomerReturnMoneyFragment();
				ft.add(R.id.fragment_container, mBigCustomerReturnMoneyFragment,"BigCustomerReturnMoneyFragment");
			} else {
				ft.show(mBigCustomerReturnMoneyFragment);
			}
			break;
		}
		// Commits even if the activity state has already been saved, for example after a late
		// click. In that case, this hide and show may not survive a restore.
		ft.commitAllowingStateLoss();
	}
	/**
	 * 隐藏fragment
	 * 
	 * @param ft
	 */
	private void hideFragments(FragmentTransaction ft) {
		// Each field is checked for null so the method also works before initFragment has filled
		// the fields.
		if (null!=mBigCustomerAgreementFragment ) {
			ft.hide(mBigCustomerAgreementFragment);
		}
		if (null!=mBigCustomerChanceFragment ) {
			ft.hide(mBigCustomerChanceFragment);
		}
		if (null!=mBigCustomerReturnMoneyFragment ) {
			ft.hide(mBigCustomerReturnMoneyFragment);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AbLogUtil.i("devtag", "ceshi requestCode "+requestCode);
		switch (requestCode) {
		case SELECT_CONDITION:
			// Fragments are fetched by their tags rather than through the fields, so only those
			// actually registered with the manager receive the result. Each one gets the same
			// request code, result code and data.
			BigCustomerAgreementFragment agreementFragment = (BigCustomerAgreementFragment) mFragmentManager.findFragmentByTag("BigCustomerAgreementFragment") ;
			BigCustomerReturnMoneyFragment returnMoneyFragment = (BigCustomerReturnMoneyFragment) mFragmentManager.findFragmentByTag("BigCustomerReturnMoneyFragment") ;
			BigCustomerChanceFragment chanceFragment = (BigCustomerChanceFragment) mFragmentManager.findFragmentByTag("BigCustomerChanceFragment") ;
			if (agreementFragment!=null) {
				agreementFragment.onActivityResult(requestCode, resultCode, data);
			}
			if (returnMoneyFragment!=null) {
				returnMoneyFragment.onActivityResult(requestCode, resultCode, data);
			}
			if (chanceFragment!=null) {
				chanceFragment.onActivityResult(requestCode, resultCode, data);
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
		
		
	}
	/**
	 * Passes the chosen year to every fragment currently registered under its tag, hidden ones
	 * included. All three therefore reflect the same year when the user switches tabs.
	 */
	public void selectDate(int year) {
		BigCustomerAgreementFragment agreementFragment = (BigCustomerAgreementFragment) mFragmentManager.findFragmentByTag("BigCustomerAgreementFragment") ;
		BigCustomerReturnMoneyFragment returnMoneyFragment = (BigCustomerReturnMoneyFragment) mFragmentManager.findFragmentByTag("BigCustomerReturnMoneyFragment") ;
		BigCustomerChanceFragment chanceFragment = (BigCustomerChanceFragment) mFragmentManager.findFragmentByTag("BigCustomerChanceFragment") ;
		if (agreementFragment!=null) {
			agreementFragment.selectDate(year);
		}
		if (returnMoneyFragment!=null) {
			returnMoneyFragment.selectDate(year);
		}
		if (chanceFragment!=null) {
			chanceFragment.selectDate(year);
		}
	}

}
