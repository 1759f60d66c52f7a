/*
 * Hosts the market-activity screen: five list fragments share one container, and a row of five tab
 * labels chooses which one is visible. onCreate injects views, builds the two-entry filter list
 * and creates or re-finds every fragment by tag. onResume then calls onTabSelected with the
 * remembered index, which hides all fragments, highlights the chosen label and shows its fragment.
 * Tapping the title opens a popup of filter entries; the choice is pushed to every fragment as a
 * type parameter, and each fragment then refreshes.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import com.talnevel.app.qky.app.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.market.fragment.MarketDefaultFragment;
import com.talnevel.app.qky.app.modules.crm.market.fragment.MarketEndFragment;
import com.talnevel.app.qky.app.modules.crm.market.fragment.MarketFinishFragment;
import com.talnevel.app.qky.app.modules.crm.market.fragment.MarketPlanFragment;
import com.talnevel.app.qky.app.modules.crm.market.fragment.MarketProgressFragment;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户营销--市场活动
 */
public class CrmMarketActivity extends BaseActivity {
	private Context mContext;
	@ViewInject(R.id.markedDefaultTextView)
	private TextView mDefaultView;
	@ViewInject(R.id.markedPlanTextView)
	private TextView mMarketPlanedView;
	@ViewInject(R.id.markedInProgressTextView)
	private TextView mMarketInprogressView;
	@ViewInject(R.id.markedEndTextView)
	private TextView mMarketEndView;
	@ViewInject(R.id.markedFinishTextView)
	private TextView mMarketFinishedView;

	/**
	 * Anchor for the filter popup; its measured width is also used to center the popup under it.
	 */
	@ViewInject(R.id.titleLayout)
	private LinearLayout mTitleLayout;

	/*** 标题部分 ***/
	@ViewInject(R.id.customTitleImage)
	ImageView mCustomTitleImage;
	@ViewInject(R.id.customTitle)
	TextView mTitleTextView;

	/**
	 * Non-null only after clickTitle builds a popup; dimissPopupWindow sets it back to null after
	 * dismissing.
	 */
	private PopupWindow mPopWindow;

	/**
	 * Rebuilt on every clickTitle call; the item listener reads it to get the chosen title text.
	 */
	TitlePopwindowAdapter mTitlePopwindowAdapter;
	// 选中状态
	int mTypeSeclectItem = 0;

	/**
	 * Filled once in initList with two entries, so popup positions are only 0 and 1.
	 */
	private List<String> mTitleList;

	/**
	 * Assigned in onCreate before initFragment; onTabSelected and the popup listener both depend
	 * on it being set.
	 */
	FragmentManager mFragmentManager;

	private MarketProgressFragment mMarketProgressFragment;
	private MarketDefaultFragment mMarketDefaultFragment;
	private MarketPlanFragment mMarketPlanFragment;
	private MarketEndFragment mMarketEndFragment;
	private MarketFinishFragment mMarketFinishFragment;

	/**
	 * Tab indices stored in mIndex. The click handlers set one, and onTabSelected switches on it
	 * to pick the label and the fragment.
	 */
	private static final int TAB_DEFAULT = 0;
	private static final int TAB_PLAN = 1;
	private static final int TAB_INPROGRESS = 2;
	private static final int TAB_FINISHED = 3;
	private static final int TAB_END = 4;
	/**
	 * Kept across pauses so that onResume can restore the last chosen tab; starts on the default
	 * tab.
	 */
	private int mIndex = TAB_DEFAULT;

