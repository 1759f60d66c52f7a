/*
 * Shows sales-goal statistics for one year and month and lets the user switch between three views:
 * back money, signed agreements and forecast chances. Year and month come from a host
 * CrmMarketGoalActivity or, when hosted elsewhere, from intent extras, together with a user id and
 * starting tab. onCreate fills the shared request parameters through initParams. onActivityCreated
 * wires the lists and sends the request. The listener's onSuccess stores the parsed SaleGoalObj in
 * mSaleGoalObj and calls initView to draw it. onTabSelected only changes mIndex and redraws from
 * that cached object, without a new request.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.newcrm.SaleGoalObj;
import com.talnevel.app.qky.app.model.newcrm.TeamSaleGoal;
import com.talnevel.app.qky.app.modules.newcrm.market.activity.CrmMarketGoalActivity;
import com.talnevel.app.qky.app.modules.newcrm.market.activity.SaleGoalDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.market.adapter.TeamGoalAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.TextProgressBar;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 市场营销  --  目标统计  --  当前目标Fragment
 */
public class CurrentGoalFrament extends BaseFragment {

    /**
     * Also returned as the fragment name and used as the analytics page name in onResume and
     * onPause.
     */
    public static final String TAG = "CurrentGoalFrament";

    /**
     * Filled by initView with the done-day count and forecast-day count joined as "done/total",
     * for example "12/30", inside the sale_day_do string.
     */
    @ViewInject(R.id.sale_do_count)
    private TextView mDoDayTextView;

    @ViewInject(R.id.sale_goal)
    private TextView mGoalTextView;

    /**
     * Both bars take percentages from initView; the should-finish bar gets the unclamped value,
     * while the real-finish bar is capped at 100.
     */
    @ViewInject(R.id.money_sale_goal)
    private TextProgressBar mShouldFinshProgressBar;//应完成

    @ViewInject(R.id.money_real_goal)
    private TextProgressBar mRealFinishProgressBar;//已完成
    
    @ViewInject(R.id.money_should_do)
    private TextView mShouldFinishView;                 //应完成
    
    @ViewInject(R.id.money_real_do)
    private TextView mRealFinishView;  //已完成，或者签单，回款。

    @ViewInject(R.id.back_moeny_tab)
    private TextView mBackMoneyTabView; //回款达成

    @ViewInject(R.id.agreement_tab)
    private TextView mAgreementTabView;//签单达成

    @ViewInject(R.id.chance_tab)
    private TextView mChanceTabView;//预测达成

    @ViewInject(R.id.return_moeny_agreement_personal)
    private NoScrollListView mListView;

    /**
     * Raw user list from the last response, copied into mTeamGoalList by initView.
     */
    private List<TeamSaleGoal> mServerGoalList;

    @ViewInject(R.id.return_moeny_agreement_conteainer)
    private LinearLayout mReturnMoneyAgreementConteainer;

    @ViewInject(R.id.sale_condition)
    private LinearLayout mChanceConteainer;

    @ViewInject(R.id.sale_condition_subcontainer)
    private LinearLayout mSubChanceContainer;

    @ViewInject(R.id.sub_container)
    private LinearLayout mSubContainer;

    /**
     * Height of this image and of mNotFinishGoalImage is set in pixels by initView so the two bars
     * compare forecast chances with the unfinished goal.
     */
    @ViewInject(R.id.recovery_chart_iamge)
    private ImageView mNotFinishChanceImage;
    @ViewInject(R.id.sale_iamge)
    private ImageView mNotFinishGoalImage;

    @ViewInject(R.id.sale_condition_details)

    private NoScrollListView mChanceListView;

    @ViewInject(R.id.undone_amount)
    private TextView mNotFinishChanceText;//业绩预测
    @ViewInject(R.id.undone_amount_sale)
    private TextView mNotFinishGoalText;//业绩缺口
    
    @ViewInject(R.id.trend_analysis)
    private TextView mTrendAnalysisText;//总趋势分析
    
    /**
     * One progress dialog created lazily by the listener's onStart and reused by every later
     * request.
     */
    private Dialog mDialog;

    /**
     * Backing list handed to TeamGoalAdapter's constructor; initView clears and refills this same
     * object rather than reassigning it.
     */
    private List<TeamSaleGoal> mTeamGoalList;

