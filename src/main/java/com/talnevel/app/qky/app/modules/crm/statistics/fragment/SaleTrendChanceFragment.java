/*
 * Shows sales-chance statistics for a date range as a line chart above a paged, sortable customer
 * list. The range comes from a time popup or a screen activity, and two buttons set the sort
 * order. Every request shares one AbRequestParams object: each control writes its own keys (dates,
 * sort, page, ids) and then starts a request. requestPicData loads chart points through
 * getAgreementListener, which on success calls requestAgreement, so a range change refreshes the
 * chart and then the list; sort clicks and footer loads call requestAgreement alone. Both
 * listeners write back into this fragment's fields, and mCurrentPage goes up on footer loads and
 * down in the list listener when a page fails or comes back empty.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.statistics.AgreementMoney;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.modules.charts.animation.Easing;
import com.talnevel.app.qky.app.modules.charts.charts.LineChart;
import com.talnevel.app.qky.app.modules.charts.components.LimitLine;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.components.YAxis;
import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.data.LineData;
import com.talnevel.app.qky.app.modules.charts.data.LineDataSet;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.SaleTrendActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsScreenConditionActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.adapter.StatisticsChanceAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*************************************
 * 
 * 机会总数
 * 
 *************************************/
public class SaleTrendChanceFragment extends BaseFragment implements OnFooterLoadListener {
    
    private static final String TAG = "SaleTrendChanceFragment";
    
    // 折线图
    @ViewInject(R.id.fragmentsaletrendchancelineChart1)
    private LineChart mChart;
    
    // 时间段
    @ViewInject(R.id.fragmentsaletrendchancetimestage)
    private TextView   mTimeStageText;
    
    // 选择时间
    @ViewInject(R.id.fragmentsaletrendchanceseletetime)
    private TextView   mSeleteTimeText;
    
    @ViewInject(R.id.fragmentsaletrendchancelist)
    private NoScrollListView       mListView;
    
    @ViewInject(R.id.saletrend_scrollview)
    ScrollView mScrollview;
    
    // 按时间排序
    @ViewInject(R.id.fragmentsaletrendchancesorttime)
    private TextView           mSortTimeBtn;
    
    // 按金额排序
    @ViewInject(R.id.fragmentsaletrendchancesortmoney)
    private TextView           mSortMoneyBtn;
    
    private Resources          mResources;
    
    /**
     * Labels for the time popup, in list order; the popup reports picks as positions in this list.
     */
    private List<String>       mTitleList;
    
    /**
     * Progress dialog shared by both response listeners; it is created on the first request and
     * reused afterwards.
     */
    public Dialog              mDialog;
    
    TitlePopwindowAdapter      mTitlePopwindowAdapter;
    
    MyPullToRefreshView        mAbPullToRefreshView;
    
    StatisticsChanceAdapter    mStatisticsChanceAdapter;
    /**
     * Chart points from the latest successful chart reply; setData plots this list.
     */
    List<AgreementMoney>       mAgreementMoneyList;
    
    /**
     * Rows bound to the list adapter: a header row followed by every customer loaded so far.
     */
    List<StatisticsCustomer>   mCustomerList;
    
    /**
     * One parameter set reused for every request; a key stays until it is overwritten, so each
     * request carries every filter set so far.
     */
    AbRequestParams            mAbRequestParams;
    
    Context                    mContext;
    
    /**
     * Customer rows from the most recent page only.
     */
    List<StatisticsCustomer>   mServerCustomerList;
    
    /**
     * Header plus all pages loaded since the last reset to page 1; copied into mCustomerList after
     * each page.
     */
    List<StatisticsCustomer>   mTempCustomerList;
    
    /**
     * Null when the host is another activity type; popup picks then only move the selection index.
     */
    SaleTrendActivity          mActivity;
    
    List<AgreementMoney>       mServerAgreementMoneyList;
    
    /**
     * Request code for the screen-condition activity, matched in onActivityResult.
     */
    private static final int   SELECT_CONDITION = 1;
    
    private QKYApplication     mQkyApplication;
    
    /*-----------跳转到筛选界面参数---------*/
    private String             mStarttime;
    
    private String             mEndtime;
    
    private String             mCustomerName;
    
    private String             mSearchlistuserName;
    
    private String             mType;
    
    private String             mCustomerid;
    
