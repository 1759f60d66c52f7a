/*
 * Shows CRM statistics in two switchable tabs, a team overview and a view of the user and
 * subordinates. Each tab is a fragment in R.id.fragment_linrary. onCreate binds the views, reads
 * an optional Member from the intent, makes sure both fragments exist through initFragment, and
 * then opens the team tab. onTabSelected hides both fragments, shows the chosen one and swaps the
 * colours and backgrounds of the tabs. When a Member is passed, the tab bar is hidden and the
 * settings button made invisible, so only the team tab is reachable.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.activity;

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
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.newcrm.chance.fragment.CrmstatisticsSubordinateFragment;
import com.talnevel.app.qky.app.modules.newcrm.chance.fragment.CrmstatisticsTeamFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class StatisticsActivity extends BaseActivity {
    /**
     * 团队全景tab
     */
    public static final int TEAAM_PANDECT = 0;

    /**
     * 我以及我的下属tab
     */
    public static final int MINE_AND_MY_SUBORDINATE = 1;

    /**
     * Fragment管理器
     */
    private FragmentManager mFragmentManager;

    /**
     * 团队全景Fragment
     */
    private CrmstatisticsTeamFragment mCrmstatisticsTeamFragment;

    /**
     * 我以及我的下属Fragment
     */
    private CrmstatisticsSubordinateFragment mCrmstatisticsSubordinateFragment;

    /**
     * Member类
     */
    private Member mMember;

    /**
     * Context
     */
    private Context mContext;
    /**
     * 展示选择信息得布局。
     */
    @ViewInject(R.id.select_linrary)
    private LinearLayout mSelectLinear;
    /**
     * 设置按钮。
     */
    @ViewInject(R.id.title_btn_right)
    private TextView mTitleRightText;

    /**
     * 团队全景Linear。
     */
    @ViewInject(R.id.team_pandect_relativelayout)
    private LinearLayout mTeamPandectLinear;
    /**
     * 团队全景Text。
     */
    @ViewInject(R.id.team_pandect_text)
    private TextView mTeamPandect;
    /**
     * 我以及我的下属Linear。
     */
    @ViewInject(R.id.mine_and_mysubordinate_relativelayout)
    private LinearLayout mMineAndMysubordinateLinear;
    /**
     * 我以及我的下属Text。
     */
    @ViewInject(R.id.mine_and_mysubordinate_text)
    private TextView mMineAndMysubordinateText;

    /**
     * 设置按钮。
     */
    @OnClick(R.id.title_btn_right)
    private void clickSetting(View arg0) {
        // Opens the chance state settings screen; this button is invisible when a Member was
        // passed.
        startActivity(new Intent(mContext, CrmSetChanceStateActivity.class));
    }

    /**
     * 返回。
     */
    @OnClick(R.id.title_btn_left)
    private void clickTitleLeft(View arg0) {
        finish();
    }

    /**
     * 点击团队全景。
     */
    @OnClick(R.id.team_pandect_relativelayout)
    private void clickMyCustomer(View arg0) {
        // The literal 0 matches TEAAM_PANDECT.
        onTabSelected(0);
    }

    /**
     * 点击我以及我的下属。
     */
    @OnClick(R.id.mine_and_mysubordinate_relativelayout)
    private void clickMySubordinate(View arg0) {
        // The literal 1 matches MINE_AND_MY_SUBORDINATE.
        onTabSelected(1);
    }

    /**
     * Fragments the manager already holds under these tags, as after the activity is recreated,
     * are reused. New ones are added only when missing, so a recreated activity does not add a
     * second copy.
     */
    private void initFragment() {
        mCrmstatisticsTeamFragment = (CrmstatisticsTeamFragment) mFragmentManager.findFragmentByTag("CrmstatisticsTeamFragment");
        if (mCrmstatisticsTeamFragment == null) {
            mCrmstatisticsTeamFragment = new CrmstatisticsTeamFragment();
            // Each fragment is added visible in its own transaction; onTabSelected hides or shows
            // it right after.
            mFragmentManager.beginTransaction().add(R.id.fragment_linrary, mCrmstatisticsTeamFragment,
                    "CrmstatisticsTeamFragment").commit();
        }
        mCrmstatisticsSubordinateFragment = (CrmstatisticsSubordinateFragment) mFragmentManager.findFragmentByTag("CrmstatisticsSubordinateFragment");
        if (mCrmstatisticsSubordinateFragment == null) {
            mCrmstatisticsSubordinateFragment = new CrmstatisticsSubordinateFragment();
            mFragmentManager.beginTransaction()
                    .add(R.id.fragment_linrary, mCrmstatisticsSubordinateFragment,
                            "CrmstatisticsSubordinateFragment").commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        mContext = this;
        ViewUtils.inject(this);
        mFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        // The "member" extra is optional; without extras mMember stays null and both tabs stay
        // usable.
        if (intent != null && intent.getExtras() != null) {
            mMember = (Member) intent.getExtras().get("member");
        }
        if (mMember != null) {
            mSelectLinear.setVisibility(View.GONE);
            mTitleRightText.setVisibility(View.INVISIBLE);
        }
        // Fragments must exist before onTabSelected runs, or it adds them itself.
        initFragment();
        onTabSelected(TEAAM_PANDECT);
    }

    /**
     * Any index other than the two constants hides both fragments and leaves the tab styling
     * unchanged; for example, 2 shows no fragment.
     */
    public void onTabSelected(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case TEAAM_PANDECT:
                /**
                 * 团队全景。
                 */
                if (mCrmstatisticsTeamFragment == null) {
                    mCrmstatisticsTeamFragment = new CrmstatisticsTeamFragment();
                    transaction.add(R.id.fragment_linrary, mCrmstatisticsTeamFragment,
                            "CrmstatisticsTeamFragment");
                } else {
                    transaction.show(mCrmstatisticsTeamFragment);
                }
                // The selected tab gets the theme colour and the blue background; the other tab
                // gets the item-name colour and the white background.
                mTeamPandect.setTextColor(getResources().getColor(R.color.qkym_color_theme));
                mTeamPandectLinear.setBackgroundResource(R.drawable.button_style_blue_left);
                mMineAndMysubordinateText.setTextColor(getResources().getColor(
                        R.color.qkym_color_items_names));
                mMineAndMysubordinateLinear
                        .setBackgroundResource(R.drawable.button_style_right_white);
                break;
            case MINE_AND_MY_SUBORDINATE:
                /**
                 * 我以及我的下属。
                 */
                if (mCrmstatisticsSubordinateFragment == null) {
                    mCrmstatisticsSubordinateFragment = new CrmstatisticsSubordinateFragment();
                    transaction.add(R.id.fragment_linrary, mCrmstatisticsSubordinateFragment,
                            "CrmstatisticsSubordinateFragment");
                } else {
                    transaction.show(mCrmstatisticsSubordinateFragment);
                }
                mTeamPandect.setTextColor(getResources().getColor(
                        R.color.qkym_color_items_names));
                mTeamPandectLinear.setBackgroundResource(R.drawable.button_style_white__left);
                mMineAndMysubordinateText.setTextColor(getResources().getColor(
                        R.color.qkym_color_theme));
                mMineAndMysubordinateLinear.setBackgroundResource(R.drawable.button_style_blue_right);
                break;
            default:
                break;
        }
        // Unlike commit, this does not throw after the state has been saved, but a tab switch made
        // then may not be kept if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment。
     * 
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks let this run before either fragment exists.
        if (mCrmstatisticsTeamFragment != null) {
            transaction.hide(mCrmstatisticsTeamFragment);
        }
        if (mCrmstatisticsSubordinateFragment != null) {
            transaction.hide(mCrmstatisticsSubordinateFragment);
        }
    }
}