    private QKYApplication mQkyApplication;

    /**
     * Shared across requests; initParams puts identity keys here once, and requestLookGoal
     * overwrites the year and month keys on each call.
     */
    public AbRequestParams mAbRequestParams;

    Resources mResource;

    TeamGoalAdapter mTeamGoalAdapter;

    /**
     * Non-null only when the hosting activity is a CrmMarketGoalActivity; every use is guarded for
     * the other hosts.
     */
    CrmMarketGoalActivity mActivity;

    private String totalGoal;

    /**
     * Pixel height given to whichever of the two comparison bars represents the larger amount.
     */
    private final static int MAX_HEIGHT = 200;
    Context mContext;

    /**
     * Kept so list item clicks can forward the same period to the detail screen.
     */
    String mYearParams;
    String mMonthParams;

    /**
     * Current tab, one of the TAB_ constants; it defaults to back money and can be preset from the
     * "index" extra.
     */
    int mIndex = 0;

    /**
     * These values are also passed to the adapter's setType and to the detail screen as "index".
     */
    private static final int TAB_BACK_MONEY = 0;
    private static final int TAB_AGREEMENT = 1;
    private static final int TAB_CHANCE = 2;

    /**
     * The signed-in user's own sysid, compared with mUserId in initParams to decide the "myself"
     * flag.
     */
    private String mSysid;
    private String mUserId;

    SaleGoalObj mSaleGoalObj;

    /**
     * Bound by ViewUtils.inject in onViewCreated; each tab handler only switches mIndex and
     * redraws.
     */
    @OnClick(R.id.agreement_tab)
    public void clickAgreementTab(View view) {
        onTabSelected(TAB_AGREEMENT);
    }

    @OnClick(R.id.back_moeny_tab)
    public void clickBackMoneyTab(View view) {
        onTabSelected(TAB_BACK_MONEY);
    }

    @OnClick(R.id.chance_tab)
    public void clickChanceTab(View view) {
        onTabSelected(TAB_CHANCE);
    }

    /**
     * Both info buttons open the same explanatory dialog.
     */
    @OnClick(R.id.goal_information)
    private void clickInformation(View view) {
        showDialog();
    }

    @OnClick(R.id.chance_information)
    private void clickChanceInformation(View view) {
        showDialog();
    }

