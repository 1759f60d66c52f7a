/*
 * Shows contract money over a date range as a line chart, above a paged agreement list that can be
 * sorted by creation time or by total money. onViewCreated binds the views, sets up the chart, the
 * list header row and a 30-day range ending today, then calls requestPicData. A successful chart
 * response fills the chart and calls requestAgreement for a page of the list. Every request reuses
 * one shared AbRequestParams holding dates, sort, page number and filters. The time popup, the
 * filter screen, the sort buttons and footer loading each change those params, and then reload the
 * chart, the list or both.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.talnevel.app.qky.app.model.statistics.AgreementMoney;
import com.talnevel.app.qky.app.model.statistics.StatisticsAgreement;
import com.talnevel.app.qky.app.modules.charts.animation.Easing.EasingOption;
import com.talnevel.app.qky.app.modules.charts.charts.LineChart;
import com.talnevel.app.qky.app.modules.charts.components.LimitLine;
import com.talnevel.app.qky.app.modules.charts.components.LimitLine.LimitLabelPosition;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.components.XAxis.XAxisPosition;
import com.talnevel.app.qky.app.modules.charts.components.YAxis;
import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.data.LineData;
import com.talnevel.app.qky.app.modules.charts.data.LineDataSet;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.SaleTrendActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsScreenConditionActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.adapter.StatisticsAgreementAdapter;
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

public class SaleTrendAgreementFragment extends BaseFragment implements OnFooterLoadListener {
	/**
	 * Used both as the analytics page name and as the name returned by getFragmentName.
	 */
	private final static String TAG = "SaleTrendAgreementFragment";

	Context mContext;
	private Resources mResources;
	/**
	 * mAgreementMoneyList is the chart's own copy, rebuilt on each chart response; the server list
	 * holds only the latest parsed response.
	 */
	List<AgreementMoney> mAgreementMoneyList,mServerAgreementMoneyList;
	/**
	 * One progress dialog is shared by both request listeners, so whichever request starts first
	 * creates it and later ones only reshow it.
	 */
	public Dialog mDialog;

	@ViewInject(R.id.chart1)
	private LineChart mChart;

	@ViewInject(R.id.pulllistview)
	private NoScrollListView mListView;
	/**
	 * Popup row labels; their order must match the cases in selectDate, because a row's position
	 * is what gets passed on.
	 */
	private List<String> mTitleList;
	private PopupWindow mPopWindow;
	TitlePopwindowAdapter mTitlePopwindowAdapter;
	private String year;
	private String month;
	private String day;

	private String endyear;
	private String endmonth;
	private String endday;

	@ViewInject(R.id.saletrend_time_content)
	private TextView mSeleteTimeText;

	@ViewInject(R.id.saletrend_timestage)
	private TextView mTimeStageText;

	private QKYApplication mQkyApplication;
	/**
	 * Request code for the filter screen, checked again in onActivityResult.
	 */
	private static final int SELECT_CONDITION = 1;
	AbRequestParams mAbRequestParams;
	SaleTrendActivity mActivity;
	/**
	 * Row 0 of mStatisticsAgreementList is always a fixed header row, not server data; server rows
	 * are appended after it.
	 */
	List<StatisticsAgreement> mStatisticsAgreementList, mServerStatisticsAgreementList;
	StatisticsAgreementAdapter mStatiscticsAgreementAdapter;
	/**
	 * One-based page of the agreement list, mirrored into the pagenum request param and rolled
	 * back by stepBackPage when a page fails.
	 */
	int mCurrentPage = 1;
	private String mCustomerName;
	private String mSearchlistuserName;
	private String mStarttime;
	private String mEndtime;
	private String mType;
	private String mCustomerid;
	/**
	 * Starts as "0" but is only written to the params after the filter screen returns, so the
	 * first requests carry no searchlistuserid.
	 */
	private String mSearchlistuserid = "0";

	/**
	 * Popup row to highlight when the time popup next opens; only selectDate changes it.
	 */
	private int mTypeSeclectItem = 0;

	@ViewInject(R.id.saletrend_sort_time)
	private TextView mSortTimeBtn;

	@ViewInject(R.id.saletrend_sort_money)
	private TextView mSortMoneyBtn;

	MyPullToRefreshView mAbPullToRefreshView;

	@ViewInject(R.id.saletrend_scrollview)
	ScrollView mScrollview;

	/**
	 * Passes the current filters to the filter screen so it can open with them already filled in.
	 */
	@OnClick(R.id.saletrend_more_screen)
	private void clickSaletrendMoreScreen(View v) {
		Intent intent = new Intent(mContext, StatisticsScreenConditionActivity.class);

		intent.putExtra("type", mType);
		intent.putExtra("starttime", mStarttime);
		intent.putExtra("endtime", mEndtime);
		intent.putExtra("customerid", mCustomerid);
		intent.putExtra("searchlistuserid", mSearchlistuserid);
		intent.putExtra("customername", mCustomerName);
		intent.putExtra("searchlistusername", mSearchlistuserName);

		// Started through the host activity, so the result goes to the activity with
		// SELECT_CONDITION and only reaches onActivityResult here if the activity passes it on.
		getActivity().startActivityForResult(intent, SELECT_CONDITION);
	}

	@OnClick(R.id.saletrend_time_content)
	private void clickSelectTime(View v) {
		View popView = View.inflate(mContext, R.layout.m3_listview_dialog_layout, null);

		ListView listview = (ListView) popView.findViewById(R.id.pulllistview);
		// A new adapter is built each time the popup opens, with the stored selection restored
		// right after.
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext, R.layout.m3_calendar_simpletextview_title, mTitleList);
		listview.setAdapter(mTitlePopwindowAdapter);
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();
		ImageView layout_bootom = (ImageView) popView.findViewById(R.id.bottom_img);
		layout_bootom.setBackgroundColor(mResources.getColor(R.color.transparent));

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();

				// The chosen row goes to the host activity rather than straight to selectDate
				// here; the null check covers hosts that are not SaleTrendActivity.
				if (mActivity != null) {
					mActivity.selectDate(position);
				}

				dimissPopupWindow();
			}
		});

		// Measures the view before the window exists, so its natural width can size the popup.
		AbViewUtil.measureView(popView);

		int width = popView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
		mPopWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Centers the popup under the time text: with a 200px label and a 260px popup, startPos is
		// -30, shifting it 30px left; the -12dp vertical offset lifts it to overlap the label
		// slightly.
		int startPos = (mSeleteTimeText.getMeasuredWidth() - width) / 2;
		mPopWindow.setBackgroundDrawable(mResources.getDrawable(R.drawable.pop_bg));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mSeleteTimeText, startPos, -DensityUtil.dip2px(mContext, 12));

		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Configures a horizontally zoomable chart with no highlight, no legend and no right axis; the
	 * left axis starts at zero so negative amounts are not shown below it.
	 */
	private void initChart() {
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");
		mChart.setNoDataText("");
		mChart.setNoDataTextDescription(mResources.getString(R.string.network_error));
		mChart.setHighlightEnabled(false);

		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleXEnabled(true);
		// Only X scaling is allowed, so pinch zoom stretches the day axis while money values keep
		// their vertical scale.
		mChart.setScaleYEnabled(false);
		mChart.setPinchZoom(true);
		mChart.setHighlightEnabled(false);
		LimitLine ll1 = new LimitLine(130f, "Upper Limit");
		ll1.setLineWidth(4f);
		ll1.enableDashedLine(10f, 10f, 0f);
		ll1.setLabelPosition(LimitLabelPosition.POS_RIGHT);
		ll1.setTextSize(10f);

		LimitLine ll2 = new LimitLine(-30f, "Lower Limit");
		ll2.setLineWidth(4f);
		ll2.enableDashedLine(10f, 10f, 0f);
		ll2.setLabelPosition(LimitLabelPosition.POS_RIGHT);
		ll2.setTextSize(10f);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setTextColor(mResources.getColor(R.color.color_y));
		leftAxis.removeAllLimitLines();
		leftAxis.setStartAtZero(true);
		leftAxis.setDrawGridLines(true);
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setTextColor(mResources.getColor(R.color.color_blue));
		xAxis.setDrawGridLines(false);

		mChart.getLegend().setEnabled(false);
	}

	private void initList() {
		mAgreementMoneyList = new ArrayList<AgreementMoney>();
		mStatisticsAgreementList = new ArrayList<StatisticsAgreement>();

		// Fixed header row that the list adapter shows above the data rows.
		StatisticsAgreement glidcontact = new StatisticsAgreement();
		glidcontact.setTheme("合同名称");
		glidcontact.setTotalmoney("回款/合同");
		mStatisticsAgreementList.add(glidcontact);

		mTitleList = new ArrayList<String>();
		mTitleList.add(mResources.getString(R.string.saletrend_select_m));
		mTitleList.add(mResources.getString(R.string.saletrend_seleted_q));
		mTitleList.add(mResources.getString(R.string.saletrend_selete_h));
	}

	/**
	 * Clearing mPopWindow after dismiss lets each opening build a fresh window; calling this when
	 * nothing is showing does nothing.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/**
	 * Default range covers 30 days, today included, because it starts 29 days back.
	 */
	private void initTime() {
		mStarttime = DateUtil.nDaysAftertoday(-29) + "";

		mEndtime = DateUtil.nDaysAftertoday(0) + "";

		// These substrings assume the date string puts the year at 0-3, the month at 5-6 and the
		// day at 8-9; a string shorter than 10 characters throws here.
		year = mStarttime.substring(0, 4);
		month = mStarttime.substring(5, 7);
		day = mStarttime.substring(8, 10);

		endyear = mEndtime.substring(0, 4);
		endmonth = mEndtime.substring(5, 7);
		endday = mEndtime.substring(8, 10);

		mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年" + endmonth + "月" + endday + "日");
	}

	/**
	 * Runs once at view setup; loads the identity from the database only if the application has
	 * not cached it yet, and skips userid or listid when that part is absent.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
		}

		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}

		mAbRequestParams.put("startdate", mStarttime);
		mAbRequestParams.put("enddate", mEndtime);

		// Default sort matches the time button, which onViewCreated highlights.
		mAbRequestParams.put("sort", "createtime");// 排序
	}

	@Override
	public String getFragmentName() {
		return TAG;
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
				// The starttime and endtime extras must be present, since the substring calls
				// below would throw on null.
				mStarttime = data.getStringExtra("starttime");
				mEndtime = data.getStringExtra("endtime");
				mType = data.getStringExtra("type");
				mCustomerid = data.getStringExtra("customerid");
				Log.d("devtag", "mCustomerid" + mCustomerid);
				mSearchlistuserid = data.getStringExtra("searchlistuserid");

				year = mStarttime.substring(0, 4);
				month = mStarttime.substring(5, 7);
				day = mStarttime.substring(8, 10);

				endyear = mEndtime.substring(0, 4);
				endmonth = mEndtime.substring(5, 7);
				endday = mEndtime.substring(8, 10);

				mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年" + endmonth + "月" + endday + "日");

				mAbRequestParams.put("startdate", mStarttime);
				mAbRequestParams.put("enddate", mEndtime);

				// Type "1" sorts by money and "2" by time, with the button colours switched to
				// match; any other value leaves the previous sort and colours unchanged.
				if ("1".equals(mType)) {
					mAbRequestParams.put("sort", "totalmoney");// 排序

					mSortTimeBtn.setTextColor(mResources.getColor(R.color.text_content));
					mSortMoneyBtn.setTextColor(mResources.getColor(R.color.color_green));
				} else if ("2".equals(mType)) {
					mAbRequestParams.put("sort", "createtime");// 排序

					mSortTimeBtn.setTextColor(mResources.getColor(R.color.color_green));
					mSortMoneyBtn.setTextColor(mResources.getColor(R.color.text_content));
				}

				// A null extra means no new customerid is written, so a value from an earlier
				// filter result stays in the params.
				if (mCustomerid != null) {
					mAbRequestParams.put("customerid", mCustomerid);
				}

				if (mSearchlistuserid != null) {
					mAbRequestParams.put("searchlistuserid", mSearchlistuserid);
				}

				// New filters start the list again from the first page.
				mCurrentPage = 1;
				mAbRequestParams.put("pagenum", mCurrentPage + "");

				requestPicData();
			}

			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mResources = mContext.getResources();
		if (getActivity() instanceof SaleTrendActivity) {
			mActivity = (SaleTrendActivity) getActivity();
		}

		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Pull-down refresh is disabled; only the footer pull to load more is active, and it
		// reports to this fragment.
		View view = inflater.inflate(R.layout.m6_salestatistics_chance, container, false);
		mAbPullToRefreshView = (MyPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(mResources.getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(mResources.getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.setPullRefreshEnable(false);
		return view;
	}

	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		mCurrentPage++;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		requestAgreement();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Posting lets the scroll run after the shown view is laid out, so the page always
			// reopens at the top.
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
		ViewUtils.inject(SaleTrendAgreementFragment.this, view);
		initChart();
		initList();
		initTime();
		initParams();
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.color_green));
		mStatiscticsAgreementAdapter = new StatisticsAgreementAdapter(mContext, R.layout.m5_salestatistics_agreement_item, mStatisticsAgreementList);
		mListView.setAdapter(mStatiscticsAgreementAdapter);

		requestPicData();
	}

	/**
	 * Fetches the chart data with the current params; a successful response then starts the list
	 * request.
	 */
	private void requestPicData() {
		mQkyApplication.mQkyHttpConfig.qkyGetAgreeementForPicList(mAbRequestParams, new getAgreementListener(mContext));
		;
	}

	/**
	 * Handles the chart request; on success it fills the chart and chains into requestAgreement.
	 */
	private class getAgreementListener extends BaseListener {

		public getAgreementListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中..");
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		/**
		 * Left empty so the dialog stays up across the chained list request, whose own onFinish
		 * dismisses it.
		 */
		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (mServerAgreementMoneyList != null) {
				mServerAgreementMoneyList.clear();
			}

			AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
			JSONObject responseJsonObject;
			responseJsonObject = JSON.parseObject(content);
			if (responseJsonObject != null) {
				if ("0".equals(responseJsonObject.getString("code"))) {
					// Code "0" is a server-side error: its message is shown, and the dialog is
					// closed here because no list request follows.
					AbToastUtil.showToast(mContext, responseJsonObject.getString("msg"));
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("1".equals(responseJsonObject.getString("code"))) {
					AbLogUtil.i(mContext, "获取列表成功");

					JSONObject json_code = JSON.parseObject(content);

					JSONArray glidcontactarray = json_code.getJSONArray("list");
					// If the response has no list, the previous parsed list is reused; onSuccess
					// clears it first, so a missing list gives an empty chart.
					if (glidcontactarray != null) {
						mServerAgreementMoneyList = JSON.parseArray(glidcontactarray.toString(), AgreementMoney.class);
					}

					mAgreementMoneyList.clear();
					if (mServerAgreementMoneyList != null) {
						mAgreementMoneyList.addAll(mServerAgreementMoneyList);
					}

					// The chart is drawn before the list request, so the chart shows even if the
					// list request fails.
					setData();
					requestAgreement();
				}

			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads one page of agreements using the shared params, including the current pagenum and
	 * sort.
	 */
	final void requestAgreement() {
		mQkyApplication.mQkyHttpConfig.qkyGetAllAgreementlist(mAbRequestParams, new getAllAgreementListener(mContext));
	}

	/**
	 * Undoes a page increment after a failed or rejected page, never going below page 1.
	 */
	private void stepBackPage() {
		if (mCurrentPage > 1) {
			mCurrentPage--;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
		}
	}

	private class getAllAgreementListener extends BaseListener {

		public getAllAgreementListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中..");
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		/**
		 * Runs after both success and failure, so the dialog always closes and the footer spinner
		 * always stops after a list request.
		 */
		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			mAbPullToRefreshView.onFooterLoadFinish();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (mServerStatisticsAgreementList != null) {
				mServerStatisticsAgreementList.clear();
			}

			AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
			JSONObject responseJsonObject;
			responseJsonObject = JSON.parseObject(content);
			if (responseJsonObject != null) {
				if ("0".equals(responseJsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext, responseJsonObject.getString("msg"));
					// A rejected page is rolled back so that paging stays in step with the rows
					// actually loaded.
					stepBackPage();
				} else if ("1".equals(responseJsonObject.getString("code"))) {
					AbLogUtil.i(mContext, "获取列表成功");

					JSONObject json_code = JSON.parseObject(content);

					JSONArray glidcontactarray = json_code.getJSONArray("list");
					// Same reuse of the cleared previous list as in the chart handler when the
					// response has no list.
					if (glidcontactarray != null) {
						mServerStatisticsAgreementList = JSON.parseArray(glidcontactarray.toString(), StatisticsAgreement.class);
					}

					// Page 1 replaces all rows and rebuilds the header row; later pages are
					// appended after the existing rows.
					if (mCurrentPage == 1) {
						mStatisticsAgreementList.clear();

						StatisticsAgreement glidcontact = new StatisticsAgreement();
						glidcontact.setTheme("合同名称");
						glidcontact.setTotalmoney("回款/合同");
						mStatisticsAgreementList.add(glidcontact);
					}

					if (mServerStatisticsAgreementList != null && mServerStatisticsAgreementList.size() > 0) {
						mStatisticsAgreementList.addAll(mServerStatisticsAgreementList);
					}

					mStatiscticsAgreementAdapter.notifyDataSetChanged();
				}

			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
			stepBackPage();
		}
	}

	/**
	 * Builds one point per AgreementMoney row, in list order: the x label is the last two
	 * characters of createdate, and y is agreementmoney as a float.
	 */
	final void setData() {

		if (mAgreementMoneyList != null) {
			int count = mAgreementMoneyList.size();

			ArrayList<String> xVals = new ArrayList<String>();
			ArrayList<Entry> yVals = new ArrayList<Entry>();

			for (int i = 0; i < count; i++) {
				String dayTime = mAgreementMoneyList.get(i).getCreatedate();
				String mdaytime = "";
				// A createdate ending in "-07" gives label "07"; a null or one-character date
				// throws, and the catch leaves the label empty.
				try {
					mdaytime = dayTime.substring(dayTime.length() - 2);
				} catch (Exception e) {
				}
				xVals.add(mdaytime);

				float moneyfval = 0f;
				// An amount that is missing or not numeric is plotted as 0 rather than skipping
				// the point, so every x label keeps its point.
				try {
					moneyfval = Float.parseFloat(mAgreementMoneyList.get(i).getAgreementmoney());
				} catch (Exception e) {
				}

				// The x index is the row position, so the points line up with the matching labels
				// in xVals.
				yVals.add(new Entry(moneyfval, i));
			}

			// create a dataset and give it a type
			LineDataSet set1 = new LineDataSet(yVals, "蓝线");
			set1.setColor(mResources.getColor(R.color.color_blue));
			set1.setCircleColor(mResources.getColor(R.color.color_sky_blue));
			set1.setLineWidth(1f);
			set1.setCircleSize(2f);
			set1.setDrawCircleHole(false);
			set1.setValueTextSize(9f);
			set1.setFillAlpha(65);
			set1.setFillColor(Color.BLACK);
			set1.setDrawValues(false);

			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(xVals, dataSets);

			// set data
			mChart.setData(data);
			mChart.animateX(2500, EasingOption.EaseInOutQuart);
			mChart.setHighlightEnabled(false);
			mChart.invalidate();
		}

	}

	/**
	 * Switching sort resets to page 1 and reloads only the list; the chart data does not depend on
	 * sort.
	 */
	@OnClick(R.id.saletrend_sort_time)
	public void clickTime(View v) {
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.color_green));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.text_content));

		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");

		mAbRequestParams.put("sort", "createtime");// 排序
		requestAgreement();
	}

	@OnClick(R.id.saletrend_sort_money)
	public void clickMoney(View v) {
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.text_content));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.color_green));

		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");

		mAbRequestParams.put("sort", "totalmoney");// 排序
		requestAgreement();
	}

	/**
	 * Applies a preset range ending today: position 0 starts 29 days back (30 days), 1 starts 89
	 * days back (90 days), and 2 starts 179 days back (180 days).
	 */
	public void selectDate(int position) {
		mTypeSeclectItem = position;

		// Each case resets paging and reloads the chart, which then reloads the list; an unknown
		// position still updates the highlighted popup row but changes no range.
		switch (position) {
		case 0:
			mStarttime = DateUtil.nDaysAftertoday(-29) + "";

			mEndtime = DateUtil.nDaysAftertoday(0) + "";

			year = mStarttime.substring(0, 4);
			month = mStarttime.substring(5, 7);
			day = mStarttime.substring(8, 10);

			endyear = mEndtime.substring(0, 4);
			endmonth = mEndtime.substring(5, 7);
			endday = mEndtime.substring(8, 10);

			mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年" + endmonth + "月" + endday + "日");

			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);
			mCurrentPage = 1;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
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

			mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年" + endmonth + "月" + endday + "日");

			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);
			mCurrentPage = 1;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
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

			mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-" + endyear + "年" + endmonth + "月" + endday + "日");

			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);
			mCurrentPage = 1;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
			requestPicData();
			break;
		default:
			break;
		}
	}
}