	/**
	 * 隐藏所有标签布局
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks let this run before any fragment exists. Each hide is only queued on the
		// transaction until the caller commits it.
		if (mMarketProgressFragment != null) {
			transaction.hide(mMarketProgressFragment);
		}
		if (mMarketDefaultFragment != null) {
			transaction.hide(mMarketDefaultFragment);
		}
		if (mMarketPlanFragment != null) {
			transaction.hide(mMarketPlanFragment);
		}
		if (mMarketEndFragment != null) {
			transaction.hide(mMarketEndFragment);
		}
		if (mMarketFinishFragment != null) {
			transaction.hide(mMarketFinishFragment);
		}
	}

	/**
	 * Looks up each fragment by tag first, so fragments the FragmentManager already holds, such as
	 * after the activity is recreated, are reused rather than added twice. Only missing fragments
	 * are created and added, each in its own committed transaction. All five share the
	 * R.id.tab_linearLayout container and stay visible until onTabSelected hides the others.
	 */
	private void initFragment() {

		mMarketProgressFragment = (MarketProgressFragment) mFragmentManager.findFragmentByTag("MarketProgressFragment");
		if (mMarketProgressFragment == null) {
			mMarketProgressFragment = new MarketProgressFragment();
			FragmentTransaction transactionProgress = mFragmentManager
					.beginTransaction();
			transactionProgress.add(R.id.tab_linearLayout,
					mMarketProgressFragment, "MarketProgressFragment");
			transactionProgress.commit();
		}
		mMarketDefaultFragment = (MarketDefaultFragment) mFragmentManager.findFragmentByTag("MarketDefaultFragment");
		if (mMarketDefaultFragment == null) {
			mMarketDefaultFragment = new MarketDefaultFragment();
			FragmentTransaction transactionDefault = mFragmentManager
					.beginTransaction();
			transactionDefault.add(R.id.tab_linearLayout,
					mMarketDefaultFragment, "MarketDefaultFragment");
			transactionDefault.commit();
		}
		mMarketPlanFragment = (MarketPlanFragment) mFragmentManager.findFragmentByTag("MarketPlanFragment");
		if (mMarketPlanFragment == null) {
			mMarketPlanFragment = new MarketPlanFragment();
			FragmentTransaction transactionPlan = mFragmentManager
					.beginTransaction();
			transactionPlan.add(R.id.tab_linearLayout,
					mMarketPlanFragment, "MarketPlanFragment");
			transactionPlan.commit();
		}
		mMarketFinishFragment = (MarketFinishFragment) mFragmentManager.findFragmentByTag("MarketFinishFragment");
		if (mMarketFinishFragment == null) {
			mMarketFinishFragment = new MarketFinishFragment();
			FragmentTransaction transactionFinish = mFragmentManager
					.beginTransaction();
			transactionFinish.add(R.id.tab_linearLayout,
					mMarketFinishFragment, "MarketFinishFragment");
			transactionFinish.commit();
		}
		mMarketEndFragment = (MarketEndFragment) mFragmentManager.findFragmentByTag("MarketEndFragment");
		if (mMarketEndFragment == null) {
			mMarketEndFragment = new MarketEndFragment();
			FragmentTransaction transactionEnd = mFragmentManager
					.beginTransaction();
			transactionEnd.add(R.id.tab_linearLayout,
					mMarketEndFragment, "MarketEndFragment");
			transactionEnd.commit();
		}

	}

	/**
	 * Position 0 is the my-customer entry and position 1 the all-customer entry; the popup
	 * listener turns these into type parameters 1 and 2.
	 */
	private void initList() {
		mTitleList = new ArrayList<String>();
		mTitleList.add(getResources().getString(R.string.crm_my_customer));
		mTitleList.add(getResources().getString(R.string.crm_all_customer));

	}

	@OnClick(R.id.backLayout)
	public void clickBack(View view) {
		finish();
	}

	@OnClick(R.id.markedDefaultTextView)
	public void clickDefault(View view) {
		// Each tab handler stores its index first, so the choice survives into the next onResume,
		// which applies it again.
		mIndex = TAB_DEFAULT;
		onTabSelected(mIndex);

	}

	@OnClick(R.id.markedEndTextView)
	public void clickMarkedEnd(View view) {
		mIndex = TAB_END;
		onTabSelected(mIndex);

	}

	@OnClick(R.id.markedFinishTextView)
	public void clickMarkedFinished(View view) {
		mIndex = TAB_FINISHED;
		onTabSelected(mIndex);

	}

