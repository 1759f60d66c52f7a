/*
 * Shows three sales-trend views (chance, agreement and return money) as fragments in one
 * container, switched by three text tabs, on the same layout and tab ids that SaleRankingActivity
 * uses. onCreate injects the views, sets up the title bar, runs initFragment to find or add each
 * fragment by tag, and then opens the agreement tab. Each tab switch is a single transaction that
 * hides every known fragment before it shows or adds the chosen one, and it also recolors the
 * three tabs. Results for request code SELECT_CONDITION and selectDate calls reach each fragment
 * found by tag, hidden ones included.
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
import com.talnevel.app.qky.app.modules.crm.statistics.fragment.SaleTrendAgreementFragment;
import com.talnevel.app.qky.app.modules.crm.statistics.fragment.SaleTrendChanceFragment;
import com.talnevel.app.qky.app.modules.crm.statistics.fragment.SaleTrendReturnMoneyFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class SaleTrendActivity extends BaseActivity {

    /**
     * Page name given to MobclickAgent; onResume starts the page and onPause ends it under this
     * same name.
     */
    private static final String TAG = "SaleTrendActivity";
    /**
     * Tab ids for onTabSelected; a value outside 0 to 2 falls to the default branch, so nothing is
     * shown after the hides.
     */
    private static final int TAB_CHANCE = 0;
    private static final int TAB_AGREEMENT = 1;
    private static final int TAB_BACK_MONEY = 2;
    /**
     * Only this request code is passed on to the fragments; its value also equals TAB_AGREEMENT,
     * but the two are never compared.
     */
    private static final int SELECT_CONDITION = 1;
    private AbTitleBar mAbTitleBar;
    private Context mContext;


    /**
     * ViewUtils.inject in onCreate fills these tab views; any call to onTabSelected before that
     * would find them null.
     */
    @ViewInject(R.id.chance_tab)
    private TextView mChanceTab;

    @ViewInject(R.id.agreement_tab)
    private TextView mAgreementTab;


    @ViewInject(R.id.back_money_tab)
    private TextView mBackMoeneyTab;
    /**
     * FragmentManager
     */
    private FragmentManager mFragmentManager;

    /**
     * initFragment fills these references, and hideFragments and onTabSelected use them; they
     * start null and are not cleared elsewhere in this class.
     */
    private SaleTrendAgreementFragment mSaleTrendAgreementFragment;
    private SaleTrendReturnMoneyFragment mSaleTrendReturnMoneyFragment;
    private SaleTrendChanceFragment mSaleTrendChanceFragment;


    /**
     * Queues a hide for each fragment reference that is not null; committing is left to
     * onTabSelected, so the hides and the later show take effect together.
     */
    private void hideFragments(FragmentTransaction ft) {

        if (mSaleTrendAgreementFragment != null) {
            ft.hide(mSaleTrendAgreementFragment);
        }
        if (mSaleTrendReturnMoneyFragment != null) {
            ft.hide(mSaleTrendReturnMoneyFragment);
        }
        if (mSaleTrendChanceFragment != null) {
            ft.hide(mSaleTrendChanceFragment);
        }

    }

    /**
     * initFragment
     */
    private void initFragment() {

        // A tag lookup comes first so that fragments the FragmentManager restored after recreation
        // are reused, not added again.
        mSaleTrendAgreementFragment = (SaleTrendAgreementFragment) mFragmentManager.findFragmentByTag("SaleTrendAgreementFragment");
        if (mSaleTrendAgreementFragment == null) {
            mSaleTrendAgreementFragment = new SaleTrendAgreementFragment();
            // A separate transaction is committed for each missing fragment; because the field is
            // assigned now, the first onTabSelected finds it not null and only shows it.
            mFragmentManager.beginTransaction().add(R.id.container, mSaleTrendAgreementFragment, "SaleTrendAgreementFragment").commit();
        }

        mSaleTrendReturnMoneyFragment = (SaleTrendReturnMoneyFragment) mFragmentManager.findFragmentByTag("SaleTrendReturnMoneyFragment");
        if (mSaleTrendReturnMoneyFragment == null) {
            mSaleTrendReturnMoneyFragment = new SaleTrendReturnMoneyFragment();
            mFragmentManager.beginTransaction().add(R.id.container, mSaleTrendReturnMoneyFragment, "SaleTrendReturnMoneyFragment").commit();
        }

        mSaleTrendChanceFragment = (SaleTrendChanceFragment) mFragmentManager.findFragmentByTag("SaleTrendChanceFragment");
        if (mSaleTrendChanceFragment == null) {
            mSaleTrendChanceFragment = new SaleTrendChanceFragment();
            mFragmentManager.beginTransaction().add(R.id.container, mSaleTrendChanceFragment, "SaleTrendChanceFragment").commit();
        }

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // BaseActivity supplies the title bar; this sets the trend title, background, text color
        // and back logo.
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.search_sale_trend);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.title_text));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        // Needs mContext, which onCreate sets before calling this; the image is placed at the
        // right of the title bar with no click handling here.
        ImageView mSearchBtn = new ImageView(mContext);
        mSearchBtn.setImageResource(R.drawable.selection);
        mAbTitleBar.addRightView(mSearchBtn);
    }

    @OnClick(R.id.chance_tab)
    public void clickChanceTab(View v) {
        onTabSelected(TAB_CHANCE);
    }

    @OnClick(R.id.agreement_tab)
    public void clickAgreementTab(View v) {
        onTabSelected(TAB_AGREEMENT);
    }

    @OnClick(R.id.back_money_tab)
    public void clickBackMoneyTab(View v) {
        onTabSelected(TAB_BACK_MONEY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is logged before it is dispatched.
        AbLogUtil.i("debug_tag", "ceshi requestCode " + requestCode);
        switch (requestCode) {
            case SELECT_CONDITION:
                // Each fragment is found by tag rather than taken from the fields; one that is not
                // attached returns null and gets no result.
                SaleTrendAgreementFragment agreementFragment = (SaleTrendAgreementFragment) mFragmentManager.findFragmentByTag("SaleTrendAgreementFragment");
                SaleTrendReturnMoneyFragment returnMoneyFragment = (SaleTrendReturnMoneyFragment) mFragmentManager.findFragmentByTag("SaleTrendReturnMoneyFragment");
                SaleTrendChanceFragment chanceFragment = (SaleTrendChanceFragment) mFragmentManager.findFragmentByTag("SaleTrendChanceFragment");
                // The same result goes to all three fragments, visible or not, so each one takes
                // the chosen condition.
                if (agreementFragment != null) {
                    agreementFragment.onActivityResult(requestCode, resultCode, data);
                }
                if (returnMoneyFragment != null) {
                    returnMoneyFragment.onActivityResult(requestCode, resultCode, data);
                }
                if (chanceFragment != null) {
                    chanceFragment.onActivityResult(requestCode, resultCode, data);
                }


                break;
            default:
                // Request codes other than SELECT_CONDITION are handled by the base class.
                super.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the tab and container ids that the injection and fragment
        // transactions need.
        this.setAbContentView(R.layout.statistic_trend_activity);
        ViewUtils.inject(this);
        // Set before initTitleBar and onTabSelected, because both read resources or build views
        // through it.
        mContext = this;
        initTitleBar();
        // Needed before initFragment, which looks fragments up and adds them through this manager.
        mFragmentManager = getSupportFragmentManager();
        initFragment();
        // The agreement tab is always the one shown first.
        onTabSelected(TAB_AGREEMENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }

    /**
     * Example: type TAB_CHANCE (0) hides all three fragments, gives the chance tab tab_left_h with
     * white text, gives agreement white and back money tab_right with textcolor text, then shows
     * the chance fragment, or adds it if it is still null.
     */
    public void onTabSelected(int type) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragments(ft);
        switch (type) {
            case TAB_CHANCE:
                mChanceTab.setBackgroundResource(R.drawable.tab_left_h);
                // The middle tab changes only its solid color, bg_hui when selected and bg_white
                // otherwise; the outer tabs swap between drawables.
                mAgreementTab.setBackgroundColor(mContext.getResources().getColor(R.color.bg_white));
                mBackMoeneyTab.setBackgroundResource(R.drawable.tab_right);

                mChanceTab.setTextColor(mContext.getResources().getColor(R.color.bg_white));
                mAgreementTab.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                mBackMoeneyTab.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                if (null == mSaleTrendChanceFragment) {
                    mSaleTrendChanceFragment = new SaleTrendChanceFragment();
                    ft.add(R.id.container, mSaleTrendChanceFragment, "SaleTrendChanceFragment");
                } else {
                    ft.show(mSaleTrendChanceFragment);
                }
                break;
            case TAB_AGREEMENT:
                mChanceTab.setBackgroundResource(R.drawable.tab_left);
                mAgreementTab.setBackgroundColor(mContext.getResources().getColor(R.color.bg_hui));
                mBackMoeneyTab.setBackgroundResource(R.drawable.tab_right);

                mChanceTab.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                mAgreementTab.setTextColor(mContext.getResources().getColor(R.color.bg_white));
                mBackMoeneyTab.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                if (null == mSaleTrendAgreementFragment) {
                    mSaleTrendAgreementFragment = new SaleTrendAgreementFragment();
                    ft.add(R.id.container, mSaleTrendAgreementFragment, "SaleTrendChanceFragment");
                } else {
                    ft.show(mSaleTrendAgreementFragment);
                }
                break;
            case TAB_BACK_MONEY:
                mChanceTab.setBackgroundResource(R.drawable.tab_left);
                mAgreementTab.setBackgroundColor(mContext.getResources().getColor(R.color.bg_white));
                mBackMoeneyTab.setBackgroundResource(R.drawable.tab_right_h);

                mChanceTab.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                mAgreementTab.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                mBackMoeneyTab.setTextColor(mContext.getResources().getColor(R.color.bg_white));
                if (null == mSaleTrendReturnMoneyFragment) {
                    mSaleTrendReturnMoneyFragment = new SaleTrendReturnMoneyFragment();
                    ft.add(R.id.container, mSaleTrendReturnMoneyFragment, "SaleTrendReturnMoneyFragment");
                } else {
                    ft.show(mSaleTrendReturnMoneyFragment);
                }
                break;
            default:
                break;
        }
        // The commit is allowed after state has been saved, so a switch made then is not kept if
        // the activity is restored.
        ft.commitAllowingStateLoss();

    }

    /**
     * Sends the selected date type to each fragment attached under its tag; the value is passed
     * unchanged, and missing fragments are skipped.
     */
    public void selectDate(int type) {
        SaleTrendAgreementFragment agreementFragment = (SaleTrendAgreementFragment) mFragmentManager.findFragmentByTag("SaleTrendAgreementFragment");
        SaleTrendReturnMoneyFragment returnMoneyFragment = (SaleTrendReturnMoneyFragment) mFragmentManager.findFragmentByTag("SaleTrendReturnMoneyFragment");
        SaleTrendChanceFragment chanceFragment = (SaleTrendChanceFragment) mFragmentManager.findFragmentByTag("SaleTrendChanceFragment");

        if (agreementFragment != null) {
            agreementFragment.selectDate(type);
        }
        if (returnMoneyFragment != null) {
            returnMoneyFragment.selectDate(type);
        }
        if (chanceFragment != null) {
            chanceFragment.selectDate(type);
        }

    }
}
