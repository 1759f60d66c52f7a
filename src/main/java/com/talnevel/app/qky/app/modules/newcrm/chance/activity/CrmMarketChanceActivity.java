/*
 * Shows marketing chances in R.id.mainView through two fragments, the user's own and their
 * subordinates', switched by two tab views. An optional "member" extra changes the screen: only
 * the own-chances fragment is created, the tab header is hidden, and a title with the member's
 * name is shown instead. initFragment first reuses fragments the FragmentManager already holds
 * under their tags, then onTabSelected hides every fragment it knows of and shows the chosen one.
 * The statistics button forwards the same member, possibly null, to StatisticsActivity.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.newcrm.chance.fragment.CrmChanceToMineFragment;
import com.talnevel.app.qky.app.modules.newcrm.chance.fragment.CrmChanceToPuisneFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 营销机会
 */
public class CrmMarketChanceActivity extends BaseActivity {
	private Context mContext;
	public final static int CRM_CHANCE_TO_MINE = 0; // 我的营销机会
	/**
	 * Passed to onTabSelected. Any other index hides both fragments and leaves the tab colours
	 * unchanged.
	 */
	public final static int CRM_CHANCE_TO_PUISRE = 1; // 我下属的营销机会
	
	@ViewInject(R.id.head_linearLayout)
	private LinearLayout mTitleLinear;
	@ViewInject(R.id.head_textView)
	private TextView mTitleText;
	
	/** 我的营销机会*/
	@ViewInject(R.id.my_chance_linear)
	private LinearLayout mCrmChanceToMineLinear;
	@ViewInject(R.id.my_chance_text)
	private TextView mCrmChanceToMineText;

	/** 我下属的营销机会*/
	@ViewInject(R.id.my_pusine_chance_linear)
	private LinearLayout mCrmChanceToPuisneLinear;
	@ViewInject(R.id.my_pusine_chance_text)
	private TextView mCrmChanceToPuisneText;
	
	// fragment管理器
	private FragmentManager mFragmentManager;
	private CrmChanceToMineFragment mCrmChanceToMineFragment;
	private CrmChanceToPuisneFragment mCrmChanceToPuisneFragment;
	
	/**
	 * Null means the user's own view with both fragments. Non-null switches to the single-member
	 * title, and the subordinates fragment is not created in initFragment.
	 */
	private Member mMember;
	
	@OnClick(R.id.crm_customer_back_image)
	public void clickBack(View v) {
		finish();
	}
	
	@OnClick(R.id.my_chance_linear)
	private void clickMyCustomer(View v){
		onTabSelected(CRM_CHANCE_TO_MINE);
	}
	
	@OnClick(R.id.my_pusine_chance_linear)
	private void clickMySubordinate(View v){
		onTabSelected(CRM_CHANCE_TO_PUISRE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_chance_to_all);
		
        ViewUtils.inject(this);
		mContext = this;
		mFragmentManager = getSupportFragmentManager();
		
		Intent intent = getIntent();
		// getExtras() is checked first because calling get on a missing bundle would throw.
		if (intent != null && intent.getExtras() != null) {
			mMember = (Member)intent.getExtras().get("member");
		}
		initFragment();
		onTabSelected(CRM_CHANCE_TO_MINE);
	}
	
	private void initFragment(){
		// Looking up by tag picks up fragments the system restored after recreation, so a second
		// copy is not added to mainView.
		mCrmChanceToMineFragment = (CrmChanceToMineFragment) mFragmentManager.findFragmentByTag("CrmChanceToMineFragment");
		if (mCrmChanceToMineFragment == null) {
			mCrmChanceToMineFragment = new CrmChanceToMineFragment();
			// Committed in its own transaction, separate from the one onTabSelected uses later to
			// hide or show this fragment.
			mFragmentManager.beginTransaction().add(R.id.mainView, mCrmChanceToMineFragment, "CrmChanceToMineFragment").commit();
		}
		
		if (mMember == null) {
			mCrmChanceToPuisneFragment = (CrmChanceToPuisneFragment) mFragmentManager.findFragmentByTag("CrmChanceToPuisneFragment");
			// Like the own-chances fragment, a restored instance is reused and a new one is added
			// only when none is found.
			if (mCrmChanceToPuisneFragment == null) {
				mCrmChanceToPuisneFragment = new CrmChanceToPuisneFragment();
				mFragmentManager.beginTransaction().add(R.id.mainView, mCrmChanceToPuisneFragment, "CrmChanceToPuisneFragment").commit();
			}
		} else {
			mTitleLinear.setVisibility(View.GONE);
			mTitleText.setVisibility(View.VISIBLE);
			
			String name = mMember.getUser_name();
			if (TextUtils.isEmpty(name)) {
				// Without this, String.format would print a null name as the text "null".
				name = "";
			}
			// The member's name fills the placeholder of the my_chance_who string.
			mTitleText.setText(String.format(getResources().getString(R.string.my_chance_who), name));
		}
	}
	
	/**
	 * 点击报表按钮
	 */
	@OnClick(R.id.crm_customer_count_image)
	public void clickStatistics(View v) {
		Intent intent = new Intent(mContext, StatisticsActivity.class);
		// mMember is passed even when null, which is the case for the user's own view.
		intent.putExtra("member", mMember);
		startActivity(intent);
	}

	/**
	 * 选中tab
	 */
	public void onTabSelected(int index) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Hiding every known fragment first leaves only the chosen tab's fragment visible.
		hideFragments(transaction);
		switch (index) {
		case CRM_CHANCE_TO_MINE:
			// This is null only when initFragment did not create the fragment, for example the
			// subordinates fragment when a member was given. In that case it is added here instead
			// of shown.
			if (mCrmChanceToMineFragment == null) {
				mCrmChanceToMineFragment = new CrmChanceToMineFragment();
				transaction.add(R.id.mainView, mCrmChanceToMineFragment, "CrmChanceToMineFragment");
			} else {
				transaction.show(mCrmChanceToMineFragment);
			}
			// The selected tab gets import_blue text and the other gets white_sang. Each case also
			// swaps the two backgrounds between corner drawables.
			mCrmChanceToMineText.setTextColor(getResources().getColor(R.color.import_blue));
			mCrmChanceToMineLinear.setBackgroundResource(R.drawable.corner_right_blue);
			mCrmChanceToPuisneText.setTextColor(getResources().getColor(R.color.white_sang));
			mCrmChanceToPuisneLinear.setBackgroundResource(R.drawable.corner_right_blue_solid);
			break;
		case CRM_CHANCE_TO_PUISRE:
			if (mCrmChanceToPuisneFragment == null) {
				mCrmChanceToPuisneFragment = new CrmChanceToPuisneFragment();
				transaction.add(R.id.mainView, mCrmChanceToPuisneFragment, "CrmChanceToPuisneFragment");
			} else {
				transaction.show(mCrmChanceToPuisneFragment);
			}
			mCrmChanceToMineText.setTextColor(getResources().getColor(R.color.white_sang));
			mCrmChanceToMineLinear.setBackgroundResource(R.drawable.corner_left_blue);
			mCrmChanceToPuisneText.setTextColor(getResources().getColor(R.color.import_blue));
			mCrmChanceToPuisneLinear.setBackgroundResource(R.drawable.corner_left_blue_solid);
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets a tab switch go through even after the activity state was
		// saved. The cost is that such a switch can be lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏所有fragment
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mCrmChanceToMineFragment != null) {
			transaction.hide(mCrmChanceToMineFragment);
		}

		if (mCrmChanceToPuisneFragment != null) {
			transaction.hide(mCrmChanceToPuisneFragment);
		}
	}
	
}