	@OnClick(R.id.markedInProgressTextView)
	public void clickMarkedInprogress(View view) {
		mIndex = TAB_INPROGRESS;
		onTabSelected(mIndex);

	}

	@OnClick(R.id.markedPlanTextView)
	public void clickMarketPlaned(View view) {
		mIndex = TAB_PLAN;
		onTabSelected(mIndex);

	}

	@OnClick(R.id.customTitleLayout)
	public void clickTitle(View view) {
		// The arrow flips up while the popup is open; the dismiss listener set below flips it back
		// down.
		mCustomTitleImage.setImageResource(R.drawable.qky_arrow_up_ic);
		/** 获取popwindow的布局 */
		View contentView = View.inflate(mContext, R.layout.qky_crm_main_popwindow, null);
		ListView listView = (ListView) contentView
				.findViewById(R.id.crm_main_popwindow_listview);
		// A new adapter is built each time over the shared title list, then told which row was
		// chosen last so that it can mark that row.
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
				R.layout.qky_crm_main_list_item,mTitleList);
		listView.setAdapter(mTitlePopwindowAdapter);
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Fragments are looked up by tag rather than through the fields, so every fragment
				// the manager holds gets the new filter. Each receives position + 1, so the first
				// entry sends 1 and the second sends 2, and then each reloads its list.
				MarketDefaultFragment defaultFragment = (MarketDefaultFragment) mFragmentManager.findFragmentByTag("MarketDefaultFragment");
				if (null != defaultFragment) {
					defaultFragment.setmTypeParams(position + 1);
					defaultFragment.refreshList();
				}
				MarketEndFragment endFragment = (MarketEndFragment) mFragmentManager.findFragmentByTag("MarketEndFragment");
				if (null != endFragment) {
					endFragment.setmTypeParams(position + 1);
					endFragment.refreshList();
				}
				MarketFinishFragment finishFragment = (MarketFinishFragment) mFragmentManager.findFragmentByTag("MarketFinishFragment");
				if (null != finishFragment) {
					finishFragment.setmTypeParams(position + 1);
					finishFragment.refreshList();
				}
				MarketPlanFragment planFragment = (MarketPlanFragment) mFragmentManager.findFragmentByTag("MarketPlanFragment");
				if (null != planFragment) {
					planFragment.setmTypeParams(position + 1);
					planFragment.refreshList();
				}
				MarketProgressFragment progressFragment = (MarketProgressFragment) mFragmentManager.findFragmentByTag("MarketProgressFragment");
				if (null != progressFragment) {
					progressFragment.setmTypeParams(position + 1);
					progressFragment.refreshList();
				}
				// The first entry shows the crm_up_to_me string as the title instead of its own
				// list text; other entries show their text from the adapter.
				if (position == 0) {
					mTitleTextView
							.setText(R.string.crm_up_to_me);
				} else {
					mTitleTextView
							.setText((CharSequence) mTitlePopwindowAdapter
									.getItem(position));
				}
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				// Stored so that the next clickTitle marks the same row as selected.
				mTypeSeclectItem = position;
				dimissPopupWindow();
			}
		});
		// The content is measured before the PopupWindow exists because its width is needed to
		// create it; 35 dp, converted by DensityUtil, is added as extra width.
		AbViewUtil.measureView(contentView);
		int consWidth = contentView.getMeasuredWidth()
				+ DensityUtil.dip2px(mContext, 35);
		mPopWindow = new PopupWindow(contentView, consWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centers the popup under mTitleLayout by offsetting it by half the width difference.
		// Example: a 720 px title layout and a 270 px popup give (720 - 270) / 2 = 225 px; a popup
		// wider than the layout gives a negative offset.
		int xOffset = (mTitleLayout.getMeasuredWidth() - consWidth) / 2;
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.qky_crm_main_popupwindow_bg));
		// Focusable plus outside-touchable, together with the background drawable, lets an outside
		// tap or the back key close the popup, which fires the dismiss listener.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// The negative y offset pulls the popup up by 12 dp so it overlaps the bottom of the title
		// layout.
		mPopWindow.showAsDropDown(
				mTitleLayout,
				xOffset,
				-DensityUtil.dip2px(mContext,
						(float) 12.0));
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mCustomTitleImage.setImageResource(R.drawable.qky_arrow_down_ic);
			}
		});

	}

	@OnClick(R.id.titleRightLayout)
	public void clickTitleRight(View view) {
		Intent intent = new Intent(mContext, CrmAddMarketActivity.class);
		startActivity(intent);
	}

	public void dimissPopupWindow() {
		// The isShowing check makes a call do nothing when the popup was never opened or has
		// already closed.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qky_market_main_layout);
		ViewUtils.inject(this);
		mContext = this;
		initList();
		// The fragment manager must be assigned before initFragment, which looks up and adds
		// fragments through it.
		mFragmentManager = getSupportFragmentManager();
		initFragment();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CrmMarketActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start this hides the fragments that initFragment left visible and shows only
		// the default tab's fragment.
		onTabSelected(mIndex);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CrmMarketActivity");
	}

	public void onTabSelected(int index) {
		// All fragments are hidden first, and then the chosen one is shown in the same
		// transaction, so the chosen one ends up visible and the others hidden once the
		// transaction commits.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 每次选中之前先清楚掉上次的选中状态
		hideFragments(transaction);

		// Each case gives the chosen label the select background and the other four the plain one.
		// An index outside 0 to 4 matches no case, so every fragment stays hidden.
		switch (index) {
		case TAB_DEFAULT:
			mDefaultView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_select_bg));
			mMarketPlanedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketInprogressView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketEndView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketFinishedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			// The add branch covers a field that is still null; the fragment is added under its
			// usual tag so that later lookups by tag find it.
			if (mMarketDefaultFragment == null) {
				mMarketDefaultFragment = new MarketDefaultFragment();
				transaction.add(R.id.tab_linearLayout, mMarketDefaultFragment,"MarketDefaultFragment");
			} else {
				transaction.show(mMarketDefaultFragment);
			}
			break;
		case TAB_PLAN:
			mDefaultView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketPlanedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_select_bg));
			mMarketInprogressView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketEndView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketFinishedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			if (mMarketPlanFragment == null) {
				mMarketPlanFragment = new MarketPlanFragment();
				transaction.add(R.id.tab_linearLayout, mMarketPlanFragment,
						"MarketPlanFragment");
			} else {
				transaction.show(mMarketPlanFragment);
			}
			break;
		case TAB_INPROGRESS:
			mDefaultView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketPlanedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketInprogressView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_select_bg));
			mMarketEndView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketFinishedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			if (mMarketProgressFragment == null) {
				mMarketProgressFragment = new MarketProgressFragment();
				transaction.add(R.id.tab_linearLayout,
						mMarketProgressFragment, "MarketProgressFragment");
			} else {
				transaction.show(mMarketProgressFragment);
			}
			break;
		case TAB_FINISHED:
			mDefaultView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketPlanedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketInprogressView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketEndView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketFinishedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_select_bg));
			if (mMarketPlanFragment == null) {
				mMarketFinishFragment = new MarketFinishFragment();
				transaction.add(R.id.tab_linearLayout,
						mMarketFinishFragment, "MarketFinishFragment");
			} else {
				transaction.show(mMarketFinishFragment);
			}
			break;
		case TAB_END:
			mDefaultView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketPlanedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketInprogressView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			mMarketEndView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_select_bg));
			mMarketFinishedView.setBackgroundColor(getResources().getColor(
					R.color.qky_crm_market_bg));
			if (mMarketPlanFragment == null) {
				mMarketEndFragment = new MarketEndFragment();
				transaction.add(R.id.tab_linearLayout, mMarketEndFragment,
						"MarketEndFragment");
			} else {
				transaction.show(mMarketEndFragment);
			}
			break;
		}

		// commitAllowingStateLoss lets the switch go ahead even after the activity's state has
		// been saved, instead of throwing; the change may then be lost when the activity is
		// restored.
		transaction.commitAllowingStateLoss();
	}
}
