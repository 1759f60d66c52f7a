/*
 * Shows five agreement list fragments in one container, switching between them with a row of tab
 * text views, and offers a title drop-down that filters every list at once. onCreate injects
 * views, builds the two-entry filter list, and either creates all five fragments or, when the
 * activity is recreated, finds them again by tag. Each tab click stores its index in mIndex and
 * calls onTabSelected, which hides every known fragment, highlights the chosen tab and shows or
 * adds its fragment in one transaction; onResume repeats this for the stored index. Picking a
 * filter entry sends position + 1 to each fragment found by tag and asks it to refresh.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.agreement.fragment.AgreementBeforeExeFragment;
import com.talnevel.app.qky.app.modules.crm.agreement.fragment.AgreementDefaultFragment;
import com.talnevel.app.qky.app.modules.crm.agreement.fragment.AgreementEndFragment;
import com.talnevel.app.qky.app.modules.crm.agreement.fragment.AgreementFinishFragment;
import com.talnevel.app.qky.app.modules.crm.agreement.fragment.AgreementInExeFragment;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmAgreementMainActivity extends BaseActivity {


	/**
	 * These views are filled by ViewUtils.inject in onCreate, so any use before that call sees
	 * null.
	 */
	@ViewInject(R.id.id_default_tv)
	private TextView mDefaultView;

	@ViewInject(R.id.id_agreement_beforeexe_tv)
	private TextView mAgreementBeforeExeView;

	@ViewInject(R.id.id_agreement_inprogress_tv)
	private TextView mAgreementInprogressView;

	@ViewInject(R.id.id_agreement_end_tv)
	private TextView mAgreementEndView;

	@ViewInject(R.id.id_agreement_finished_tv)
	private TextView mAgreementFinishedView;

	@ViewInject(R.id.titleLayout)
	private LinearLayout mTitleLayout;

	@ViewInject(R.id.custom_title_image)
	ImageView mCustomTitleImage;

	/**
	 * Set to this in onCreate; used to inflate the drop-down, build its adapter, convert dp values
	 * and start the add screen.
	 */
	private Context mContext;

	FragmentManager mFragmentManager;

	/**
	 * 标题下拉框中选中的项
	 */
	int mTypeSeclectItem = 0;

	@ViewInject(R.id.custom_title_text)
	TextView mTitleTextView;

	/**
	 * Rebuilt on every clickTitle call, so it only reflects the drop-down that is currently open.
	 */
	TitlePopwindowAdapter mTitlePopwindowAdapter;
	/**
	 * Tab indices compared in onTabSelected and kept in mIndex; each click handler maps one tab
	 * view to one of these values.
	 */
	private static final int TAB_DEFAULT = 0;
	private static final int TAB_BEFORE_EXE = 1;
	private static final int TAB_INPROGRESS = 2;
	private static final int TAB_FINISHED = 3;
	private static final int TAB_END = 4;

	private AgreementDefaultFragment mAgreementDefaultFragment;
	private AgreementBeforeExeFragment mAgreementBeforeExeFragment;
	private AgreementInExeFragment mAgreementInExeFragment;
	private AgreementEndFragment mAgreementEndFragment;
	private AgreementFinishFragment mAgreementFinishFragment;
	/**
	 * Created on each title click and set back to null by dimissPopupWindow, so a null value means
	 * no drop-down is open.
	 */
	private PopupWindow mPopWindow;

	/**
	 * Built by initList with two entries; the entry's position plus one becomes the type parameter
	 * sent to the fragments.
	 */
	private List<String> mTitleList;

	/**
	 * Last chosen tab, starting at TAB_DEFAULT; onResume applies it again so the same tab is shown
	 * after returning to the screen.
	 */
	private int mIndex=0;

	/**
	 * Only queues hide operations on the caller's transaction and leaves the commit to the caller;
	 * fields that are still null are skipped, so it works before every fragment exists.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mAgreementInExeFragment != null) {
			transaction.hide(mAgreementInExeFragment);
		}

		if (mAgreementDefaultFragment != null) {
			transaction.hide(mAgreementDefaultFragment);
		}

		if (mAgreementBeforeExeFragment != null) {
			transaction.hide(mAgreementBeforeExeFragment);
		}

		if (mAgreementEndFragment != null) {
			transaction.hide(mAgreementEndFragment);
		}

		if (mAgreementFinishFragment != null) {
			transaction.hide(mAgreementFinishFragment);
		}
	}

	/**
	 * Adds each fragment to id_content in its own committed transaction under a fixed tag. These
	 * tag strings must match the ones used in onCreate, onTabSelected and the filter listener. All
	 * five start out visible; the onTabSelected call from onResume then hides all but the selected
	 * one.
	 */
	private void initFragment() {
		mAgreementInExeFragment = new AgreementInExeFragment();
		mFragmentManager.beginTransaction()
				.add(R.id.id_content, mAgreementInExeFragment, "AgreementInExeFragment").commit();
		mAgreementDefaultFragment = new AgreementDefaultFragment();
		mFragmentManager.beginTransaction()
				.add(R.id.id_content, mAgreementDefaultFragment, "AgreementDefaultFragment").commit();
		mAgreementBeforeExeFragment = new AgreementBeforeExeFragment();
		mFragmentManager.beginTransaction()
				.add(R.id.id_content, mAgreementBeforeExeFragment, "AgreementBeforeExeFragment").commit();
		mAgreementFinishFragment = new AgreementFinishFragment();
		mFragmentManager.beginTransaction()
				.add(R.id.id_content, mAgreementFinishFragment, "AgreementFinishFragment").commit();
		mAgreementEndFragment = new AgreementEndFragment();
		mFragmentManager.beginTransaction()
				.add(R.id.id_content, mAgreementEndFragment, "AgreementEndFragment").commit();
	}

	@OnClick({ R.id.textView_back })
	public void clickBack(View view) {
		finish();
	}
	/**
	 * Each tab handler stores the index before switching, so onResume can restore the same tab
	 * later.
	 */
	@OnClick({R.id.id_default_tv })
	public void clickDefault(View view) {
		mIndex = TAB_DEFAULT;
		onTabSelected(mIndex);
	}
	@OnClick({R.id.id_agreement_beforeexe_tv })
	public void clickBeforeExe(View view) {
		mIndex = TAB_BEFORE_EXE;
		onTabSelected(mIndex);
	}
	@OnClick({ R.id.id_agreement_inprogress_tv})
	public void clickInprogress(View view) {
		mIndex = TAB_INPROGRESS;
		onTabSelected(mIndex);
	}
	@OnClick({  R.id.id_agreement_finished_tv })
	public void clickFinished(View view) {
		mIndex = TAB_FINISHED;
		onTabSelected(mIndex);
	}
	@OnClick({ R.id.id_agreement_end_tv})
	public void clickEnd(View view) {
		mIndex = TAB_END;
		onTabSelected(mIndex);
	}

	/**
	 * Builds a fresh drop-down each time it is opened. The arrow switches to the down image while
	 * the list is open, and the dismiss listener sets it back to the up image.
	 */
	@OnClick({ 2131231106 })
	public void clickTitle(View v) {
		mCustomTitleImage.setImageResource(R.drawable.title_arrow_down);

		final View popWnd = View.inflate(mContext,
				R.layout.sort_popwindow, null);
		final ListView listView = (ListView) popWnd
				.findViewById(R.id.sort_list);

		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
				R.layout.app_title_popwindow_list_item, mTitleList);
		listView.setAdapter(mTitlePopwindowAdapter);
		// Marks the entry picked last time, so reopening the list shows the current filter.
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
									int position, long id) {
				// Every fragment gets the same filter: position 0 sends 1 and position 1 sends 2.
				// A tag lookup that finds nothing returns null and that fragment is skipped.
				AgreementDefaultFragment defaultFragment = (AgreementDefaultFragment) mFragmentManager.findFragmentByTag("AgreementDefaultFragment");
                if (defaultFragment != null){
					defaultFragment.setmTypeParams(position + 1);
					defaultFragment.refreshList();
				}
                AgreementEndFragment finishFragment = (AgreementEndFragment) mFragmentManager.findFragmentByTag("AgreementEndFragment");
                if (finishFragment != null){
					finishFragment.setmTypeParams(position + 1);
					finishFragment.refreshList();
				}
				AgreementFinishFragment finishFragmentt = (AgreementFinishFragment) mFragmentManager.findFragmentByTag("AgreementFinishFragment");
				if (finishFragmentt != null){
					finishFragmentt.setmTypeParams(position + 1);
					finishFragmentt.refreshList();
				}
				//执行前的合同
				AgreementBeforeExeFragment inExeFragment = (AgreementBeforeExeFragment) mFragmentManager.findFragmentByTag("AgreementBeforeExeFragment");
				if (inExeFragment != null){
					inExeFragment.setmTypeParams(position + 1);
					inExeFragment.refreshList();
				}

				//执行中的合同
				AgreementInExeFragment agreementFragment = (AgreementInExeFragment) mFragmentManager.findFragmentByTag("AgreementInExeFragment");
				if (agreementFragment != null){
					agreementFragment.setmTypeParams(position + 1);
					agreementFragment.refreshList();
				}

				// Title text, adapter selection and mTypeSeclectItem are all updated before
				// closing, so the next opening highlights this entry.
				mTitleTextView.setText((CharSequence) mTitlePopwindowAdapter
						.getItem(position));
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				mTypeSeclectItem = position;
				dimissPopupWindow();
			}
		});

		// The content is measured first so its width is known before the window is created; the
		// window is made 20dp wider than that content.
		AbViewUtil.measureView(popWnd);
		int width = popWnd.getMeasuredWidth() + DensityUtil.dip2px(mContext, 20);
		mPopWindow = new PopupWindow(popWnd,
				width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Centers the drop-down under the title layout. For example, a 600px title and a 300px
		// window give (600 - 300) / 2 = 150px. A window wider than the title gives a negative
		// offset and shifts it left.
		int xoffInPixels = (mTitleLayout.getMeasuredWidth() - width) / 2;

		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.search_dropdown_bg));
		// Focusable plus outside-touchable lets a tap outside the window close it, and closing it
		// fires the dismiss listener below.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// The negative y offset of 12dp pulls the drop-down up so it overlaps the bottom of the
		// title layout.
		mPopWindow.showAsDropDown(mTitleLayout,xoffInPixels,-DensityUtil.dip2px(mContext, 12));
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mCustomTitleImage.setImageResource(R.drawable.title_arrow_up);
			}
		});
	}

	/**
	 * 创建合同
	 * @param v
	 */
	@OnClick({ R.id.custom_title_right_image})
	public void clickTitleRight(View v) {
		// Opens the add-agreement screen; no result is expected back.
		startActivity(new Intent(mContext,
				CrmAddAgreementActivity.class));
	}

	/**
	 * The order of entries matters, because each entry's position plus one is the type value sent
	 * to the fragments.
	 */
	private void initList(){
		mTitleList = new ArrayList<>();
		mTitleList.add(getResources().getString(R.string.crm_mycontact_choice_mycontact));
		mTitleList.add(getResources().getString(R.string.crm_mycontact_choice_other));
	}

	/**
	 * 关闭下拉对话框
	 */
	public void dimissPopupWindow() {
		// Does nothing unless a window is showing. Clearing the reference afterward makes repeated
		// calls harmless, and the next clickTitle builds a new window.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_agreement_activity_container);
		// Must run before any injected view is touched; it also binds the @OnClick handlers.
		ViewUtils.inject(this);

		mContext = this;

		initList();

		mFragmentManager = getSupportFragmentManager();
		// On a fresh start the fragments are created. After recreation the FragmentManager has
		// already restored them, so they are found again by tag instead of being added a second
		// time, which would stack duplicates in id_content.
		if (savedInstanceState == null) {
			initFragment();
		} else {
			mAgreementInExeFragment = (AgreementInExeFragment) mFragmentManager.findFragmentByTag("AgreementInExeFragment");
			mAgreementDefaultFragment = (AgreementDefaultFragment) mFragmentManager.findFragmentByTag("AgreementDefaultFragment");
			mAgreementBeforeExeFragment = (AgreementBeforeExeFragment) mFragmentManager.findFragmentByTag("AgreementBeforeExeFragment");
			mAgreementFinishFragment = (AgreementFinishFragment) mFragmentManager.findFragmentByTag("AgreementFinishFragment");
			mAgreementEndFragment = (AgreementEndFragment) mFragmentManager.findFragmentByTag("AgreementEndFragment");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session and page tracking, paired with the matching calls in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(CrmAgreementMainActivity.class.getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first visit as well, so the default tab is highlighted and its fragment
		// shown when the screen opens.
		onTabSelected(mIndex);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(CrmAgreementMainActivity.class.getSimpleName());
	}

	/**
	 * Each branch sets the chosen tab to the dark background and the others to the normal one,
	 * then shows the existing fragment or adds a new one under its tag. A position that matches no
	 * constant leaves every fragment hidden.
	 */
	public void onTabSelected(int position) {
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		hideFragments(mFragmentTransaction);
		if (position == TAB_DEFAULT) {
			mDefaultView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg_dark));
			mAgreementBeforeExeView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementInprogressView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementEndView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementFinishedView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			// A fragment is null here only if it was never created and was not found by tag on
			// recreation.
			if (mAgreementDefaultFragment == null) {
				mAgreementDefaultFragment = new AgreementDefaultFragment();
				mFragmentTransaction
						.add(R.id.id_content, mAgreementDefaultFragment, "AgreementDefaultFragment");
			} else {
				mFragmentTransaction.show(mAgreementDefaultFragment);
			}

		} else if (position == TAB_BEFORE_EXE) {
			mDefaultView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementBeforeExeView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg_dark));
			mAgreementInprogressView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementEndView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementFinishedView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));

			if (mAgreementBeforeExeFragment == null) {
				mAgreementBeforeExeFragment = new AgreementBeforeExeFragment();
				mFragmentTransaction
						.add(R.id.id_content, mAgreementBeforeExeFragment, "AgreementBeforeExeFragment");
			} else {
				mFragmentTransaction.show(mAgreementBeforeExeFragment);
			}

		}  else if (position == TAB_INPROGRESS) {
			mDefaultView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementBeforeExeView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementInprogressView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg_dark));
			mAgreementEndView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementFinishedView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));

			if (mAgreementInExeFragment == null) {
				mAgreementInExeFragment = new AgreementInExeFragment();
				mFragmentTransaction
						.add(R.id.id_content, mAgreementInExeFragment, "AgreementInExeFragment");
			} else {
				mFragmentTransaction.show(mAgreementInExeFragment);
			}

		}    else if (position == TAB_END) {
			mDefaultView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementBeforeExeView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementInprogressView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementEndView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg_dark));
			mAgreementFinishedView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));

			if (mAgreementBeforeExeFragment == null) {
				mAgreementEndFragment = new AgreementEndFragment();
				mFragmentTransaction
						.add(R.id.id_content, mAgreementEndFragment, "AgreementEndFragment");
			} else {
				mFragmentTransaction.show(mAgreementEndFragment);
			}

		}    else if (position == TAB_FINISHED) {
			mDefaultView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementBeforeExeView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementInprogressView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementEndView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg));
			mAgreementFinishedView.setBackgroundColor(getResources().getColor(R.color.tabbar_title_bg_dark));

			if (mAgreementBeforeExeFragment == null) {
				mAgreementFinishFragment = new AgreementFinishFragment();
				mFragmentTransaction
						.add(R.id.id_content, mAgreementFinishFragment, "AgreementFinishFragment");
			} else {
				mFragmentTransaction.show(mAgreementFinishFragment);
			}

		}
		// commitAllowingStateLoss lets the switch go through even after the instance state has
		// been saved. In that case this change may be lost if the activity is later restored.
		mFragmentTransaction.commitAllowingStateLoss();
	}
}