    /**
     * Passed to the screen activity as is; stays "0" until a screen result replaces it.
     */
    private String             mSearchlistuserid           = "0";
    
    // 弹出时间筛选
    private PopupWindow        mPopWindow;
    
    private String             year;
    
    private String             month;
    
    private String             day;
    
    private String             endyear;
    
    private String             endmonth;
    
    private String             endday;
    
    /**
     * Index of the highlighted time-popup row; clickSelectTime and selectDate both set it.
     */
    int                        mTypeSeclectItem            = 0;
    
    /**
     * 1-based page number sent as "pagenum"; every filter or sort change resets it to 1.
     */
    int                        mCurrentPage                = 1;
    
    @Override
    public String getFragmentName() {
        return "SaleTrendChanceFragment";
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_CONDITION:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mCustomerName = data.getStringExtra("customername");
                    mSearchlistuserName = data.getStringExtra("searchlistusername");
                    mStarttime = data.getStringExtra("starttime");
                    mEndtime = data.getStringExtra("endtime");
                    mType = data.getStringExtra("type");
                    mCustomerid = data.getStringExtra("customerid");
                    mSearchlistuserid = data.getStringExtra("searchlistuserid");
                    // Dates must be yyyy-MM-dd style text at least 10 characters long, with the
                    // year at 0–3, the month at 5–6 and the day at 8–9; a null or shorter string
                    // throws here.
                    String startYear = mStarttime.substring(0, 4);
                    String startMonth = mStarttime.substring(5, 7);
                    String startDay = mStarttime.substring(8, 10);
                    String endYear = mEndtime.substring(0, 4);
                    String endMonth = mEndtime.substring(5, 7);
                    String endDay = mEndtime.substring(8, 10);
                    mTimeStageText.setText(startYear + "年" + startMonth + "月" + startDay + "日" + "-"
                            + endYear + "年" + endMonth + "月" + endDay + "日");
                    mAbRequestParams.put("startdate", mStarttime);
                    mAbRequestParams.put("enddate", mEndtime);
                    // Type "1" sorts by chance money and highlights the money button, and "2"
                    // sorts by create time; any other value keeps the previous sort key and button
                    // colours.
                    if ("1".equals(mType)) {
                        mAbRequestParams.put("sort", "chancemoney");
                        mSortTimeBtn.setTextColor(mResources.getColor(R.color.fontcolor11));
                        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.selectcolor_normal));
                    }
                    else if ("2".equals(mType)) {
                        mAbRequestParams.put("sort", "createtime");
                        mSortTimeBtn.setTextColor(mResources.getColor(R.color.selectcolor_normal));
                        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.fontcolor11));
                    }
                    // A null id is not put, so any value put earlier stays in the params.
                    if (mCustomerid != null) {
                        mAbRequestParams.put("customerid", mCustomerid);
                    }
                    
                    if (mSearchlistuserid != null) {
                        mAbRequestParams.put("searchlistuserid", mSearchlistuserid);
                    }
                    // A new filter restarts paging; requestPicData then chains the list request
                    // for page 1.
                    mCurrentPage = 1;
                    mAbRequestParams.put("pagenum", mCurrentPage + "");
                    
                    requestPicData();
                }
                break;
            default:
                
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mResources = mContext.getResources();
        // mActivity is set only when the host is SaleTrendActivity and stays null otherwise.
        if (getActivity() instanceof SaleTrendActivity) {
            mActivity = (SaleTrendActivity) getActivity();
        }
        // 应用程序入口
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentsaletrendchance, container, false);
        // 初始化控件
        mAbPullToRefreshView = (MyPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                mResources.getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                mResources.getDrawable(R.drawable.progress_circular));
        // Only the footer load-more gesture is used, and it arrives in onFooterLoad; pull-down
        // refresh is off.
        mAbPullToRefreshView.setPullRefreshEnable(false);
        return view;
    }
    
    /**
     * 跳转到筛选界面
     * @param view
     */
    @OnClick(2131233027)
    private void clickSaletrendMoreScreen(View view) {
        // The saved sort type is passed on, so saving the screen keeps it.
        Intent intent = new Intent(mContext, StatisticsScreenConditionActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("starttime", mStarttime);
        intent.putExtra("endtime", mEndtime);
        intent.putExtra("customerid", mCustomerid);
        intent.putExtra("searchlistuserid", mSearchlistuserid);
        intent.putExtra("customername", mCustomerName);
        intent.putExtra("searchlistusername", mSearchlistuserName);
        // Started on the activity with SELECT_CONDITION, the code onActivityResult handles.
        getActivity().startActivityForResult(intent, SELECT_CONDITION);
    }
    
    /**
     * 时间选择弹出框
     * @param view
     */
    @OnClick(R.id.fragmentsaletrendchanceseletetime)
    private void clickSelectTime(View view) {
        View popView = View.inflate(mContext, R.layout.popupwindow_list, null);
        ListView listView = (ListView) popView.findViewById(R.id.fragmentsaletrendchancelist);
        // A new adapter and popup are built on each click, with mTypeSeclectItem already marked.
        mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
                R.layout.listview_item_title_paopwindow, mTitleList);
        listView.setAdapter(mTitlePopwindowAdapter);
        // 选中当前时间段
        mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
        mTitlePopwindowAdapter.notifyDataSetInvalidated();
        
        ImageView mArrowImageBtn = (ImageView) popView
                .findViewById(R.id.titleviewpopwindowimagezhijiao);
        mArrowImageBtn.setBackgroundColor(mResources.getColor(R.color.white));
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                mTitlePopwindowAdapter.setSelectItem(position);
                mTitlePopwindowAdapter.notifyDataSetInvalidated();
                
                // Stored before the pick goes to the host activity, so the next popup opens on
                // this row.
                mTypeSeclectItem = position;
                if (mActivity != null) {
                    mActivity.selectDate(position);
                }
                
                dimissPopupWindow();
            }
        });
        // Must run before the width is read, because an unmeasured view reports a measured width
        // of zero.
        AbViewUtil.measureView(popView);
        
        // The popup is 30dp wider than its measured content.
        int popWidth= popView.getMeasuredWidth()+ DensityUtil.dip2px(mContext, 30);
        mPopWindow = new PopupWindow(popView, popWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // Centres the popup under the time label; for example, a 200px label and a 260px popup
        // give (200-260)/2 = -30px, and the -12dp y offset pulls the popup up over the label.
        int xOffSet = (mSeleteTimeText.getMeasuredWidth()-popWidth)/2;
        mPopWindow.setBackgroundDrawable(mResources.getDrawable(R.drawable.transparency));
        // Together with the background drawable, these let a tap outside the popup or the back key
        // close it.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mSeleteTimeText,xOffSet, -DensityUtil.dip2px(mContext, 12));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {}
        });
    }
    
    public void dimissPopupWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            // Nulled so a later call does nothing until clickSelectTime builds a new popup.
            mPopWindow = null;
        }
    }
    
    @OnClick(R.id.fragmentsaletrendchancesortmoney)
    public void clickMoney(View view) {
        // The active sort button takes the selected colour and the other returns to the normal
        // one.
        mSortTimeBtn.setTextColor(mResources.getColor(R.color.fontcolor11));
        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.selectcolor_normal));
        // 排序
        mCurrentPage = 1;
        mAbRequestParams.put("pagenum", mCurrentPage + "");
        mAbRequestParams.put("sort", "chancemoney");
        requestAgreement();
    }
    
    @OnClick(R.id.fragmentsaletrendchancesorttime)
    public void clickTime(View view) {
        mSortTimeBtn.setTextColor(mResources.getColor(R.color.selectcolor_normal));
        mSortMoneyBtn.setTextColor(mResources.getColor(R.color.fontcolor11));
        // 排序
        mCurrentPage = 1;
        mAbRequestParams.put("pagenum", mCurrentPage + "");
        mAbRequestParams.put("sort", "createtime");
        requestAgreement();
    }
    
    private void initChart() {
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setNoDataTextDescription(mResources.getString(R.string.no_data));
        mChart.setHighlightEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // Zoom and drag work along x only; vertical scaling is off.
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setHighlightEnabled(false);
        LimitLine upper = new LimitLine(130f, "Upper Limit");
        upper.setLineWidth(4f);
        upper.enableDashedLine(10f, 10f, 0f);
        upper.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
        upper.setTextSize(10f);
        LimitLine lower = new LimitLine(-30f, "Lower Limit");
        lower.setLineWidth(4f);
        lower.enableDashedLine(10f, 10f, 0f);
        lower.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
        lower.setTextSize(10f);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(mResources.getColor(R.color.fontcolor21));
        leftAxis.removeAllLimitLines();
        // The left axis starts at zero with dashed grid lines; the right axis is hidden and the
        // legend is off.
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setTextColor(mResources.getColor(R.color.caozuo4));
        xLabels.setDrawGridLines(false);
        mChart.getLegend().setEnabled(false);
    }
    
    private void initList() {
        mTitleList = new ArrayList<String>();
        mAgreementMoneyList = new ArrayList<AgreementMoney>();
        mCustomerList = new ArrayList<StatisticsCustomer>();
        mTempCustomerList = new ArrayList<StatisticsCustomer>();
        // The header row is a StatisticsCustomer holding column titles, so the adapter shows it as
        // the first row; GetCustomerListListener adds it again whenever page 1 reloads.
        StatisticsCustomer mTitleStatistics = new StatisticsCustomer();
        mTitleStatistics.setCustomername("客户名称");
        mTitleStatistics.setChancemoney("机会金额/合同金额");
        mCustomerList.add(mTitleStatistics);
        // Three popup labels, in the order the popup lists them.
        mTitleList.add(mResources.getString(2131166258));
        mTitleList.add(mResources.getString(2131166260));
        mTitleList.add(mResources.getString(2131166259));
    }
    
    private void initParams() {
        // The identity is read from the database once and kept on the application object for
        // reuse.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity()
                        .getUserid());
            }
            
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial()
                        .getListid());
            }
        }
        // The dates come from initTime, which onViewCreated runs first; the default sort is create
        // time, matching the time button highlighted in onViewCreated.
        mAbRequestParams.put("startdate", mStarttime);
        mAbRequestParams.put("enddate", mEndtime);
        mAbRequestParams.put("sort", "createtime");
    }
    
    private void initTime() {
        // The default range is the last 30 days including today (29 days back through today); the
        // slicing below assumes the same yyyy-MM-dd layout as onActivityResult.
        mStarttime = DateUtil.nDaysAftertoday(-29) + "";
        mEndtime = DateUtil.nDaysAftertoday(0) + "";
        String startYear = mStarttime.substring(0, 4);
        String startMonth = mStarttime.substring(5, 7);
        String startDay = mStarttime.substring(8, 10);
        String endYear = mEndtime.substring(0, 4);
        String endMonth = mEndtime.substring(5, 7);
        String endDay = mEndtime.substring(8, 10);
        mTimeStageText.setText(startYear + "年" + startMonth + "月" + startDay + "日" + "-" + endYear
                + "年" + endMonth + "月" + endDay + "日");
    }
    
    @Override
    public void onFooterLoad(MyPullToRefreshView view) {
        // Asks for the next page; the customer-list listener steps this back if the page fails or
        // comes back empty.
        mCurrentPage++;
        mAbRequestParams.put("pagenum", mCurrentPage + "");
        requestAgreement();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Posted so the scroll runs after the view is laid out again once the fragment is
            // shown.
            mScrollview.post(new Runnable() {
                
                @Override
                public void run() {
                    mScrollview.smoothScrollTo(0, 0);
                }
            });
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view that onResume started.
        MobclickAgent.onPageEnd("SaleTrendChanceFragment");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SaleTrendChanceFragment");
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection fills the @ViewInject fields, which the chart, time and list setup below need;
        // requestPicData then starts the first chart-then-list load.
        ViewUtils.inject(this, view);
        initChart();
        initList();
        initTime();
        initParams();
        mSortTimeBtn.setTextColor(mResources.getColor(R.color.selectcolor_normal));
        // Built after initList, so mCustomerList already holds the header row.
        mStatisticsChanceAdapter = new StatisticsChanceAdapter(mContext,
                R.layout.listview_item_statisticscustomer, mCustomerList);
        mListView.setAdapter(mStatisticsChanceAdapter);
        requestPicData();
    }
    
    /**
     * 根据用户选择的不同的时间条件，执行不同的查询条件
     * @param seclectitem
     */
    public void selectDate(int seclectitem) {
        this.mTypeSeclectItem = seclectitem;
        // Every pick resets paging to 1, even an index with no case, which changes nothing else.
        mCurrentPage = 1;
        mAbRequestParams.put("pagenum", mCurrentPage + "");
        switch (seclectitem) {
            case 0:
                
                // Case 0 covers 30 days (29 back through today), case 1 covers 90 days and case 2
                // covers 180 days; each updates the label and the params, then reloads the chart
                // and after it the list.
                mStarttime = DateUtil.nDaysAftertoday(-29) + "";
                mEndtime = DateUtil.nDaysAftertoday(0) + "";
                year = mStarttime.substring(0, 4);
                month = mStarttime.substring(5, 7);
                day = mStarttime.substring(8, 10);
                endyear = mEndtime.substring(0, 4);
                endmonth = mEndtime.substring(5, 7);
                endday = mEndtime.substring(8, 10);
                mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年"
                        + endmonth + "月" + endday + "日");
                mAbRequestParams.put("startdate", mStarttime);
                mAbRequestParams.put("enddate", mEndtime);
                requestPicData();
                break;
            case 1:
                mStarttime = DateUtil.nDaysAftertoday(-89) + "";
                mEndtime = DateUtil.nDaysAftertoday(0) + "";
                year = mStarttime.substring(0, 4);
                month = mStarttime.substring(5, 7);
                day = mStarttime.substring(8, 10);
                endyear = mEndtime.substring(0, 4);
                endmonth = mEndtime.substring(5, 7);
                endday = mEndtime.substring(8, 10);
                mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年"
                        + endmonth + "月" + endday + "日");
                mAbRequestParams.put("startdate", mStarttime);
                mAbRequestParams.put("enddate", mEndtime);
                requestPicData();
                break;
            case 2:
                mStarttime = DateUtil.nDaysAftertoday(-179) + "";
                mEndtime = DateUtil.nDaysAftertoday(0) + "";
                year = mStarttime.substring(0, 4);
                month = mStarttime.substring(5, 7);
                day = mStarttime.substring(8, 10);
                endyear = mEndtime.substring(0, 4);
                endmonth = mEndtime.substring(5, 7);
                endday = mEndtime.substring(8, 10);
                mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年"
                        + endmonth + "月" + endday + "日");
                mAbRequestParams.put("startdate", mStarttime);
                mAbRequestParams.put("enddate", mEndtime);
                requestPicData();
                break;
            default:
                break;
        }
    }
    
    final void requestAgreement() {
        // Paged list request with the current params; GetCustomerListListener handles the reply.
        mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(mAbRequestParams,
                new GetCustomerListListener(SaleTrendChanceFragment.this));
    }
    
    private void requestPicData() {
        // Chart request; on success getAgreementListener calls requestAgreement.
        mQkyApplication.mQkyHttpConfig.qkyGetAgreeementForPicList(mAbRequestParams,
                new getAgreementListener(SaleTrendChanceFragment.this, mContext));
    }
    
    final void setData() {
        ArrayList<String> xVals = null;
        ArrayList<Entry> yVals = null;
        LineDataSet set1 = null;
        LineData data = null;
        // Builds one point per entry of mAgreementMoneyList; an empty list plots a chart with no
        // points.
        if (mAgreementMoneyList != null) {
            int count = mAgreementMoneyList.size();
            xVals = new ArrayList<String>();
            yVals = new ArrayList<Entry>();
            for (int i = 0; i < count; i++) {
                String createdate = mAgreementMoneyList.get(i).getCreatedate();
                String time = "";
                try {
                    // The x label is the last two characters of createdate, so a value ending in
                    // "07" is labelled "07"; a null or one-character date leaves the label empty.
                    time = createdate.substring(createdate.length() - 2);
                }
                catch (Exception e) {}
                xVals.add(time);
                float val = 0;
                try {
                    // Chance money that is null or not a number plots as 0; each entry's x index
                    // is its position i.
                    val = Float.parseFloat(mAgreementMoneyList.get(i).getChancemoney());
                }
                catch (Exception e) {}
                yVals.add(new Entry(val, i));
            }
            // One dataset, drawn as a thin line with small solid dots and no value labels.
            set1 = new LineDataSet(yVals, "蓝线");
            set1.setColor(mResources.getColor(R.color.caozuo4));
            set1.setCircleColor(mResources.getColor(R.color.fontcolor5));
            set1.setLineWidth(1f);
            set1.setCircleSize(2f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setFillAlpha(65);
            set1.setFillColor(Color.BLACK);
            set1.setDrawValues(false);
            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.add(set1);
            data = new LineData(xVals, dataSets);
            mChart.setData(data);
            // Animates along x over 2500 ms.
            mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
            mChart.setHighlightEnabled(false);
            mChart.invalidate();
        }
    }
}