    @Override
    public String getFragmentName() {
        return  TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Draws the selected tab's styling before any data arrives; mSaleGoalObj is still null
        // here, so initView does not touch the adapter that is created just below.
        onTabSelected(mIndex);

        // One adapter serves both lists; setType in initView decides which fields it shows.
        mTeamGoalAdapter = new TeamGoalAdapter(mContext, R.layout.item_team_goal,
                mTeamGoalList);
        mListView.setAdapter(mTeamGoalAdapter);
        mListView.setFocusable(false);
        mChanceListView.setAdapter(mTeamGoalAdapter);
        mChanceListView.setFocusable(false);

        // Opens the detail screen for the tapped member, passing the same extra keys that onCreate
        // reads, so a hosted copy of this fragment can pick up the member and tab.
        mChanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mContext, SaleGoalDetailActivity.class);
                intent.putExtra("yearparams", mYearParams);
                intent.putExtra("monthparams", mMonthParams);
                TeamSaleGoal obj = mTeamGoalAdapter.getItem(position);
                intent.putExtra("listuserid", obj.getSysid());
                intent.putExtra("name", obj.getUser_name());
                // The positions are passed only when hosted by CrmMarketGoalActivity, which
                // exposes the current year and month selectors.
                intent.putExtra("tab", 1);
                intent.putExtra("index", mIndex);
                if (mActivity!=null) {
                    intent.putExtra("selectyearPos", mActivity.getSelectYearPos());
                    intent.putExtra("selectmonthPos", mActivity.getSelectMonthPos());
                }
                startActivity(intent);
            }
        });

        // Same behaviour as the chance list listener, for the back-money and agreement list.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SaleGoalDetailActivity.class);
                intent.putExtra("yearparams", mYearParams);
                intent.putExtra("monthparams", mMonthParams);
                TeamSaleGoal obj = mTeamGoalAdapter.getItem(position);
                intent.putExtra("listuserid", obj.getSysid());
                intent.putExtra("name", obj.getUser_name());
                intent.putExtra("tab", 1);
                intent.putExtra("index", mIndex);
                if (mActivity!=null) {
                    intent.putExtra("selectyearPos", mActivity.getSelectYearPos());
                    intent.putExtra("selectmonthPos", mActivity.getSelectMonthPos());
                }
                startActivity(intent);
            }
        });

        // The host activity's selected period takes priority; otherwise the request is sent only
        // if the intent supplied at least a year or a month.
        if (mActivity != null) {
            requestLookGoal(mActivity.getYearParams(), mActivity.getMonthParams());
        } else {
            if (!TextUtils.isEmpty(mYearParams) || !TextUtils.isEmpty(mMonthParams)) {
                requestLookGoal(mYearParams, mMonthParams);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        // Cached because the listener and dialogs need a Context after this point.
        mContext = getActivity();
        
        // 获得页面传过来的参数
        if (getActivity() instanceof CrmMarketGoalActivity) {
            // With this host the period is read from the activity later, so no intent extras are
            // read here.
            mActivity = (CrmMarketGoalActivity) getActivity();
        } else {
            // 获得页面传过来的参数
            Intent intent = getActivity().getIntent();

            if (intent != null) {
                // Extras written by the list click handlers when opening the detail screen;
                // "index" falls back to the back-money tab.
                mYearParams = intent.getStringExtra("yearparams");
                mMonthParams = intent.getStringExtra("monthparams");
                mUserId = intent.getStringExtra("listuserid");
                mIndex = intent.getIntExtra("index",0);
            }
        }

        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        mResource = mContext.getResources();
        mTeamGoalList = new ArrayList<TeamSaleGoal>();

        // Must run after mUserId is read above, because initParams uses it to override listuserid.
        initParams();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_current_goal, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds the @ViewInject fields and @OnClick methods; every view used in onActivityCreated
        // and later depends on this having run first.
        ViewUtils.inject(this, view);

    }

    /**
     * Sends the statistics request for the given period; the response is handled by
     * GetSaleGoalStatisticsListener, which redraws via initView.
     */
    public void requestLookGoal(String yearparams, String monthparams) {
        mYearParams = yearparams;
        mMonthParams = monthparams;
        // These keys are added to parameters that already carry the identity keys from initParams.
        mAbRequestParams.put("forecastyear", yearparams);
        mAbRequestParams.put("statisticsmonth", monthparams);
        mQkyApplication.mQkyHttpConfig.qkyGetSaleGoalStatistics(mAbRequestParams,
                new GetSaleGoalStatisticsListener(mContext));
    }

    final void initView() {
        // Shows the empty state first so it stays visible until a response with a team goal is
        // drawn.
        if (mActivity!=null) {
            mActivity.showNoSaleGoalView();
        }
        if (mSaleGoalObj != null) {
            // A response without a team goal keeps the empty state, and the rest of the drawing is
            // skipped.
            if (mSaleGoalObj.getTeamgoal() == null) {
                if (mActivity!=null) {
                    mActivity.showNoSaleGoalView();
                }
            }else{
                if (mActivity!=null) {
                    mActivity.hideNoSaleGoalView();
                }
            // Both day counts are shown as received, without parsing.
            String dayCount = mSaleGoalObj.getForecastDayNum();
            String dayDoCount = mSaleGoalObj.getDoDayNum();

            mDoDayTextView.setText(String.format(mResource.getString(R.string.sale_day_do),
                    dayDoCount + "/" + dayCount));

            totalGoal = mSaleGoalObj.getTotalcast();
            String totalBackMoney = mSaleGoalObj.getTotalreturnmoney();
            String shouldDoMoney = mSaleGoalObj.getShouldDo();
            String totalAgreementMoney = mSaleGoalObj.getTotalagreementmoney();
            String totalChanceMoney = mSaleGoalObj.getTotalchancemoney();

            double doubleTotalGoal = 0;
            double doubleBackMoney = 0;
            double doubleShouldMoney = 0;
            double doubleAgreementMoney = 0;
            double doubleTotalChanceMoney = 0;

            // If any amount fails to parse, the goal, back money, should-do and agreement amounts
            // fall back to zero.
            try {
                doubleTotalGoal = Double.parseDouble(totalGoal);
                doubleBackMoney = Double.parseDouble(totalBackMoney);
                doubleShouldMoney = Double.parseDouble(shouldDoMoney);
                doubleAgreementMoney = Double.parseDouble(totalAgreementMoney);
                doubleTotalChanceMoney = Double.parseDouble(totalChanceMoney);
            } catch (Exception e) {
                doubleBackMoney = 0;
                doubleTotalGoal = 0;
                doubleShouldMoney = 0;
                doubleAgreementMoney = 0;
            }

            // Unfinished goal is the goal minus signed agreements, never below zero; for example,
            // a goal of 1000 with 400 signed gives 600, and with 1200 signed gives 0.
            double notFinishGoal = doubleTotalGoal - doubleAgreementMoney;
            if (notFinishGoal < 0) {
                notFinishGoal = 0;
            }

            String formatTotalGoal = QkyCommonUtils.formatMoneyWithDot(totalGoal);
            totalBackMoney = QkyCommonUtils.formatMoneyWithDot(totalBackMoney);
            totalAgreementMoney = QkyCommonUtils.formatMoneyWithDot(totalAgreementMoney);
            shouldDoMoney = QkyCommonUtils.formatMoneyWithDot(shouldDoMoney);
            totalChanceMoney = QkyCommonUtils.formatMoneyWithDot(totalChanceMoney);
            // The default-locale number format is used with grouping turned off, so the value
            // passed to formatMoneyWithDot has no separators.
            DecimalFormat decimalPattern = (DecimalFormat) NumberFormat.getInstance();
            decimalPattern.setGroupingUsed(false);
            String result = decimalPattern.format(notFinishGoal);
            result = QkyCommonUtils.formatMoneyWithDot(result);

            mGoalTextView.setText(mResource.getString(R.string.sale_goal) + formatTotalGoal);

            LinearLayout.LayoutParams chanceImageParms = (android.widget.LinearLayout.LayoutParams) mNotFinishChanceImage
                    .getLayoutParams();
            // Both heights start at zero, so if the chance amount and the unfinished goal are both
            // zero, both bars stay collapsed.
            chanceImageParms.height = 0;

            LinearLayout.LayoutParams goalImageParms = (android.widget.LinearLayout.LayoutParams) mNotFinishGoalImage
                    .getLayoutParams();
            goalImageParms.height = 0;

            // The larger amount gets MAX_HEIGHT and the other is scaled; for example, unfinished
            // 600 and chances 300 give 200 and 100, while unfinished 600 and chances 900 give 200
            // for chances and (int)133.3, which is 133, for the goal.
            if (notFinishGoal > doubleTotalChanceMoney) {
                goalImageParms.height = MAX_HEIGHT;
                chanceImageParms.height = (int) (doubleTotalChanceMoney / notFinishGoal
                        * MAX_HEIGHT);
                mTrendAnalysisText.setText(R.string.not_trend_analysis_one);
            } else {
                // The guard avoids dividing by a zero chance amount; the goal bar is then zero as
                // well, because the unfinished goal is at most the chance amount here.
                if (doubleTotalChanceMoney > 0) {
                    chanceImageParms.height = MAX_HEIGHT;
                    goalImageParms.height = (int) (notFinishGoal / doubleTotalChanceMoney
                            * MAX_HEIGHT);
                }
                mTrendAnalysisText.setText(R.string.not_trend_analysis_two);
            }

            mNotFinishChanceImage.setLayoutParams(chanceImageParms);
            mNotFinishGoalImage.setLayoutParams(goalImageParms);

            mNotFinishChanceText.setText("¥" + totalChanceMoney);
            mNotFinishGoalText.setText("¥" + result);

            int shouldFinish = 0;

            // A zero goal counts as 100 percent. Otherwise the percentage is rounded half up; for
            // example, should-do 256 of 1000 gives (int)(25.6 + 0.5) = 26.
            if (doubleTotalGoal == 0) {
                shouldFinish = 100;
            } else {
                shouldFinish = (int)(doubleShouldMoney / doubleTotalGoal * 100 + 0.5);
            }

            mShouldFinishView.setText(mResource.getString(R.string.should_finish)
                    + shouldFinish
                    + "%(¥" + shouldDoMoney + ")");
            mShouldFinshProgressBar.setFillColor(mResource.getColor(R.color.class_e));
            mShouldFinshProgressBar.setPathBorderColor(mResource
                    .getColor(R.color.lg_sale_target_a3));
            mShouldFinshProgressBar.setPathColor(mResource.getColor(R.color.lg_sale_target_a3));
            mShouldFinshProgressBar.setProgress(shouldFinish);

            mRealFinishProgressBar.setFillColor(mResource.getColor(R.color.class_e));
            mRealFinishProgressBar.setPathBorderColor(mResource
                    .getColor(R.color.lg_sale_target_a3));
            mRealFinishProgressBar.setPathColor(mResource.getColor(R.color.lg_sale_target_a3));
                

            int realFinishProgress = 0;

            // The real percentage uses back money on the back-money tab and agreements on the
            // agreement tab. It stays 0 on the chance tab unless the goal is zero.
            if (doubleTotalGoal == 0) {
                realFinishProgress = 100;
            } else {
                if (mIndex == TAB_BACK_MONEY) {
                    realFinishProgress = (int)(doubleBackMoney / doubleTotalGoal * 100 + 0.5);
                } else if (mIndex == TAB_AGREEMENT) {
                    realFinishProgress = (int)(doubleAgreementMoney / doubleTotalGoal * 100 + 0.5);
                }
            }

            // The bar is capped at 100, but the text below still shows the uncapped figure; for
            // example, 1200 of 1000 shows 120 percent over a full bar.
            if (realFinishProgress >= 100) {
                mRealFinishProgressBar.setProgress(100);
                mRealFinishProgressBar.setFillColor(mResource.getColor(R.color.class_e));

            } else {
                // Below 100 percent, the bar uses the class_e colour when the actual amount has
                // reached the should-do amount and class_c otherwise.
                if (mIndex == TAB_BACK_MONEY && doubleBackMoney >= doubleShouldMoney) {
                    mRealFinishProgressBar.setFillColor(mResource.getColor(R.color.class_e));
                } else if (mIndex == TAB_AGREEMENT && doubleAgreementMoney >= doubleShouldMoney){
                    mRealFinishProgressBar.setFillColor(mResource.getColor(R.color.class_e));
                }else {
                    mRealFinishProgressBar.setFillColor(mResource.getColor(R.color.class_c));
                }
                mRealFinishProgressBar.setProgress(realFinishProgress);
            }

            // The chance tab gets no real-finish text, because its container is hidden by
            // onTabSelected.
            if (mIndex == TAB_BACK_MONEY) {
                mRealFinishView.setText(mResource.getString(R.string.back_money_finish)
                        + realFinishProgress
                        + "%(¥" + totalBackMoney + ")");

            } else if (mIndex == TAB_AGREEMENT) {

                mRealFinishView.setText(mResource.getString(R.string.agreement_finish)
                        + realFinishProgress
                        + "%(¥" + totalAgreementMoney + ")");
            }

            mServerGoalList = mSaleGoalObj.getUserlist();
            // Refilled in place so the object given to the adapter holds the new rows; a null user
            // list leaves it empty.
            mTeamGoalList.clear();
            if (mServerGoalList != null) {
                mTeamGoalList.addAll(mServerGoalList);
            }

            // With at most one member the per-member sections are hidden. The host's set control
            // is hidden when the first flag returned by GetProxy is false.
            if (mTeamGoalList.size() <= 1) {
                mSubChanceContainer.setVisibility(View.GONE);
                mSubContainer.setVisibility(View.GONE);
                
                ArrayList<Boolean> power = QkyCommonUtils.GetProxy(mContext);
                if ((mActivity!=null) && !power.get(0)) {
                    mActivity.hideSet();
                }
            }else{
                mSubChanceContainer.setVisibility(View.VISIBLE);
                mSubContainer.setVisibility(View.VISIBLE);
                if (mActivity!=null) {
                    mActivity.showSet();
                }
            }

            // For the chance tab, the adapter receives the largest gap between any member's chance
            // amount and unfinished goal. For example, forecast 500, signed 200 and chances 100
            // give an unfinished 300 and a gap of 200.
            if (mIndex == TAB_CHANCE) {
                double maxMoneyValue = 0;
                for (int i = 0; i < mTeamGoalList.size(); i++) {
                    
                    TeamSaleGoal team = mTeamGoalList.get(i);
                    String teamMoney = team.getAgreementmoney();
                    String teamGoal = team.getForecast();
                    String teamChanceMoney = team.getChancemoney();
                    
                    double doubleTeamMoney = 0;
                    double doubleTeamGoal = 0;
                    double doubleTeamChanceMoney = 0;
                    try{
                        doubleTeamMoney = Double.parseDouble(teamMoney);
                        doubleTeamGoal =  Double.parseDouble(teamGoal);
                        doubleTeamChanceMoney = Double.parseDouble(teamChanceMoney);
                    }catch(Exception e){
                        doubleTeamMoney = 0;
                        doubleTeamGoal = 0;
                    }
                    
                    double notFinish = doubleTeamGoal - doubleTeamMoney;
                    if (notFinish < 0) {
                        notFinish=0;
                    }
                    double absMoney = Math.abs(doubleTeamChanceMoney-notFinish);
                    if (absMoney > maxMoneyValue) {
                        maxMoneyValue = absMoney;
                    }
                }
                
                mTeamGoalAdapter.setMaxMoney(maxMoneyValue);
            }

            // Runs for every tab, so switching tabs redraws the shared adapter with the new mode.
            mTeamGoalAdapter.setType(mIndex);
            mTeamGoalAdapter.notifyDataSetChanged();
            }

        }

        // 目标详情
        if (getActivity() instanceof SaleGoalDetailActivity) {
            // On the detail screen the per-member sections are always hidden, even if the response
            // listed several members.
            mSubChanceContainer.setVisibility(View.GONE);
            mSubContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Called from the tab clicks and from onActivityCreated. The view must already be injected,
     * because initView and the styling below touch the bound views.
     */
    public void onTabSelected(int tab) {

        mIndex = tab;
        // Redraws from the cached mSaleGoalObj before restyling; no new request is sent.
        initView();

        // Exactly one tab gets a filled background and white text. The chance tab shows the chance
        // container, and the other two show the back-money and agreement container.
        switch (tab) {
            case TAB_BACK_MONEY:
                mChanceConteainer.setVisibility(View.GONE);

                mReturnMoneyAgreementConteainer.setVisibility(View.VISIBLE);
                mBackMoneyTabView.setBackgroundResource(R.drawable.lg_right_tab_solid);
                mAgreementTabView.setBackgroundColor(mContext.getResources().getColor(
                        R.color.white));
                mChanceTabView.setBackgroundResource(R.drawable.lg_tab_shape);
                mChanceTabView.setTextColor(mContext.getResources().getColor(R.color.class_top));
                mAgreementTabView.setTextColor(mContext.getResources().getColor(R.color.class_top));
                mBackMoneyTabView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case TAB_AGREEMENT:
                mChanceConteainer.setVisibility(View.GONE);

                mReturnMoneyAgreementConteainer.setVisibility(View.VISIBLE);
                mChanceTabView.setBackgroundResource(R.drawable.lg_tab_shape);
                mAgreementTabView.setBackgroundColor(mContext.getResources().getColor(
                        R.color.class_e));
                mBackMoneyTabView.setBackgroundResource(R.drawable.lg_tab_solid);
                mChanceTabView.setTextColor(mContext.getResources().getColor(R.color.class_top));
                mAgreementTabView.setTextColor(mContext.getResources().getColor(R.color.white));
                mBackMoneyTabView.setTextColor(mContext.getResources().getColor(R.color.class_top));
                break;
            case TAB_CHANCE:
                mChanceConteainer.setVisibility(View.VISIBLE);
                mReturnMoneyAgreementConteainer.setVisibility(View.GONE);
                mBackMoneyTabView.setBackgroundResource(R.drawable.lg_tab_solid);
                mAgreementTabView.setBackgroundColor(mContext.getResources().getColor(
                        R.color.white));
                mChanceTabView.setBackgroundResource(R.drawable.lg_left_tab_solid);
                mChanceTabView.setTextColor(mContext.getResources().getColor(R.color.white));
                mAgreementTabView.setTextColor(mContext.getResources().getColor(R.color.class_top));
                mBackMoneyTabView.setTextColor(mContext.getResources().getColor(R.color.class_top));
                break;
            default:
                break;
        }

    }

    /**
     * Builds a one-button information dialog from the dialog_cancel layout, reusing its title,
     * message and icon views.
     */
    @SuppressLint("InflateParams")
    public void showDialog() {

        LinearLayout dialog_root = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.dialog_cancel, null);

        TextView titleView = (TextView) dialog_root.findViewById(R.id.dialog_title);
        TextView leftButton = (TextView) dialog_root.findViewById(R.id.dialog_cancel);
        TextView rightButton = (TextView) dialog_root.findViewById(R.id.dialog_ok);
        TextView msgView = (TextView) dialog_root.findViewById(R.id.dialog_msg);
        ImageView imageView = (ImageView) dialog_root.findViewById(R.id.dialog_icon);
        ImageView msgIcon = (ImageView) dialog_root.findViewById(R.id.icon_image);
        // The confirm button and the message icon are hidden, leaving only the cancel button,
        // relabelled as the confirm action.
        rightButton.setVisibility(View.GONE);
        msgIcon.setVisibility(View.GONE);
        msgView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        leftButton.setText(mResource.getString(R.string.yule_sure));
        titleView.setText(mResource.getString(R.string.not_goal));
        msgView.setText(mResource.getString(R.string.not_goal_des));
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        // The content view is set after show(), on the dialog's window; tapping outside or the
        // single button closes it.
        dialog.show();
        dialog.getWindow().setContentView(dialog_root);
        dialog.setCanceledOnTouchOutside(true);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Callback for the statistics request; it manages the shared progress dialog and turns a
     * successful body into mSaleGoalObj.
     */
    class GetSaleGoalStatisticsListener extends BaseListener {

        public GetSaleGoalStatisticsListener(Context context) {
            super(context);
        }

        @Override
        public void onFailure(int statuCode, String content, Throwable error) {
            super.onFailure(statuCode, content, error);
        }

        @Override
        public void onFinish() {
            // Any exception from dismissing is swallowed, so finishing a request never throws
            // here.
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onStart() {
            // Creates the loading dialog only once and shows it again if a later request finds it
            // hidden.
            if (mDialog == null) {
                mDialog = QkyCommonUtils.createProgressDialog(mContext,
                        mResource.getString(R.string.loading));
                mDialog.show();

            } else {

                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }

        }

        @Override
        public void onSuccess(int statusCode, String content) {

            // Code "0" shows the server's msg as a toast, and code "1" parses the "obj" field and
            // draws it; any other code, or a body that parses to null, is ignored.
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null) {
                if ("0".equals(jsonObject.getString("code"))) {
                    AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
                } else if ("1".equals(jsonObject.getString("code"))) {
                    mSaleGoalObj = JSON.parseObject(jsonObject.getString("obj"),
                            SaleGoalObj.class);
                    // mSaleGoalObj has already been replaced at this point, even when the parse
                    // returned null and initView is skipped.
                    if (mSaleGoalObj != null) {
                        initView();
                    }

                }
            }
        }

    }

    /**
     * Fills the identity part of mAbRequestParams and must run before any request. If the
     * application has no cached identity list, it is loaded from the database and cached on the
     * application.
     */
    private void initParams() {

        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }

        if (mQkyApplication.mIdentityList != null) {

            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mSysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
                // By default the statistics are requested for the signed-in user.
                mAbRequestParams.put("listuserid",
                        mQkyApplication.mIdentityList.getIdentity().getSysid());
            }

            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial()
                        .getListid());
            }
        }

        // A user id from the intent overrides the default. "myself" is set to "1" only when that
        // id is the signed-in user's own sysid, and is removed otherwise.
        if (!TextUtils.isEmpty(mUserId)) {
            mAbRequestParams.put("listuserid", mUserId);
            
            if (mUserId.equals(mSysid)) {
                mAbRequestParams.put("myself", "1");
            }else{
                mAbRequestParams.remove("myself");
            }
        }
    }
}
