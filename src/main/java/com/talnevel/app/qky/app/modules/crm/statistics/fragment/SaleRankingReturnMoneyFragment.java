/*
 * Shows a sales ranking by returned money: a bar chart of the first five members and a paged list
 * below it. One AbRequestParams holds the user and list ids, dates, sort, page and customer
 * filter, and each request sends whatever it holds at call time. requestPicData forces the sort to
 * "returnmoney". PicSaleUserListener2 then draws the chart, restores mSortParams and calls
 * requestCustomerList, whose SaleUserListener2 fills the list. Date and filter changes reset the
 * page and go through requestPicData. The sort buttons and the footer load call only
 * requestCustomerList.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.charts.charts.BarChart;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.data.BarData;
import com.talnevel.app.qky.app.modules.charts.data.BarDataSet;
import com.talnevel.app.qky.app.modules.charts.data.BarEntry;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.SaleRankingActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsScreenConditionActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.adapter.SaleRankingAdapter;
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

public class SaleRankingReturnMoneyFragment extends BaseFragment implements OnFooterLoadListener{
	/**
	 * TAG
	 */
	private static final String TAG = "SaleRankingReturnMoneyFragment";
	// 上下文
	Context mContext;
	/**
	 * Stays null when the host is not a SaleRankingActivity; the popup checks this before calling
	 * it.
	 */
	SaleRankingActivity mActivity;
	private Resources mResources;
	private QKYApplication mQkyApplication;
	//  网络请求
	AbRequestParams mAbRequestParams;
	MyPullToRefreshView mAbPullToRefreshView;
	/**
	 *  Progress dialog
	 */
	public Dialog mDialog;
	@ViewInject(R.id.bar_chart)
	private BarChart mChart;
	/**
	 * Chart source, refilled in place by PicSaleUserListener2.
	 */
	List<Member> mSaleUserPicList;
	/**
	 * The list the adapter is built with; index 0 holds a header row and the listeners change it
	 * in place before notifying the adapter.
	 */
	List<Member> mSaleUserList;
	/**
	 * Last parsed chart reply, copied into mSaleUserPicList.
	 */
	List<Member> mServerSaleUserPicList;
	/**
	 * Last parsed list page, appended to mSaleUserList.
	 */
	List<Member> mServerSaleUserList;
	private static final int SELECT_CONDITION = 1; 
	/**
	 * Caps the bars: 8 members give 5 bars, 3 members give 3.
	 */
	private static final int MAX_NUM = 5;
	@ViewInject(R.id.listview)
	private NoScrollListView mListView;
	SaleRankingAdapter mSaleRankingAdapter;
	@ViewInject(R.id.time_stage_text)
	TextView mTimeStageText;
	TitlePopwindowAdapter mTitlePopwindowAdapter;
	@ViewInject(R.id.time_text)
	private TextView mSeleteTimeText;
	// popwindow
	private PopupWindow mPopWindow;
	private List<String> mTitleList;
	/**
	 * Row highlighted when the date popup opens; selectDate stores it.
	 */
	private int mTypeSeclectItem = 0;
	/**
	 * Sort key that PicSaleUserListener2 puts back into the params before each list request,
	 * because requestPicData replaces "sort" with "returnmoney".
	 */
	String mSortParams = "returnmoney";
	private String mCustomerName;
	private String mSearchlistuserName;
	private String mType;
	/**
	 * Pages count from 1. SaleUserListener2 rebuilds the list with a fresh header row on page 1 and
	 * appends rows on any later page.
	 */
	int mCurrentPage = 1;
	/**
	 * "0" is sent to the filter screen until it returns an id, and onActivityResult then also puts
	 * it into the params.
	 */
	private String mCustomerid = "0" ;
	private String mSearchlistuserid = "0";
	@ViewInject(R.id.mabscrollview)
	ScrollView mScrollview;
	@ViewInject(R.id.nextSort)
	private TextView mSortTimeBtn;
	@ViewInject(R.id.nextSort2)
	private TextView mSortMoneyBtn;
	String mStarttime;
	String mEndtime;
	/**
	 * Scratch parts of the date label, shared by the popup handler and selectDate.
	 */
	String year;
	String month;
	String day;
	String endyear;
	String endmonth;
	String endday;
	
	/**
	 * 筛选 点击事件
	 */
	@OnClick({R.id.screen})
	private void clickSaletrendMoreScreen(View v){
		// The current filter is passed in so the screen opens with it, and SELECT_CONDITION is
		// matched in onActivityResult.
		Intent intent = new Intent(mContext, StatisticsScreenConditionActivity.class);
		intent.putExtra("type", mType);
		intent.putExtra("starttime", mStarttime);
		intent.putExtra("endtime", mEndtime);
		intent.putExtra("customerid", mCustomerid);
		intent.putExtra("searchlistuserid", mSearchlistuserid);
		intent.putExtra("customername", mCustomerName);
		intent.putExtra("searchlistusername", mSearchlistuserName);
		getActivity().startActivityForResult(intent, SELECT_CONDITION);
	}
	/**
	 *  选择时间
	 */
	@OnClick({R.id.time_text})
	private void clickSelectTime(View v){
		// 选择页面 列表
		View contentView = View.inflate(mContext,
				R.layout.popview_screen_ms, null);
		ListView listView = (ListView) contentView.findViewById(R.id.listview);
		// A new adapter is built on each open and highlights mTypeSeclectItem.
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
				R.layout.pop_comm_layout, mTitleList);
		listView.setAdapter(mTitlePopwindowAdapter);
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
        mTitlePopwindowAdapter.notifyDataSetInvalidated();
        ImageView imageView = (ImageView) contentView.findViewById(R.id.transparent);
        imageView.setBackgroundColor(mResources.getColor(R.color.ref_line_light));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id1) {
                // 设置 当前项
                mTitlePopwindowAdapter.setSelectItem(position);
                mTitlePopwindowAdapter.notifyDataSetInvalidated();
                if(mActivity != null)
                mActivity.selectDate(position);
                mCurrentPage = 1;
                // The page goes back to 1 for every position, so SaleUserListener2 rebuilds the
                // list with a header.
                mAbRequestParams.put("pagenum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
                switch (position) {
					case 0:
						// The label code expects at least 10 characters: the year at indexes 0–3,
						// the month at 5–6 and the day at 8–9. A shorter string throws
						// StringIndexOutOfBoundsException.
						mStarttime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-30))).toString();
						mEndtime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-1))).toString();
						year = mStarttime.substring(0, 4);
						month = mStarttime.substring(5,7);
						day = mStarttime.substring(8, 10);
						endyear = mEndtime.substring(0, 4);
						endmonth = mEndtime.substring(5,7);
						endday = mEndtime.substring(8, 10);
						mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" +endyear + "年" + endmonth +
								"月" + endday + "日");
						// The dates change here and the page went back to 1 above. requestPicData
						// chains the list request after the chart loads.
						mAbRequestParams.put("startdate", mStarttime);
						mAbRequestParams.put("enddate", mEndtime);
						requestPicData();
						break;
					case 1:
						// Same steps as case 0, with offsets -90 and -1.
						mStarttime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-90))).toString();
						mEndtime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-1))).toString();
						year = mStarttime.substring(0, 4);
						month = mStarttime.substring(5,7);
						day = mStarttime.substring(8, 10);
						endyear = mEndtime.substring(0, 4);
						endmonth = mEndtime.substring(5,7);
						endday = mEndtime.substring(8, 10);
						mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" +endyear + "年" + endmonth +
								"月" + endday + "日");
						mAbRequestParams.put("startdate", mStarttime);
						mAbRequestParams.put("enddate", mEndtime);
						requestPicData();
						break;
					case 2:
						// Same steps as case 0, with offsets -180 and -1.
						mStarttime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-180))).toString();
						mEndtime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-1))).toString();
						year = mStarttime.substring(0, 4);
						month = mStarttime.substring(5,7);
						day = mStarttime.substring(8, 10);
						endyear = mEndtime.substring(0, 4);
						endmonth = mEndtime.substring(5,7);
						endday = mEndtime.substring(8, 10);
						mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" +endyear + "年" + endmonth +
								"月" + endday + "日");
						mAbRequestParams.put("startdate", mStarttime);
						mAbRequestParams.put("enddate", mEndtime);
						requestPicData();
						break;
				}
                // The popup closes after any choice, even a position the switch does not handle.
                dimissPopupWindow();
            }
        });
        // The content is measured first so the popup width is known before it is shown: measured
        // width plus 30dp.
        AbViewUtil.measureView(contentView);
        int popwidth = contentView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
        mPopWindow = new PopupWindow(contentView,
        		popwidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the popup under the anchor: an anchor of 200px and a popup of 260px give off =
        // -30.
        int off = (mSeleteTimeText.getMeasuredWidth() - popwidth) / 2;
        mPopWindow.setBackgroundDrawable(mResources.getDrawable(R.drawable.bg_popwindow));
        // With a background drawable set, focus plus outside-touchable lets a tap outside close
        // the popup.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // The negative y offset raises the popup 12dp so that it overlaps the anchor's lower edge.
        mPopWindow.showAsDropDown(mSeleteTimeText,off, -DensityUtil.dip2px(mContext, 12));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set here before any view or request exists; both listeners read it through the fragment.
		mContext = getActivity();
		mResources = mContext.getResources();
		if (getActivity() instanceof SaleRankingActivity) {
			mActivity = (SaleRankingActivity) getActivity();
		}
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		// Created once per fragment, so every key put later builds up in this one object.
		mAbRequestParams = new AbRequestParams();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_salerankingcount, container, false);
		mAbPullToRefreshView = (MyPullToRefreshView) view.findViewById(R.id.mabPullToRefreshView);
		// Only footer loading drives paging; pull-to-refresh is turned off below.
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(mResources.getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(mResources.getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.setPullRefreshEnable(false);
		return view;
	}
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// The next page uses the same params as before. SaleUserListener2 appends its rows because
		// the page is above 1.
		mCurrentPage++;
		// Page 2 becomes 3, and the new pagenum is put before the list request reads the params.
		mAbRequestParams.put("pagenum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
		requestCustomerList();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 注入控件
		ViewUtils.inject(this, view);
		// 初始化Chart
		initChart();
		// 数据处理
		initList();
		// 初始化 时间
		initTime();
		// 网络参数
		initParams();
		// 设置 listview adapter
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.ref_main));
		// initList has already created mSaleUserList with its header row.
		mSaleRankingAdapter = new SaleRankingAdapter(mContext, R.layout.lay_item_salerankingcount, mSaleUserList);
		mSaleRankingAdapter.setType(2);
		mListView.setAdapter(mSaleRankingAdapter);
		// 网络请求
		requestPicData();
	}
	/**
	 * 
	 * 描述: 初始化参数.
	 */
	private void initParams() {
		// The identity list is cached on the application and read from the database only when
		// absent.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
			// userid and listid are put only when present; otherwise those keys are not sent.
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("startdate", mStarttime);
		mAbRequestParams.put("enddate", mEndtime);
		mAbRequestParams.put("sort", "returnmoney");
	}
	/**
	 * 
	 * 描述: 初始化时间.
	 */
	private void initTime() {
		// The offsets -29 and 0 give the same 30-value span as selectDate case 0.
		mStarttime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-29))).toString();
		mEndtime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(0))).toString();
		// Locals here, unlike the shared fields that the popup and selectDate use.
		String year = mStarttime.substring(0, 4);
		String month = mStarttime.substring(5,7);
		String day = mStarttime.substring(8, 10);
		String endyear = mEndtime.substring(0, 4);
		String endmonth = mEndtime.substring(5,7);
		String endday = mEndtime.substring(8, 10);
		mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" +endyear + "年" + endmonth +
				"月" + endday + "日");
	}
	/**
	 * 
	 * 描述: 按时间排序.
	 */
    @OnClick({R.id.nextSort})
    public void clickTime(View view) {
    	mSortTimeBtn.setTextColor(mResources.getColor(R.color.ref_main));
    	mSortMoneyBtn.setTextColor(mResources.getColor(R.color.ref_text));
    	// The page is reset so the list is rebuilt with its header. The chart is not reloaded,
    	// because its request always sorts by "returnmoney".
    	mCurrentPage = 1;
		mAbRequestParams.put("pagenum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
		mAbRequestParams.put("sort", "createtime");
		// Kept so that a later chart reload, which overwrites "sort", restores this order before
		// the list request.
		mSortParams = "createtime";
		requestCustomerList();
    }
    /**
	 * 
	 * 描述: 按回款金额排序.
	 */
    @OnClick({R.id.nextSort2})
    public void clickMoney(View view) {
    	mSortTimeBtn.setTextColor(mResources.getColor(R.color.ref_text));
    	mSortMoneyBtn.setTextColor(mResources.getColor(R.color.ref_main));
    	mCurrentPage = 1;
		mAbRequestParams.put("pagenum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
		// Same as clickTime, with the "returnmoney" key.
		mAbRequestParams.put("sort", "returnmoney");
		mSortParams = "returnmoney";
		requestCustomerList();
    }
    /**
	 * 
	 * 描述: 数据初始 Chart
	 */
	private void initChart() {
		mChart.setDescription("");
		mChart.setNoDataText("");
		mChart.setNoDataTextDescription(mResources.getString(R.string.content_null));
		mChart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
		// 单独操作 x y轴
        mChart.setPinchZoom(false);
		mChart.setDrawBarShadow(false);
		// 设置 不可点击
		mChart.setHighlightEnabled(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setDrawHighlightArrow(false);
		// 竖线 背景
		mChart.setDrawGridBackground(false);
		mChart.setDrawValuesForWholeStack(true);
		// x轴
		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setDrawGridLines(false);
		
		mChart.getAxisLeft().setDrawGridLines(false);
		mChart.getAxisRight().setEnabled(false);
		
		// Scaling is off on both axes, so the chart stays at its laid-out size.
		mChart.setScaleYEnabled(false);
		mChart.setScaleXEnabled(false);
		// 不显示 提示
		mChart.getLegend().setEnabled(false);
	}
	
	/**
	 * 
	 * 描述: 初始化List 数据.
	 */
	private void initList() {
		mSaleUserPicList = new ArrayList<Member>();
		mSaleUserList = new ArrayList<Member>();
		// listview
		Member memberFirst = new Member();
		memberFirst.setUser_name("销售");
		memberFirst.setCustomernum("客户总数");
		memberFirst.setChancemoney("机会金额");
		memberFirst.setAgreementmoney("合同金额");
		memberFirst.setReturnmoney("未收回款");
		// Header row; SaleUserListener2 rebuilds it on every first page.
		mSaleUserList.add(memberFirst);
		
		// 可选择 下拉列表 数据
		mTitleList = new ArrayList<String>();
		// Three entries whose positions 0–2 match the cases in clickSelectTime.
		mTitleList.add(mResources.getString(R.string.widget_timeline));
		mTitleList.add(mResources.getString(R.string.widget_sort));
		mTitleList.add(mResources.getString(R.string.widget_datetype));
	}
	/**
	 * 
	 * 描述:销售列表
	 */
	final void requestCustomerList(){
		// A new listener is made for each call, and the params are read as they are at this
		// moment.
		mQkyApplication.mQkyHttpConfig.qkyGetSaleUserlist(mAbRequestParams, new SaleUserListener2(SaleRankingReturnMoneyFragment.this, mContext));
	}
	/**
	 * 
	 * 描述:柱状图请求 数据
	 */
	final void requestPicData(){
		// 前五条 生成柱状图
		mAbRequestParams.put("sort", "returnmoney");
		// On success, PicSaleUserListener2 draws the chart and then calls requestCustomerList.
		mQkyApplication.mQkyHttpConfig.qkyGetSaleUserlist(mAbRequestParams, new PicSaleUserListener2(SaleRankingReturnMoneyFragment.this, mContext));
	}
	
	/**
	 * 
	 * 描述: 设置 柱状图
	 */
	final void setData() {

		if(mSaleUserPicList != null){
			// count = min(size, MAX_NUM); an empty list gives no bars.
			int count = mSaleUserPicList.size() > MAX_NUM ? MAX_NUM :mSaleUserPicList.size();
			ArrayList<String> xVals = new ArrayList<String>();

	        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

	        for (int i = 0; i < count; i++) {
	            xVals.add(mSaleUserPicList.get(i).getUser_name());
	            float val = 0.0f;
	            // A null or non-numeric returnmoney leaves the bar at 0.
	            try {
					val = Float.parseFloat(mSaleUserPicList.get(i).getReturnmoney());
				} catch (Exception e) {
				}
	            // The x index i pairs this bar with the label at xVals[i].
	            yVals1.add(new BarEntry(val, i));
	        }

	        BarDataSet set1;
            set1 = new BarDataSet(yVals1, "DataSet");

            ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(xVals, dataSets);
            // 字体大小
            data.setValueTextSize(10f);

            set1.setBarSpacePercent(35f);
            // 设置 柱状图 颜色
            set1.setColor(mResources.getColor(R.color.ltorange400));
            data.setDrawValues(false);
            mChart.setData(data);
	        // 动画
	        mChart.animateY(1000);
			mChart.setHighlightEnabled(false);
			mChart.invalidate();
		}
	}
	/**
	 * 关闭 弹出窗口
	 */
	public void dimissPopupWindow() {
		// The field is cleared so the next clickSelectTime builds a fresh popup.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Posting delays the scroll until queued layout has run, so the view is back at its top
		// when shown.
		if(hidden == false){
			mScrollview.post(new Runnable() {     
			    @Override     
			    public void run() {     
			    	mScrollview.smoothScrollTo(0, 0);
			    }     
			});
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
	/**
	 * 
	 * 描述: 点击事件,选择时间
	 */
	public void selectDate(int seclectItem){
		// The index is stored even when it matches no case; only 0–2 change the dates and reload.
		mTypeSeclectItem = seclectItem;
		switch (seclectItem) {
			case 0:
				// Offsets -29 to 0 cover 30 values; cases 1 and 2 use -89 and -179, also ending at
				// 0.
				mStarttime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-29))).toString();
				mEndtime =  new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(0))).toString();
				year = mStarttime.substring(0, 4);
				month = mStarttime.substring(5,7);
				day = mStarttime.substring(8, 10);
				endyear = mEndtime.substring(0, 4);
				endmonth = mEndtime.substring(5,7);
				endday = mEndtime.substring(8, 10);
				mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" +endyear + "年" + endmonth +
						"月" + endday + "日");
				mAbRequestParams.put("startdate", mStarttime);
				mAbRequestParams.put("enddate", mEndtime);
				requestPicData();
				break;
			case 1:
				mStarttime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-89))).toString();
				mEndtime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(0))).toString();
				year = mStarttime.substring(0, 4);
				month = mStarttime.substring(5,7);
				day = mStarttime.substring(8, 10);
				endyear = mEndtime.substring(0, 4);
				endmonth = mEndtime.substring(5,7);
				endday = mEndtime.substring(8, 10);
				mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" +endyear + "年" + endmonth +
						"月" + endday + "日");
				mAbRequestParams.put("startdate", mStarttime);
				mAbRequestParams.put("enddate", mEndtime);
				requestPicData();
				break;
			case 2:
				mStarttime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(-179))).toString();
				mEndtime = new StringBuilder(String.valueOf(DateUtil.nDaysAftertoday(0))).toString();
				year = mStarttime.substring(0, 4);
				month = mStarttime.substring(5,7);
				day = mStarttime.substring(8, 10);
				endyear = mEndtime.substring(0, 4);
				endmonth = mEndtime.substring(5,7);
				endday = mEndtime.substring(8, 10);
				mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" +endyear + "年" + endmonth +
						"月" + endday + "日");
				mAbRequestParams.put("startdate", mStarttime);
				mAbRequestParams.put("enddate", mEndtime);
				requestPicData();
				break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same TAG for MobclickAgent page tracking.
		MobclickAgent.onPageEnd(TAG);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case SELECT_CONDITION:
				// 筛选
				if(resultCode == Activity.RESULT_OK && data != null){
					mCustomerName = data.getStringExtra("customername");
					mSearchlistuserName = data.getStringExtra("searchlistusername");
					mStarttime = data.getStringExtra("starttime");
					mEndtime = data.getStringExtra("endtime");
					mType = data.getStringExtra("type");
					mCustomerid = data.getStringExtra("customerid");
					mSearchlistuserid = data.getStringExtra("searchlistuserid");
					// The returned dates need at least 10 characters; only the first 10 are sent
					// as startdate and enddate.
					String year = mStarttime.substring(0, 4);
					String month = mStarttime.substring(5,7);
					String day = mStarttime.substring(8, 10);
					String endyear = mEndtime.substring(0, 4);
					String endmonth = mEndtime.substring(5,7);
					String endday = mEndtime.substring(8, 10);
					mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" +endyear + "年" + endmonth +
							"月" + endday + "日");
					mAbRequestParams.put("startdate", mStarttime.substring(0, 10));
					mAbRequestParams.put("enddate", mEndtime.substring(0, 10));
					// Type "1" sorts by returned money and "2" by create time; any other value
					// keeps the previous sort.
					if("1".equals(mType)){
						mSortParams = "returnmoney";
				    	mSortTimeBtn.setTextColor(mResources.getColor(R.color.ref_text));
				    	mSortMoneyBtn.setTextColor(mResources.getColor(R.color.ref_main));
					} else if("2".equals(mType)){
						mSortParams = "createtime";
				    	mSortTimeBtn.setTextColor(mResources.getColor(R.color.ref_main));
				    	mSortMoneyBtn.setTextColor(mResources.getColor(R.color.ref_text));
					}
					// These ids stay in the params for all later requests.
					mAbRequestParams.put("customerid", mCustomerid);
					mAbRequestParams.put("searchlistuserid", mSearchlistuserid);
					mCurrentPage = 1;
					mAbRequestParams.put("pagenum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
					// The chart reloads first, then its listener puts mSortParams and requests
					// page 1 of the list.
					requestPicData();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
		
	}
	
	

}
