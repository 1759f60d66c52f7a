/*
 * Shows a ranking of customers by agreement amount as a bar chart of up to five leaders above a
 * paged list, both filled from the same statistics endpoint. All requests share one mutable
 * AbRequestParams holding the user and list ids, date range, sort, page number and filter ids.
 * Each entry point (time popup, sort buttons, filter result, footer load) edits those fields
 * before calling out. A chart refresh runs first with sort forced to agreementmoney; on a "1" code
 * it draws the chart, restores the chosen list sort and chains the list request. Both response
 * listeners share one progress dialog, shown on start and dismissed when the chain ends.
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
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.modules.charts.charts.BarChart;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.components.XAxis.XAxisPosition;
import com.talnevel.app.qky.app.modules.charts.data.BarData;
import com.talnevel.app.qky.app.modules.charts.data.BarDataSet;
import com.talnevel.app.qky.app.modules.charts.data.BarEntry;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.BigCustomerActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsScreenConditionActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.adapter.BigCustomerAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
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

/**
 * 合同金额排行
 */
public class BigCustomerAgreementFragment extends BaseFragment implements OnFooterLoadListener{

	private static final String TAG = "BigCustomerAgreementFragment";
	
	/**
	 * Set only when the host activity is a BigCustomerActivity; stays null otherwise, and the time
	 * popup then only moves its highlight without changing the date range.
	 */
	BigCustomerActivity mActivity;
	
	Context mContext;
	/**
	 * 自定义的加载进度条
	 */
	public Dialog mDialog;
	/**
	 * AbPullToRefreshView 刷新组件
	 */
	MyPullToRefreshView mAbPullToRefreshView;
	
	@ViewInject(R.id.scrollview)
	ScrollView mScrollview;
	
	@ViewInject(R.id.sale_trend_chart1)
	private BarChart mChart;
	
	@ViewInject(R.id.sale_trend_select_time_text)
	private TextView mSeleteTimeText;
	/**
	 * 弹出时间选择popupWindow
	 */
	private PopupWindow mPopWindow;
	/**
	 * 标题适配器
	 */
	TitlePopwindowAdapter mTitlePopwindowAdapter;

	/**
	 * Index into mTitleList (0 = one month, 1 = three months, 2 = half year); used to highlight
	 * the current choice when the popup is rebuilt.
	 */
	private int mTypeSeclectItem = 0;
	
	private List<String> mTitleList;
	
	private Resources mResources;
	
	@ViewInject(R.id.sale_trend_time_stage_text)
	private TextView mTimeStageText;
	
	@ViewInject(R.id.sale_trend_sort_time)
	private TextView mSortTimeBtn;
	
	@ViewInject(R.id.sale_trend_sort_money)
	private TextView mSortMoneyBtn;
	
	/**
	 * Rows feeding the chart; only the first MAX_NUM entries are drawn.
	 */
	List<StatisticsCustomer> mBigCustomerPicList;
	
	/**
	 * Rows feeding the list adapter; index 0 is always a column-title row, so real customers start
	 * at index 1.
	 */
	List<StatisticsCustomer> mBigCustomertList;
	
	BigCustomerAdapter mBigCustomerAdapter;
	
	@ViewInject(R.id.sale_trend_list)
	private NoScrollListView mListView;
	
	/**
	 * Sort key for the list request only; the chart request overwrites sort with agreementmoney
	 * and this value is put back before the list is fetched.
	 */
	String mSortParams = "agreementmoney";
	
	private QKYApplication mQkyApplication;
	
	/**
	 * params对象
	 */
	AbRequestParams mAbRequestParams;
	
	/**
	 * Last page parsed from the server for each request, kept so it can be cleared before the next
	 * response is parsed.
	 */
	List<StatisticsCustomer> mServerBigCustomertList;
	List<StatisticsCustomer> mServerBigCustomerPicList;
	/**
	 * 当前需要请求的页码
	 */
	int mCurrentPage = 1;

