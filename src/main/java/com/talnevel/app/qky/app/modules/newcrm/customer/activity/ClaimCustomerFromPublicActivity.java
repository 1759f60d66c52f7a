/*
 * Hosts three tabs, for clues, public pool and recycle bin, as fragments stacked in
 * claim_customer_container. onCreate binds views, then initFragment reuses fragments already held
 * by the FragmentManager under fixed tags or adds new ones. Then onTabSelected(CLUES) hides every
 * fragment and shows the chosen one. onTabSelected also recolours the tab labels, toggles their
 * underline views and switches the title-right control between a create image and a recycle-bin
 * text. The recycle-bin fragment and tab exist only when QkyCommonUtils.GetProxy reports index 2
 * or index 0 as true.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import com.talnevel.app.qky.app.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.fragment.CrmCluesCustomerFragment;
import com.talnevel.app.qky.app.modules.newcrm.customer.fragment.CrmFromPublicFragment;
import com.talnevel.app.qky.app.modules.newcrm.customer.fragment.CrmRecycleBinFragment;
import com.talnevel.app.qky.app.modules.newcrm.customer.personal.activity.CrmCreateCustomerPersonalActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class ClaimCustomerFromPublicActivity extends BaseActivity{
    private CrmCluesCustomerFragment mCrmCluesCustomerFragment;

    private CrmFromPublicFragment mCrmFromPublicFragment;

    private CrmRecycleBinFragment mCrmRecycleBinFragment;

    private FragmentManager mFragmentManager;

    private Context mContext;

    @ViewInject(R.id.clues_text) private TextView mCrmCluesText;

    @ViewInject(R.id.claim_customer_crm_clues_line) private View mCrmCluesView;

    @ViewInject(R.id.claim_customer_crm_fromPublic_text) private TextView mCrmFromPublicText;

    @ViewInject(R.id.claim_customer_crm_fromPublic_line) private View mCrmFromPublicView;

    @ViewInject(R.id.claim_customer_crm_recycle_bin_text) private TextView mCrmRecycleBinText;

    @ViewInject(R.id.claim_customer_crm_recycle_bin_line) private View mCrmRecycleBinView;

    @ViewInject(R.id.claim_customer_toutle_linear) private LinearLayout mToutleLinear;

    @ViewInject(R.id.claim_customer_recycle_bin_linear) private LinearLayout mRecycleBinLinear;

    @ViewInject(R.id.title_right_image) private ImageView mTitleRightImage;

    @ViewInject(R.id.title_right_text) private TextView mTitleRightText;

    /**
     * Tab ids passed to onTabSelected. Any other value hits the default case, which still hides
     * all fragments and commits, leaving the container empty.
     */
    public static final int CLUES = 0; //线索

    public static final int FROMPUBLIC = 1; //公海

    public static final int RECYCLE_BIN = 2; //回收站

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_customer_main);
        ViewUtils.inject(this);
        mContext=this;
        // Must be fetched before initFragment and onTabSelected, which both build transactions on
        // it.
        mFragmentManager=getSupportFragmentManager();

        // Runs before the first onTabSelected so fragments restored after re-creation are found by
        // tag and reused. Otherwise the tab switch would add a second instance under the same tag.
        initFragment();

        onTabSelected(CLUES);

    }

    @OnClick(R.id.claim_customer_clues_linear) private void clickCluesCustomer(View v){
        onTabSelected(CLUES);
    }

    @OnClick(R.id.claim_customer_customer_linear) private void clickMyCustomer(View v){
        onTabSelected(FROMPUBLIC);
    }

    /**
     * Its row is hidden by initFragment when the recycle-bin flags are both false, so this tab can
     * only be chosen when that fragment was created.
     */
    @OnClick(R.id.claim_customer_recycle_bin_linear) private void clickMySubordinate(View v){
        onTabSelected(RECYCLE_BIN);
    }

    @OnClick(R.id.layout_title_back) private void clickBack(View v){
        finish();
    }

    /**
     * Index 4 picks between two create screens. Both receive the extra "comfrom" = "gonghai". The
     * image is visible only while the CLUES tab is selected.
     */
    @OnClick(R.id.title_right_image) private void clickTitleRightImage(View v){
        ArrayList<Boolean> mJuris=QkyCommonUtils.GetProxy(mContext);
        if(mJuris.get(4)){
            Intent intent=new Intent(mContext,CrmCreateCustomerActivity.class);
            intent.putExtra("comfrom","gonghai");
            startActivity(intent);
        }else{
            Intent intent=new Intent(mContext,CrmCreateCustomerPersonalActivity.class);
            intent.putExtra("comfrom","gonghai");
            startActivity(intent);
        }
    }

    /**
     * The text control is visible only on the RECYCLE_BIN tab, where it opens
     * CrmRecycleBinActivity.
     */
    @OnClick(R.id.title_right_text) private void clickTitleRightText(View v){
        Intent intent=new Intent(mContext,CrmRecycleBinActivity.class);
        startActivity(intent);
    }


    /**
     * Each add is committed in its own transaction, and those commits run asynchronously. The
     * hide/show transaction from onTabSelected is queued after them, so all added fragments end up
     * hidden except the selected one.
     */
    private void initFragment(){
        mCrmCluesCustomerFragment = (CrmCluesCustomerFragment) mFragmentManager.findFragmentByTag("CrmCluesCustomerFragment");
        if (mCrmCluesCustomerFragment == null) {
            mCrmCluesCustomerFragment=new CrmCluesCustomerFragment();
            mFragmentManager.beginTransaction().add(R.id.claim_customer_container,mCrmCluesCustomerFragment,"CrmCluesCustomerFragment").commit();
        }
        mCrmFromPublicFragment = (CrmFromPublicFragment) mFragmentManager.findFragmentByTag("CrmFromPublicFragment");
        if (mCrmFromPublicFragment == null) {
            mCrmFromPublicFragment=new CrmFromPublicFragment();
            mFragmentManager.beginTransaction().add(R.id.claim_customer_container,mCrmFromPublicFragment,"CrmFromPublicFragment").commit();
        }
        ArrayList<Boolean> mJuris=QkyCommonUtils.GetProxy(mContext);
        // When neither flag is set, mCrmRecycleBinFragment stays null and the tab row is hidden.
        // hideFragments and onTabSelected handle that null.
        if(mJuris.get(2)||mJuris.get(0)){
            mCrmRecycleBinFragment = (CrmRecycleBinFragment) mFragmentManager.findFragmentByTag("CrmRecycleBinFragment");
            if (mCrmRecycleBinFragment == null) {
                mCrmRecycleBinFragment=new CrmRecycleBinFragment();
                mFragmentManager.beginTransaction().add(R.id.claim_customer_container,mCrmRecycleBinFragment,"CrmRecycleBinFragment").commit();
            }
        }else{
            mRecycleBinLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Null checks are needed because the recycle-bin fragment may never be created, and a hide()
     * call with null would fail.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction){
        if(mCrmCluesCustomerFragment!=null){
            fragmentTransaction.hide(mCrmCluesCustomerFragment);
        }
        if(mCrmFromPublicFragment!=null){
            fragmentTransaction.hide(mCrmFromPublicFragment);
        }
        if(mCrmRecycleBinFragment!=null){
            fragmentTransaction.hide(mCrmRecycleBinFragment);
        }
    }

    /**
     * Hides all three fragments in one transaction, then shows or lazily adds the selected one.
     * commitAllowingStateLoss avoids an IllegalStateException when a switch happens after the
     * state is saved, at the cost of possibly losing that switch on restore.
     */
    public void onTabSelected(int tabId){
        FragmentTransaction fragmentTransaction=mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (tabId) {
            case CLUES:
                mTitleRightImage.setVisibility(View.VISIBLE);
                mTitleRightText.setVisibility(View.GONE);
                // The add branch only runs if initFragment did not create this fragment. Otherwise
                // the existing instance is shown.
                if(mCrmCluesCustomerFragment==null){
                    mCrmCluesCustomerFragment=new CrmCluesCustomerFragment();
                    fragmentTransaction.add(R.id.claim_customer_container,mCrmCluesCustomerFragment,"CrmCluesCustomerFragment");
                }else{
                    fragmentTransaction.show(mCrmCluesCustomerFragment);
                }
                // The selected tab gets app_main_color and a visible underline. The other two get
                // product_item_text with their underlines gone.
                mCrmCluesText.setTextColor(getResources().getColor(R.color.app_main_color));
                mCrmCluesView.setVisibility(View.VISIBLE);
                mCrmFromPublicText.setTextColor(getResources().getColor(R.color.product_item_text));
                mCrmFromPublicView.setVisibility(View.GONE);
                mCrmRecycleBinText.setTextColor(getResources().getColor(R.color.product_item_text));
                mCrmRecycleBinView.setVisibility(View.GONE);
                break;

            case FROMPUBLIC:
                // Both branches set INVISIBLE, so the create image is hidden on this tab whatever
                // index 2 holds. INVISIBLE keeps its space in the title bar.
                ArrayList<Boolean> mJuris=QkyCommonUtils.GetProxy(mContext);
                if(mJuris.get(2)){
                    mTitleRightImage.setVisibility(View.INVISIBLE);
                }else{
                    mTitleRightImage.setVisibility(View.INVISIBLE);
                }
                mTitleRightText.setVisibility(View.GONE);
                if(mCrmFromPublicFragment==null){
                    mCrmFromPublicFragment=new CrmFromPublicFragment();
                    fragmentTransaction.add(R.id.claim_customer_container,mCrmFromPublicFragment,"CrmFromPublicFragment");
                }else{
                    fragmentTransaction.show(mCrmFromPublicFragment);
                }
                mCrmFromPublicText.setTextColor(getResources().getColor(R.color.app_main_color));
                mCrmFromPublicView.setVisibility(View.VISIBLE);
                mCrmCluesText.setTextColor(getResources().getColor(R.color.product_item_text));
                mCrmCluesView.setVisibility(View.GONE);
                mCrmRecycleBinText.setTextColor(getResources().getColor(R.color.product_item_text));
                mCrmRecycleBinView.setVisibility(View.GONE);
                break;

            case RECYCLE_BIN:
                mTitleRightImage.setVisibility(View.GONE);
                mTitleRightText.setVisibility(View.VISIBLE);
                // The lazy add here also covers a direct call to this public method when
                // initFragment skipped the recycle-bin fragment.
                if (mCrmRecycleBinFragment == null) {
                    mCrmRecycleBinFragment = new CrmRecycleBinFragment();
                    fragmentTransaction.add(R.id.claim_customer_container,mCrmRecycleBinFragment,"CrmRecycleBinFragment");
                } else {
                    fragmentTransaction.show(mCrmRecycleBinFragment);
                }
                mCrmRecycleBinText.setTextColor(getResources().getColor(R.color.app_main_color));
                mCrmRecycleBinView.setVisibility(View.VISIBLE);
                mCrmFromPublicText.setTextColor(getResources().getColor(R.color.product_item_text));
                mCrmFromPublicView.setVisibility(View.GONE);
                mCrmCluesText.setTextColor(getResources().getColor(R.color.product_item_text));
                mCrmCluesView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Committed once after the switch so that hiding and showing apply together and no frame
        // shows two fragments.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
