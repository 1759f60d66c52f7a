/*
 * Hosts two fragments in one container and switches between them with a pair of tab bars, one for
 * the user's own contracts and one for subordinates' contracts. onCreate binds the views, lets
 * initFragment attach both fragments, then calls onTabSelected to show the own-contracts tab. Each
 * later tab click calls onTabSelected again, which hides both fragments, shows the chosen one and
 * restyles both tab bars in a single transaction. The back button finishes the activity, and the
 * statistics button starts CrmAgreementCreateActivity.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.fragment.CrmMyAgreementFragment;
import com.talnevel.app.qky.app.modules.newcrm.agreement.fragment.CrmSubordAgreementFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的合同和下属合同
 */
public class CrmAgreementMainActivity extends BaseActivity {

	@ViewInject(R.id.iv_titlebar_text)
	private TextView mTitleText;

	@ViewInject(R.id.crm_agreement_to_mine_linear)
	private LinearLayout mCrmAgreementToMineLinear;
	@ViewInject(R.id.crm_agreement_to_puisne_linear)
	private LinearLayout mCrmAgreementToPuisneLinear;
	@ViewInject(R.id.crm_agreement_to_mine)
	private TextView mCrmAgreementToMineText;
	@ViewInject(R.id.crm_agreement_to_puisne)
	private TextView mCrmAgreementToPuisneText;
	
	@ViewInject(R.id.crm_title_linear)
	private LinearLayout mTitleLinear;
	
	/**
	 * Positions that onTabSelected understands; any other value still hides both fragments but
	 * shows neither and leaves the tab styling unchanged.
	 */
	public static final int CRM_AGREEMENT_TO_MINE = 0;
	public static final int CRM_AGREEMENT_TO_PUISRE = 1;
	
	private Context mContext;
	
	private FragmentManager mFragmentManager;// fragment管理器
	/**
	 * Each fragment field doubles as the marker for whether that fragment is attached, so
	 * hideFragments and onTabSelected skip or add it based on null.
	 */
	private CrmMyAgreementFragment mCrmChanceToMineFragment;
	private CrmSubordAgreementFragment mCrmChanceToPuisneFragment;
	
	@OnClick(R.id.ib_titlebar_back)
	public void clickBack(View v) {
		finish();
	}
	
	/* 切换到我的合同 */
	@OnClick(R.id.crm_agreement_to_mine_linear)
	private void clickMyCustomer(View v) {
		onTabSelected(CRM_AGREEMENT_TO_MINE);
	}
	
	/* 切换到下属合同 */
	@OnClick(R.id.crm_agreement_to_puisne_linear)
	private void clickMySubordinate(View v) {
		onTabSelected(CRM_AGREEMENT_TO_PUISRE);
	}
	
	@OnClick(R.id.crm_statistics_btn)
	public void clickStatistics(View v) {
		// mContext is only assigned in onCreate, and clicks arrive after that, so it is set by the
		// time this runs.
		startActivity(new Intent(mContext,CrmAgreementCreateActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_agreement_main_activity);
		// Must follow setContentView so the annotated ids resolve, and must precede onTabSelected,
		// which writes to the injected tab views.
		ViewUtils.inject(this);
		
		mContext = this;
		
		mFragmentManager = getSupportFragmentManager();
		initFragment();
		onTabSelected(CRM_AGREEMENT_TO_MINE);
	}
	
	private void initFragment(){
		// Looking up by tag first means that after a recreation the fragment the FragmentManager
		// already restored is reused instead of a second copy being added on top of it.
		mCrmChanceToMineFragment = (CrmMyAgreementFragment) mFragmentManager.findFragmentByTag("CrmMyAgreementFragment");
		if (mCrmChanceToMineFragment == null) {
			mCrmChanceToMineFragment = new CrmMyAgreementFragment();
			// This commit is queued, so the transaction built by the onTabSelected call that
			// follows runs after it and can hide the fragment just added.
			mFragmentManager.beginTransaction().add(R.id.crm_content_layout, mCrmChanceToMineFragment, "CrmMyAgreementFragment").commit();
		}

		mCrmChanceToPuisneFragment = (CrmSubordAgreementFragment) mFragmentManager.findFragmentByTag("CrmSubordAgreementFragment");
		if (mCrmChanceToPuisneFragment == null) {
			mCrmChanceToPuisneFragment = new CrmSubordAgreementFragment();
			mFragmentManager.beginTransaction().add(R.id.crm_content_layout, mCrmChanceToPuisneFragment, "CrmSubordAgreementFragment").commit();
		}

	}
	
	/**
	 * Builds one transaction that first hides every attached fragment, then shows or adds the
	 * chosen one, so exactly one fragment stays visible for positions 0 and 1.
	 */
	public void onTabSelected(int position) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragments(ft);
        switch (position) {
        
            case CRM_AGREEMENT_TO_MINE:{
            	// Only taken if the fragment was never attached; it is then added already visible,
            	// since the hide step skipped it.
            	if(mCrmChanceToMineFragment == null){
            		mCrmChanceToMineFragment = new CrmMyAgreementFragment();
            		ft.add(R.id.crm_content_layout, mCrmChanceToMineFragment, "CrmMyAgreementFragment");
    			}else{
    				ft.show(mCrmChanceToMineFragment);
    			}
            	
            	// The selected tab gets the yellow text and the checked background, and the other
            	// tab is reset to white and unchecked.
            	mCrmAgreementToMineText.setTextColor(getResources().getColor(R.color.font_name_yellow_color));
            	mCrmAgreementToMineLinear.setBackgroundResource(R.drawable.tab_item_bg_checked);
            	
            	mCrmAgreementToPuisneText.setTextColor(getResources().getColor(R.color.white_color));
            	mCrmAgreementToPuisneLinear.setBackgroundResource(R.drawable.tab_item_bg_uncheck);
            	
            	break;
            }
            
            case CRM_AGREEMENT_TO_PUISRE:{
            	if(mCrmChanceToPuisneFragment == null){
            		mCrmChanceToPuisneFragment = new CrmSubordAgreementFragment();
            		ft.add(R.id.crm_content_layout, mCrmChanceToPuisneFragment, "CrmSubordAgreementFragment");
    			}else{
    				ft.show(mCrmChanceToPuisneFragment);
    			}
            	
            	mCrmAgreementToMineText.setTextColor(getResources().getColor(R.color.white_color));
            	// Selecting the subordinate tab uses the _left and _right background variants,
            	// while selecting the own tab uses the plain checked and uncheck drawables.
            	mCrmAgreementToMineLinear.setBackgroundResource(R.drawable.tab_item_bg_uncheck_left);
            	
            	mCrmAgreementToPuisneText.setTextColor(getResources().getColor(R.color.font_name_yellow_color));
            	mCrmAgreementToPuisneLinear.setBackgroundResource(R.drawable.tab_item_bg_checked_right);
            	
            	break;
            }
        }
        // Unlike commit, this does not throw if the activity has already saved its state, but the
        // switch may then not survive a restore.
        ft.commitAllowingStateLoss();
    }
	
	private void hideFragments(FragmentTransaction ft) {
		if (mCrmChanceToMineFragment != null) {
			ft.hide(mCrmChanceToMineFragment);
        }
		
		if (mCrmChanceToPuisneFragment != null) {
			ft.hide(mCrmChanceToPuisneFragment);
        }

    }

}