	/**
	 * 条件筛选的请求码
	 */
	private static final int SELECT_CONDITION = 1;
	
	private String mCustomerName;// 客户名称
	private String mSearchlistuserName;// 所属销售
	private String mStarttime;// 开始时间
	private String mEndtime;// 结束时间
	private String mType;// 1:按合同金额排序2:按时间排序
	/**
	 * Start at "0" and go to the filter screen as current values, but are only added to the
	 * request after a filter result comes back.
	 */
	private String mCustomerid = "0";// 客户id
	private String mSearchlistuserid = "0";// 所属销售id
	
	/**
	 * Date-string pieces used to build the displayed range text; they assume the yyyy-MM-dd
	 * layout, with year at chars 0-3, month at 5-6 and day at 8-9.
	 */
	private String year, month, day;
	private String endyear, endmonth, endday;
	
	/**
	 * 最大统计项
	 */
	private static final int MAX_NUM = 5;

	/**
	 * 条件筛选
	 * 
	 * @param view
	 */
	@OnClick(R.id.sale_trend_more_btn)
	private void clickSaletrendMoreScreen(View view) {
		// Passes every current filter value so the screen opens pre-filled; request code
		// SELECT_CONDITION is the one onActivityResult matches.
		Intent intent  = new Intent(mContext, StatisticsScreenConditionActivity.class);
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
	 * 过去一个月，过去三个月，过去半年
	 * 
	 * @param view
	 */
	@OnClick(R.id.sale_trend_select_time_text)
	private void clickSelectTime(View view) {
		
		// The popup view and adapter are rebuilt on every click, so the highlighted row comes from
		// mTypeSeclectItem, not from an earlier adapter.
		View popView = View.inflate(mContext, R.layout.finance_circum_middle_title_listview, null);
		
		ListView titleListView = (ListView)popView.findViewById(R.id.sale_trend_list);
		
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext, R.layout.share_city_filtrate_popupwindow_item, mTitleList);
		
		titleListView.setAdapter(mTitlePopwindowAdapter);
		
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		
		// Invalidating after setSelectItem makes the list redraw with the highlight on the stored
		// choice.
		mTitlePopwindowAdapter.notifyDataSetInvalidated();
		
		ImageView bottomImage = (ImageView)popView.findViewById(R.id.finance_circum_titile_bottom_img);
		
		bottomImage.setBackgroundColor(mResources.getColor(R.color.cricle_bg_color));
		
		titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				if(mActivity != null){
					// The choice is handed to the host activity rather than applied here directly.
					mActivity.selectDate(position);
				}
				dimissPopupWindow();
			}
		});	
		
		
		AbViewUtil.measureView(popView);
		// Popup is the content's measured width plus 30dp of padding; the view must be measured
		// first or getMeasuredWidth returns 0.
		int popWidth = popView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
		mPopWindow = new PopupWindow(popView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centres the popup under the time label: a 200px label and a 260px popup give (200 - 260)
		// / 2 = -30, shifting it 30px left.
		int xOffset = (mSeleteTimeText.getMeasuredWidth() - popWidth) / 2;
		mPopWindow.setBackgroundDrawable(mResources.getDrawable(R.drawable.popupwindow_no_bg));
		// Focusable plus outside-touchable with a background drawable lets a tap outside or the
		// back key close the popup.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// The negative y offset of 12dp pulls the popup up so it overlaps the label's lower edge.
		mPopWindow.showAsDropDown(mSeleteTimeText, xOffset, - DensityUtil.dip2px(mContext, 12));
		
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
			}
		});
	}
	
	/**
	 * 按合同金额
	 * 
	 * @param view
	 */
	@OnClick(R.id.sale_trend_sort_money)
	public void clickMoney(View view) {
		mSortParams = "agreementmoney";
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_normal_color));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_highlight_color));
		// Changing sort restarts paging at page 1; only the list is refetched, because the chart
		// always ranks by amount.
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
		mAbRequestParams.put("sort", "agreementmoney");
		requestCustomerList();
	}

	/**
	 * 按时间
	 * 
	 * @param view
	 */
	@OnClick(R.id.sale_trend_sort_time)
	public void clickTime(View view) {
		mSortParams = "createtime";
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_highlight_color));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_normal_color));
		// Same reset as clickMoney, with the list ordered by createtime instead.
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
		mAbRequestParams.put("sort", "createtime");
		requestCustomerList();
	}
	
	/**
	 * 选中某个时间
	 * @param seleteItem 选中的项
	 */
	public void selectDate(int seleteItem) {
		this.mTypeSeclectItem = seleteItem;
		// Any new range restarts at page 1 so the list handler clears old rows and re-adds the
		// title row.
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
		// The three cases differ only in the start offset: -29, -89 and -179 days give inclusive
		// windows of 30, 90 and 180 days ending today. Any other index leaves the dates unchanged
		// and sends no request.
		switch (seleteItem) {
			case 0:
				mStarttime =  String.valueOf(DateUtil.nDaysAftertoday(-29));
				mEndtime = String.valueOf(DateUtil.nDaysAftertoday(0));
				
				year = mStarttime.substring(0, 4);
				month = mStarttime.substring(5, 7);
				day = mStarttime.substring(8, 10);
				
				endyear = mEndtime.substring(0, 4);
				endmonth = mEndtime.substring(5, 7);
				endday = mEndtime.substring(8, 10);
				
				mTimeStageText.setText(year + "年" + month + "月" +day + "日" + "-" + endyear + "年"
						+ endmonth + "月" + endday + "日");
				mAbRequestParams.put("startdate", mStarttime);
				mAbRequestParams.put("enddate", mEndtime);
				// Refreshes the chart, which in turn refetches the list with the new range.
				requestPicData();
				break;
			case 1:
				mStarttime =  String.valueOf(DateUtil.nDaysAftertoday(-89));
				mEndtime = String.valueOf(DateUtil.nDaysAftertoday(0));
				
				year = mStarttime.substring(0, 4);
				month = mStarttime.substring(5, 7);
				day = mStarttime.substring(8, 10);
				
				endyear = mEndtime.substring(0, 4);
				endmonth = mEndtime.substring(5, 7);
				endday = mEndtime.substring(8, 10);
				
				mTimeStageText.setText(year + "年" + month + "月" +day + "日" + "-" + endyear + "年"
						+ endmonth + "月" + endday + "日");
				mAbRequestParams.put("startdate", mStarttime);
				mAbRequestParams.put("enddate", mEndtime);
				// Same chained chart-then-list refresh for the three-month window.
				requestPicData();
				break;
			case 2:
				mStarttime =  String.valueOf(DateUtil.nDaysAftertoday(-179));
				mEndtime = String.valueOf(DateUtil.nDaysAftertoday(0));
				
				year = mStarttime.substring(0, 4);
				month = mStarttime.substring(5, 7);
				day = mStarttime.substring(8, 10);
				
				endyear = mEndtime.substring(0, 4);
				endmonth = mEndtime.substring(5, 7);
				endday = mEndtime.substring(8, 10);
				
				mTimeStageText.setText(year + "年" + month + "月" +day + "日" + "-" + endyear + "年"
						+ endmonth + "月" + endday + "日");
				mAbRequestParams.put("startdate", mStarttime);
				mAbRequestParams.put("enddate", mEndtime);
				// Same chained refresh for the half-year window.
				requestPicData();
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化全局对象, 立即生效
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is cached as the context for views, dialogs and requests, so this must
		// run before any of them are built.
		mContext = getActivity();
		mResources = mContext.getResources();
		if(getActivity() instanceof BigCustomerActivity){
			mActivity = (BigCustomerActivity)getActivity();
		}
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		// Created once here and then only modified, so values such as customerid persist across
		// all later requests.
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.customer_common_pullrefresh_scrollview, container, false);
		mAbPullToRefreshView = (MyPullToRefreshView) view
				.findViewById(R.id.mAbPullToRefreshView);
		mAbPullToRefreshView
				.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView()
				.setHeaderProgressBarDrawable(
						mResources.getDrawable(R.drawable.progress_circular_small));
		mAbPullToRefreshView.getFooterView()
				.setFooterProgressBarDrawable(
						mResources.getDrawable(R.drawable.progress_circular_small));
		// 禁用下拉刷新
		mAbPullToRefreshView.setPullRefreshEnable(false);
		return view;
	}
	

	/**
	 * 功能描述:<br> onActivityCreated方法描述 
	 * onActivityCreated 在onCreate和onCreateView的后面，是非常合适的做view值的地方 
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 功能描述:<br> onViewCreated方法描述 
	 * 使用从onCreateView返回的View（它不在activity中）
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// View injection must come first; the init methods and the click handlers all use the
		// injected fields.
		ViewUtils.inject(this, view);
		initChart();
		initList();
		initTime();
		// initTime must run before initParams, which copies mStarttime and mEndtime into the
		// request.
		initParams();
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_highlight_color));
		// The adapter is bound to mBigCustomertList, so handlers change that list in place and
		// call notifyDataSetChanged rather than replacing it.
		mBigCustomerAdapter = new BigCustomerAdapter(mContext, R.layout.statistics_pic_item, mBigCustomertList);
		mBigCustomerAdapter.setType(1);
		mListView.setAdapter(mBigCustomerAdapter);
		// The first load goes through the chart request, which then chains the list request.
		requestPicData();
	}

	private void initChart() {

		// Empty description and no-data text leave the chart blank until setData supplies entries.
		mChart.setDescription("");
		
		mChart.setNoDataText("");
		
		mChart.setNoDataTextDescription(mResources.getString(R.string.no_customer_data_description_text));

		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		mChart.setMaxVisibleValueCount(60);

		// scaling can now only be done on x- and y-axis separately
		mChart.setDrawValuesForWholeStack(true);
		// With pinch zoom off and both scale axes disabled below, the chart cannot be zoomed at
		// all.
		mChart.setPinchZoom(false);

		mChart.setDrawBarShadow(false);
		// Highlighting is off here and switched off again after each setData.
		mChart.setHighlightEnabled(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setDrawHighlightArrow(false);
		mChart.setDrawGridBackground(false);
		
		XAxis xAxis = mChart.getXAxis();
		
		xAxis.setPosition(XAxisPosition.BOTTOM);
		
		// A label spacing of 0 tries to draw every x label, so all of TOP1 to TOP5 appear.
		xAxis.setSpaceBetweenLabels(0);
		
		xAxis.setDrawGridLines(false);
		
		mChart.getAxisLeft().setDrawGridLines(false);
		
		mChart.getAxisRight().setEnabled(false);

		mChart.setScaleYEnabled(false);
		mChart.setScaleXEnabled(false);
		
		mChart.getLegend().setEnabled(false);
	}

	private void initList() {
		mBigCustomerPicList = new ArrayList<StatisticsCustomer>();
		mBigCustomertList = new ArrayList<StatisticsCustomer>();
		
		// The title row is shaped like a customer with header strings in its fields, so the
		// adapter renders it as the first list row.
		StatisticsCustomer mStatisticsCustomertemp = new StatisticsCustomer();
		
		mStatisticsCustomertemp.setCustomername("客户名称");
		mStatisticsCustomertemp.setListusername("所属销售");
		mStatisticsCustomertemp.setAgreementmoney("合同金额");
		mBigCustomertList.add(mStatisticsCustomertemp);
		
		// Order must match the selectDate cases: 0 one month, 1 three months, 2 half year.
		mTitleList = new ArrayList<String>();
		mTitleList.add(mResources.getString(R.string.past_one_month));
		mTitleList.add(mResources.getString(R.string.past_three_month));
		mTitleList.add(mResources.getString(R.string.past_half_year));
		
	}

	/**
	 * 初始化时间段为过去30天
	 */
	private void initTime() {
		
		// -29 days to today spans 30 days inclusive, the same window as case 0 in selectDate.
		mStarttime =  String.valueOf(DateUtil.nDaysAftertoday(-29));
		mEndtime = String.valueOf(DateUtil.nDaysAftertoday(0));
		
		year = mStarttime.substring(0, 4);
		month = mStarttime.substring(5, 7);
		day = mStarttime.substring(8, 10);
		
		endyear = mEndtime.substring(0, 4);
		endmonth = mEndtime.substring(5, 7);
		endday = mEndtime.substring(8, 10);
		
		mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年"
				+ endmonth + "月" + endday + "日");
	}
	
	private void initParams(){
		// The identity list is loaded from the local database only when the application has no
		// cached copy, and the result is cached on the application.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// userid and listid are added only when the matching identity part exists; otherwise the
		// request goes out without them.
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
		}
		
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		
		mAbRequestParams.put("startdate", mStarttime);
		
		mAbRequestParams.put("enddate", mEndtime);
		
		// Page number is not set here, so the first request carries no pagenum until a sort, date,
		// filter or footer action adds one.
		mAbRequestParams.put("sort", "agreementmoney");
	}
	
	final void requestCustomerList(){
		// Sends the shared params as they stand, so callers must set sort and pagenum first.
		mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(mAbRequestParams,
				new getCustomerListener(mContext));
	}
	
	class getCustomerListener extends BaseListener{

		public getCustomerListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			// The dialog is created once and reused; a chained second request just re-shows it if
			// it was closed.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中..");
				mDialog.show();
			}
			else if(!mDialog.isShowing()){
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			try {
				// The dialog may already be gone if the host is finishing, so dismiss is guarded
				// and any error only logged.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Ends the footer spinner after success and failure alike so another load can be
			// triggered.
			mAbPullToRefreshView.onFooterLoadFinish();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			
			// Cleared first so that a response without a list array adds nothing instead of
			// re-adding the previous page.
			if (mServerBigCustomertList != null) {
				mServerBigCustomertList.clear();
			}
			AbLogUtil.i(mContext, "mAbRequestParams = "
					+ mAbRequestParams.getParamString());
			JSONObject jsondata = JSON.parseObject(content);
			if (jsondata != null) {
				// Code "0" shows the server message; any code other than "0" or "1" changes
				// nothing.
				if ("0".equals(jsondata.getString("code"))) {
					AbToastUtil.showToast(mContext,
							jsondata.getString("msg"));
				} else if ("1".equals(jsondata.getString("code"))) {
					AbLogUtil.i(mContext, "获取列表成功");
					JSONObject jsonobject = JSON.parseObject(content);
					JSONArray json = jsonobject.getJSONArray("list");
					// 先转化json数据
					if (json != null) {
						mServerBigCustomertList = JSON.parseArray(
								json.toString(), StatisticsCustomer.class);
					}
					
					// Page 1 replaces all rows and puts the title row back at index 0; later pages
					// are appended after the rows already shown.
					if (mCurrentPage == 1) {
						mBigCustomertList.clear();
						StatisticsCustomer mStatisticsCustomertemp = new StatisticsCustomer();
						
						mStatisticsCustomertemp.setCustomername("客户名称");
						mStatisticsCustomertemp.setListusername("所属销售");
						mStatisticsCustomertemp.setAgreementmoney("合同金额");
						mBigCustomertList.add(mStatisticsCustomertemp);
					}
					if (mServerBigCustomertList != null
							&& mServerBigCustomertList.size() > 0) {
						mBigCustomertList.addAll(mServerBigCustomertList);
					} 
					// Notified even when the page was empty, so a cleared page 1 shows only the
					// title row.
					mBigCustomerAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
			// Rolls back the page number so the next footer load asks for the same page again: if
			// page 3 fails, mCurrentPage returns to 2 and the next pull requests 3. Page 1 is
			// never rolled back.
			if (mCurrentPage > 1) {
				mCurrentPage --;
				mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
			}
		}
	}
	
	/**
	 * 客户按金额
	 */
	private void requestPicData() {
		// Forces amount ordering so the chart always shows the largest agreements; the list's own
		// sort is restored before the chained request.
		mAbRequestParams.put("sort", "agreementmoney");
		mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(mAbRequestParams,
				new getPicCustomerListener(mContext));
	}
	
	class getPicCustomerListener extends BaseListener{

		/**
		 * One listener is created per chart request, so this flag starts false for each request.
		 */
		private boolean mListRequested;

		public getPicCustomerListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中..");
				mDialog.show();
			}
			else if(!mDialog.isShowing()){
				mDialog.show();
			}
		}

		/**
		 * The dialog is left open on purpose when a successful chart load goes on to
		 * requestCustomerList, whose onFinish dismisses the shared dialog. All other paths close
		 * it here.
		 */
		@Override
		public void onFinish() {
			// Skips the dismiss only when this listener has chained the list request.
			if (!mListRequested) {
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			
			// Cleared for the same reason as the list: a response with no list array then leaves
			// the chart empty instead of showing old data.
			if (mServerBigCustomerPicList != null) {
				mServerBigCustomerPicList.clear();
			}
			AbLogUtil.i(mContext, "mAbRequestParams = "
					+ mAbRequestParams.getParamString());
			JSONObject jsondata = JSON.parseObject(content);
			if (jsondata != null) {
				if ("0".equals(jsondata.getString("code"))) {
					AbToastUtil.showToast(mContext,
							jsondata.getString("msg"));
					// No list request follows a "0" code, so the dialog is closed here.
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("1".equals(jsondata.getString("code"))) {
					AbLogUtil.i(mContext, "获取列表成功");
					JSONObject jsonobject = JSON.parseObject(content);
					JSONArray json = jsonobject.getJSONArray("list");
					// 先转化json数据
					if (json != null) {
						mServerBigCustomerPicList = JSON.parseArray(
								json.toString(), StatisticsCustomer.class);
					}
					// The chart list is replaced, not appended, even when paging has advanced.
					mBigCustomerPicList.clear();
					if (mServerBigCustomerPicList != null) {
						mBigCustomerPicList.addAll(mServerBigCustomerPicList);
					}
					// chart
					setData();
					// request customer list
					mAbRequestParams.put("sort", mSortParams);
					// Setting the flag tells this listener's onFinish to leave the dialog for the
					// list listener to close.
					mListRequested = true;
					requestCustomerList();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
			try {
				// Closes the dialog on failure because no list request follows it.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void setData() {
		
		if(mBigCustomerPicList != null){
			int timeCount;
			// Caps the bars at MAX_NUM: 8 rows give 5 bars (TOP1 to TOP5), 3 rows give 3, and an
			// empty list gives a chart with no entries.
			if(mBigCustomerPicList.size() > MAX_NUM){
				 timeCount = MAX_NUM;
			} else{
				 timeCount = mBigCustomerPicList.size();
			}
			ArrayList<String> xAxisValues = new ArrayList<String>();

			// set x
			for (int i = 0; i < timeCount; i++) {
				xAxisValues.add("TOP" + (i + 1));
			}

			ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

			// set y
			for (int i = 0; i < timeCount; i++) {
				float val = 0;
				try {
					// The amount arrives as a string; a value that fails to parse is drawn as a
					// zero-height bar instead of stopping the chart.
					val = Float.parseFloat(mBigCustomerPicList.get(i).getAgreementmoney());
				} catch (Exception e) {
					
				}
				// The x index i pairs each bar with the label TOP(i+1) built above.
				yValues.add(new BarEntry(val, i));
			}

			// create a dataset and give it a type
			BarDataSet set1 = new BarDataSet(yValues, "DataSet");

			// 35% of each slot is left as space between bars.
			set1.setBarSpacePercent(35f);

			set1.setColor(mResources.getColor(R.color.sale_trend_chart_res));
			
			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(set1);

			// create a data object with the datasets
			BarData data = new BarData(xAxisValues, dataSets);

			// Value labels above bars are turned off, so the text size set next has no visible
			// effect.
			data.setDrawValues(false);

			data.setValueTextSize(10f);

			// set data
			mChart.setData(data);

			// Animates bars rising over 1000 ms on every refresh.
			mChart.animateY(1000);
			
			mChart.setHighlightEnabled(false);
			
			mChart.invalidate();
		}
	}
	
	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts and ends analytics page timing under TAG, paired with onPause.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * 关闭popupwindow
	 */
	public void dimissPopupWindow() {
		// The reference is dropped after dismiss; each click on the time label builds a fresh
		// popup anyway.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// Posted so the scroll runs after the view is laid out again; a shown fragment always
			// returns to the top.
			mScrollview.post(new Runnable() {
				
				@Override
				public void run() {
					mScrollview.smoothScrollTo(0, 0);
				}
			});
		}
	}
	
	/**
	 * 上拉加载更多的时候
	 **/
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// Advances before requesting; onFailure steps the number back if the request fails, and
		// only the list is fetched, not the chart.
		mCurrentPage ++;
		mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
		requestCustomerList();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 筛选条件返回
		case SELECT_CONDITION:
			// Cancelled or empty results leave every filter and the current data unchanged.
			if (resultCode == Activity.RESULT_OK && data != null) {
				mCustomerName = data.getStringExtra("customername");
				mSearchlistuserName = data.getStringExtra("searchlistusername");
				mStarttime = data.getStringExtra("starttime");
				mEndtime = data.getStringExtra("endtime");
				mType = data.getStringExtra("type");
				mCustomerid = data.getStringExtra("customerid");
				mSearchlistuserid = data.getStringExtra("searchlistuserid");

				// The returned times must be at least 10 characters in yyyy-MM-dd layout, or these
				// substrings throw.
				year = mStarttime.substring(0, 4);
				month = mStarttime.substring(5, 7);
				day = mStarttime.substring(8, 10);

				endyear = mEndtime.substring(0, 4);
				endmonth = mEndtime.substring(5, 7);
				endday = mEndtime.substring(8, 10);

				mTimeStageText.setText(year + "年" + month + "月" + day + "日"
						+ "-" + endyear + "年" + endmonth + "月" + endday + "日");

				// Only the first 10 characters are sent, so any time part after the date is
				// dropped.
				mAbRequestParams.put("startdate", mStarttime.substring(0, 10));
				mAbRequestParams.put("enddate", mEndtime.substring(0, 10));
				// Type "1" sorts the list by amount and "2" by createtime; any other value keeps
				// the current sort and button colours.
				if ("1".equals(mType)) {
					mSortParams = "agreementmoney";
					mSortTimeBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_normal_color));
					mSortMoneyBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_highlight_color));
				} else if ("2".equals(mType)) {
					mSortParams = "createtime";
					mSortTimeBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_highlight_color));
					mSortMoneyBtn.setTextColor(mResources.getColor(R.color.sale_trend_select_normal_color));
				}
				mAbRequestParams.put("customerid", mCustomerid);
				mAbRequestParams.put("searchlistuserid", mSearchlistuserid);
				// refresh first page
				mCurrentPage = 1;
				mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
				// A filter change refreshes the chart first, which then reloads the list from page
				// 1 with the restored sort.
				requestPicData();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

}
