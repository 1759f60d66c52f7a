/*
 * Fetches one combined statistics response and shows it as header figures, a line chart of
 * agreement amounts, two bar charts, two pie charts and two five-row ranking text lists. onCreate
 * injects the views, styles the charts, builds the request parameters and the display lists, then
 * sends the request. The nested listener parses the response into the mServer* lists, copies them
 * into the display lists held on the activity, and calls refreshData to redraw everything from
 * those fields. A single tap on a chart, or a click on its summary row, opens the matching detail
 * screen. The listener and the drawing methods share state only through activity fields, so the
 * display lists must exist before any response arrives.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.statistics.AgreementMoney;
import com.talnevel.app.qky.app.model.statistics.IndustryData;
import com.talnevel.app.qky.app.model.statistics.Statistics;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.modules.charts.animation.Easing.EasingOption;
import com.talnevel.app.qky.app.modules.charts.charts.BarChart;
import com.talnevel.app.qky.app.modules.charts.charts.LineChart;
import com.talnevel.app.qky.app.modules.charts.charts.PieChart;
import com.talnevel.app.qky.app.modules.charts.components.Legend;
import com.talnevel.app.qky.app.modules.charts.components.Legend.LegendPosition;
import com.talnevel.app.qky.app.modules.charts.components.LimitLine;
import com.talnevel.app.qky.app.modules.charts.components.LimitLine.LimitLabelPosition;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.components.XAxis.XAxisPosition;
import com.talnevel.app.qky.app.modules.charts.components.YAxis;
import com.talnevel.app.qky.app.modules.charts.data.BarData;
import com.talnevel.app.qky.app.modules.charts.data.BarDataSet;
import com.talnevel.app.qky.app.modules.charts.data.BarEntry;
import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.data.LineData;
import com.talnevel.app.qky.app.modules.charts.data.LineDataSet;
import com.talnevel.app.qky.app.modules.charts.data.PieData;
import com.talnevel.app.qky.app.modules.charts.data.PieDataSet;
import com.talnevel.app.qky.app.modules.charts.listener.OnChartGestureListener;
import com.talnevel.app.qky.app.modules.charts.utils.PercentFormatter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads mQkyApplication and mAbRequestParams, which are not declared here; the request parameters
 * are filled once in initParams and reused by every request.
 */
public class StatisticsMainActivity extends BaseActivity {
	@ViewInject(R.id.chart1)
	private LineChart mSaleLineChart;
	@ViewInject(R.id.chart2)
	private BarChart mCustomerBarChart;
	@ViewInject(R.id.chart3)
	private BarChart mRankingBarChart;
	@ViewInject(R.id.chart4)
	private PieChart mIndustryChart;
	@ViewInject(R.id.chart5)
	private PieChart mPlaceChart;
	@ViewInject(R.id.totle_company_num_text)
	private TextView mTotalCompanyNumText;
	@ViewInject(R.id.last_month_money_text)
	private TextView mLastMonthMoneyText;

	@ViewInject(R.id.not_back_money_text)
	private TextView mNotBackMoneyText;
	@ViewInject(R.id.this_month_money_text)
	private TextView mThisMonthMoneyText;

	@ViewInject(R.id.new_company_num_text)
	private TextView mNewCompanyNumText;
	@ViewInject(R.id.chance_num_text)
	private TextView mChanceNumText;
	@ViewInject(R.id.followup_rate_text)
	private TextView mFollowupRateText;
	@ViewInject(R.id.chance_money_text)
	private TextView mChanceMoneyText;
	@ViewInject(R.id.argeement_money_text)
	private TextView mAgreementMoneyText;
	@ViewInject(R.id.back_money_text)
	private TextView mBackMoneyText;

	@ViewInject(R.id.customer_text1)
	private TextView mCustomerText1;
	@ViewInject(R.id.customer_text2)
	private TextView mCustomerText2;
	@ViewInject(R.id.customer_text3)
	private TextView mCustomerText3;
	@ViewInject(R.id.customer_text4)
	private TextView mCustomerText4;
	@ViewInject(R.id.customer_text5)
	private TextView mCustomerText5;

	@ViewInject(R.id.user_text1)
	private TextView mUserText1;
	@ViewInject(R.id.user_text2)
	private TextView mUserText2;
	@ViewInject(R.id.user_text3)
	private TextView mUserText3;
	@ViewInject(R.id.user_text4)
	private TextView mUserText4;
	@ViewInject(R.id.user_text5)
	private TextView mUserText5;

	/**
	 * Assigned in onCreate before initCharts, because every chart setup method reads resources
	 * through it.
	 */
	Context mContext;
	/**
	 * Public so the static listener can create, show and dismiss it. It is built on the first
	 * request and reused for later refreshes.
	 */
	public Dialog mDialog;
	/**
	 * Replaced on each successful response and read by initHeadData; while it is null the header
	 * texts are left as they are.
	 */
	Statistics mStatistics;
	/**
	 * The display lists are created once in initList and refilled in place, so the chart setters
	 * always read the same instances. The mServer* lists below hold the parsed result of the
	 * latest response.
	 */
	List<StatisticsCustomer> mBigCustomerList;
	/**
	 * Cleared at the start of each successful response and replaced by a new parsed list when the
	 * response carries the matching array.
	 */
	List<StatisticsCustomer> mServerBigCustomerList;
	List<AgreementMoney> mAgreementMoneyList;
	List<AgreementMoney> mServerAgreementMoneyList;
	List<IndustryData> mIndustryDataList;
	List<IndustryData> mServerIndustryDataList;
	List<Member> mMemberList;
	List<Member> mServerMemberList;
	List<IndustryData> mPlaceDataList;
	List<IndustryData> mServerPlaceDataList;
	/**
	 * Holds exactly five views in rank order, so index i shows rank i+1. refreshData indexes it up
	 * to MAXSIZE, so MAXSIZE must not exceed its length.
	 */
	private List<TextView> mCustomerTextList;
	private List<TextView> mSaleUserTextList;

	/**
	 * Both start as "0" and are overwritten by each successful response. They become null if the
	 * response lacks the key, and refreshData then shows 0.
	 */
	String mlastMonthAgreementMoney = "0";
	String mThisMonthAgreementMoney = "0";

	/**
	 * Handles the statistics request: shows the progress dialog, parses the body into the
	 * activity's fields and triggers the redraw. It reaches the activity only through the field
	 * below.
	 */
	static class GetMultipleStatisticsListiner extends BaseListener {
		final StatisticsMainActivity activity;

		public GetMultipleStatisticsListiner(StatisticsMainActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		/**
		 * Only logs the failure. The display lists and charts keep whatever the previous response
		 * drew.
		 */
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "获取失败");
			AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
		}

		@Override
		public void onFinish() {
			// Any exception from dismissing the dialog is printed and swallowed, so finishing a
			// request cannot crash the screen.
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			// Creates the dialog lazily the first time, then only calls show again when it is not
			// already visible, so repeated refreshes do not stack dialogs.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "加载中..");
				activity.mDialog.show();
			} else {
				if (!activity.mDialog.isShowing()) {
					activity.mDialog.show();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Server lists from a previous response are emptied first, so an array missing from
			// this response counts as empty rather than keeping stale rows; see the copy step
			// below.
			if (activity.mServerAgreementMoneyList != null) {
				activity.mServerAgreementMoneyList.clear();
			}
			if (activity.mServerBigCustomerList != null) {
				activity.mServerBigCustomerList.clear();
			}
			if (activity.mServerIndustryDataList != null) {
				activity.mServerIndustryDataList.clear();
			}
			if (activity.mServerMemberList != null) {
				activity.mServerMemberList.clear();
			}
			if (activity.mServerPlaceDataList != null) {
				activity.mServerPlaceDataList.clear();
			}
			AbLogUtil.i(
					activity.mContext,
					"mAbRequestParams = "
							+ activity.mAbRequestParams.getParamString());
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				// Code "0" shows the server's msg as a toast and changes nothing else. Code "1"
				// parses and redraws. Any other code, or a body that parses to null, leaves the
				// screen as it was.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
				} else if ("1".equals(jsonObject.getString("code"))) {
					AbLogUtil.i(activity.mContext, "获取列表成功");

					// The statistics object arrives as a nested JSON string. initHeadData runs
					// right away, before the lists are processed, so the header updates even if
					// list handling fails later.
					activity.mStatistics = JSON.parseObject(
							jsonObject.getString("multipleStatistics"),
							Statistics.class);// 统计数据
					activity.initHeadData();
					// Either value is null when its key is absent; refreshData treats null or
					// empty as 0.
					activity.mlastMonthAgreementMoney = jsonObject
							.getString("PreviousMonthAgreementMoney");// 上月合同金额
					activity.mThisMonthAgreementMoney = jsonObject
							.getString("thisMonthAgreementMoney");// 本月合同金额

					// Each array is read from its own parse of the same body. A missing key yields
					// null, and the matching block below is then skipped.
					JSONArray customerJsonArray = JSON.parseObject(content)
							.getJSONArray("bigCustomerList");
					JSONArray agreementJsonArray = JSON.parseObject(content)
							.getJSONArray("agreementMoneyList");
					JSONArray memberJsonArray = JSON.parseObject(content)
							.getJSONArray("listuserList");
					JSONArray industryJsonArray = JSON.parseObject(content)
							.getJSONArray("customerListGroupByIndustry");
					JSONArray placeJsonArray = JSON
							.parseObject(content)
							.getJSONArray("customerListGroupByProvince");

					// parseArray replaces the field with a new list instance, so the clear above
					// only matters when the key is absent.
					if (customerJsonArray != null) {
						activity.mServerBigCustomerList = JSON.parseArray(
								customerJsonArray.toString(),
								StatisticsCustomer.class);
					}

					if (agreementJsonArray != null) {
						activity.mServerAgreementMoneyList = JSON.parseArray(
								agreementJsonArray.toString(),
								AgreementMoney.class);
					}

					if (memberJsonArray != null) {
						activity.mServerMemberList = JSON.parseArray(
								memberJsonArray.toString(), Member.class);
					}

					if (industryJsonArray != null) {
						activity.mServerIndustryDataList = JSON
								.parseArray(industryJsonArray.toString(),
										IndustryData.class);
					}

					if (placeJsonArray != null) {
						activity.mServerPlaceDataList = JSON.parseArray(
								placeJsonArray.toString(), IndustryData.class);
					}

					// Example: a first response carries bigCustomerList with three rows, so the
					// display list gets three. A second response omits the key, so the server list
					// stays the emptied instance from the first response and the display list is
					// cleared to zero rows. Before any response the server list is null and the
					// display list is left untouched.
					if (activity.mServerBigCustomerList != null) {
						activity.mBigCustomerList.clear();
						activity.mBigCustomerList
								.addAll(activity.mServerBigCustomerList);
					}

					if (activity.mServerAgreementMoneyList != null) {
						activity.mAgreementMoneyList.clear();
						activity.mAgreementMoneyList
								.addAll(activity.mServerAgreementMoneyList);
					}

					if (activity.mServerIndustryDataList != null) {
						activity.mIndustryDataList.clear();
						activity.mIndustryDataList
								.addAll(activity.mServerIndustryDataList);
					}

					if (activity.mServerMemberList != null) {
						activity.mMemberList.clear();
						activity.mMemberList.addAll(activity.mServerMemberList);
					}

					if (activity.mServerPlaceDataList != null) {
						activity.mPlaceDataList.clear();
						activity.mPlaceDataList
								.addAll(activity.mServerPlaceDataList);
					}
					// Runs after all five display lists are refilled, because it redraws every
					// chart and text row from them.
					activity.refreshData();
				}
			}
		}
	}

	/**
	 * Number of ranking rows in the big-customer text list. It must not exceed the five views held
	 * in mCustomerTextList.
	 */
	private static final int MAXSIZE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.statistics_main_act);
		// Fills the @ViewInject fields. It must come before any chart or text view is touched.
		ViewUtils.inject(this);
		mContext = this;

		// Only applies styling. Data is set later by refreshData once the response arrives.
		initCharts();
		initParams();
		// Must come before a response can be handled: onSuccess calls clear on the display lists,
		// and refreshData indexes the text view lists.
		initList();
		requestData();

		// Only a single tap does anything; it opens the sales ranking screen, the same target as
		// clickSaleRank.
		mRankingBarChart
				.setOnChartGestureListener(new OnChartGestureListener() {

					@Override
					public void onChartTranslate(MotionEvent arg0, float arg1,
							float arg2) {
					}

					@Override
					public void onChartSingleTapped(MotionEvent arg0) {
						Intent intent = new Intent(mContext,
								SaleRankingActivity.class);
						startActivity(intent);
					}

					@Override
					public void onChartLongPressed(MotionEvent arg0) {
					}

					@Override
					public void onChartFling(MotionEvent arg0, MotionEvent arg1,
							float arg2, float arg3) {
					}

					@Override
					public void onChartDoubleTapped(MotionEvent arg0) {
					}

					@Override
					public void onChartScale(MotionEvent arg0, float arg1,
							float arg2) {
					}
				});

		// A single tap opens IndustryDataActivity with type 0, the same as clickIndustry. The
		// place chart below uses type 1.
		mIndustryChart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartTranslate(MotionEvent arg0, float arg1,
					float arg2) {
			}

			@Override
			public void onChartSingleTapped(MotionEvent arg0) {
				Intent intent = new Intent(mContext,
						IndustryDataActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}

			@Override
			public void onChartLongPressed(MotionEvent arg0) {
			}

			@Override
			public void onChartFling(MotionEvent arg0, MotionEvent arg1,
					float arg2, float arg3) {
			}

			@Override
			public void onChartDoubleTapped(MotionEvent arg0) {
			}

			@Override
			public void onChartScale(MotionEvent arg0, float arg1, float arg2) {
			}
		});

		// Same target as the industry chart, but type 1 selects the place view, matching
		// clickPlace.
		mPlaceChart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartTranslate(MotionEvent arg0, float arg1,
					float arg2) {
			}

			@Override
			public void onChartSingleTapped(MotionEvent arg0) {
				Intent intent = new Intent(mContext,
						IndustryDataActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}

			@Override
			public void onChartLongPressed(MotionEvent arg0) {
			}

			@Override
			public void onChartFling(MotionEvent arg0, MotionEvent arg1,
					float arg2, float arg3) {
			}

			@Override
			public void onChartDoubleTapped(MotionEvent arg0) {
			}

			@Override
			public void onChartScale(MotionEvent arg0, float arg1, float arg2) {
			}
		});

		// A single tap opens the big-customer detail screen, like clickBigCustomer.
		mCustomerBarChart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartTranslate(MotionEvent arg0, float arg1,
					float arg2) {
			}

			@Override
			public void onChartSingleTapped(MotionEvent arg0) {
				Intent intent = new Intent(mContext,
						BigCustomerActivity.class);
				startActivity(intent);
			}

			@Override
			public void onChartLongPressed(MotionEvent arg0) {
			}

			@Override
			public void onChartFling(MotionEvent arg0, MotionEvent arg1,
					float arg2, float arg3) {
			}

			@Override
			public void onChartDoubleTapped(MotionEvent arg0) {
			}

			@Override
			public void onChartScale(MotionEvent arg0, float arg1, float arg2) {
			}
		});

		// A single tap opens the sales trend screen, like clickSale.
		mSaleLineChart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartTranslate(MotionEvent arg0, float arg1,
					float arg2) {
			}

			@Override
			public void onChartSingleTapped(MotionEvent arg0) {
				Intent intent = new Intent(mContext, SaleTrendActivity.class);
				startActivity(intent);
			}

			@Override
			public void onChartLongPressed(MotionEvent arg0) {
			}

			@Override
			public void onChartFling(MotionEvent arg0, MotionEvent arg1,
					float arg2, float arg3) {
			}

			@Override
			public void onChartDoubleTapped(MotionEvent arg0) {
			}

			@Override
			public void onChartScale(MotionEvent arg0, float arg1, float arg2) {
			}
		});
	}

	/**
	 * 
	 * 描述：返回
	 * 
	 */
	@OnClick(R.id.title_bar_back_text)
	public void clickBack(View view) {
		finish();
	}

	/**
	 * 
	 * 描述：刷新
	 * 
	 */
	@OnClick(R.id.title_bar_refresh_txt)
	public void clickRefresh(View view) {
		// Reuses the parameters built once in onCreate, so a refresh asks for the same userid,
		// listid and date range.
		requestData();
	}

	/**
	 * The summary-row click handlers below open the same screens as single taps on the matching
	 * charts.
	 */
	@OnClick(R.id.sale_trend_linearl)
	public void clickSale(View view) {
		Intent intent = new Intent(mContext, SaleTrendActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.customer_ranking_ll)
	public void clickBigCustomer(View view) {
		Intent intent = new Intent(mContext, BigCustomerActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.ranking_ll)
	public void clickSaleRank(View view) {
		Intent intent = new Intent(mContext, SaleRankingActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.industry_ll)
	public void clickIndustry(View view) {
		Intent intent = new Intent(mContext, IndustryDataActivity.class);
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	@OnClick(R.id.palce_ll)
	public void clickPlace(View view) {
		Intent intent = new Intent(mContext, IndustryDataActivity.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	/**
	 * Creates the display lists empty and wraps the injected row views in lists so refreshData can
	 * fill them by index.
	 */
	private void initList() {
		mAgreementMoneyList = new ArrayList<AgreementMoney>();
		mBigCustomerList = new ArrayList<StatisticsCustomer>();
		mIndustryDataList = new ArrayList<IndustryData>();
		mMemberList = new ArrayList<Member>();
		mPlaceDataList = new ArrayList<IndustryData>();

		mCustomerTextList = new ArrayList<TextView>();
		mCustomerTextList.add(mCustomerText1);
		mCustomerTextList.add(mCustomerText2);
		mCustomerTextList.add(mCustomerText3);
		mCustomerTextList.add(mCustomerText4);
		mCustomerTextList.add(mCustomerText5);

		mSaleUserTextList = new ArrayList<TextView>();
		mSaleUserTextList.add(mUserText1);
		mSaleUserTextList.add(mUserText2);
		mSaleUserTextList.add(mUserText3);
		mSaleUserTextList.add(mUserText4);
		mSaleUserTextList.add(mUserText5);
	}

	private void initParams() {
		// The identity data is loaded from the local database only when the application-level copy
		// is still null, and then cached there.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		// userid and listid are added only when the identity list and the matching part are
		// present; otherwise the request goes out without them.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		// 起始日期
		mAbRequestParams.put("startdate", DateUtil.getFirstDayOfMonth());
		// Both dates are computed once here, so a screen left open keeps requesting the range from
		// when it was created.
		mAbRequestParams.put("enddate", DateUtil.getLastDayOfMonth());

	}

	/**
	 * 
	 * 描述：获取数据
	 * 
	 */
	private void requestData() {
		// Each call creates a new listener bound to this activity. All such listeners share
		// mDialog.
		mQkyApplication.mQkyHttpConfig.qkyGetStatisticsIndex(mAbRequestParams,
				new GetMultipleStatisticsListiner(this, mContext));
	}

	/**
	 * Order does not matter here; each method styles only its own chart.
	 */
	private void initCharts() {
		initLineChart();
		initCustomerChart();
		initRankingChart();
		initIndustryChart();
		initPlaceChart();
	}

	private void initLineChart() {
		mSaleLineChart.setDrawGridBackground(false);
		mSaleLineChart.setDescription("");
		mSaleLineChart
				.setNoDataTextDescription(mContext.getResources().getString(
						R.string.loading_text));
		mSaleLineChart.setNoDataText("");
		mSaleLineChart.setHighlightEnabled(false);
		mSaleLineChart.setTouchEnabled(true);
		mSaleLineChart.setDragEnabled(true);
		mSaleLineChart.setScaleXEnabled(false);
		mSaleLineChart.setScaleYEnabled(false);
		mSaleLineChart.setPinchZoom(false);
		mSaleLineChart.setHighlightEnabled(false);
		LimitLine upperXLine = new LimitLine(130f, "Upper Limit");
		upperXLine.setLineWidth(4f);
		upperXLine.enableDashedLine(10f, 10f, 0f);
		upperXLine.setLabelPosition(LimitLabelPosition.POS_RIGHT);
		upperXLine.setTextSize(10f);

		LimitLine lowerXLine = new LimitLine(-30f, "Lower Limit");
		lowerXLine.setLineWidth(4f);
		lowerXLine.enableDashedLine(10f, 10f, 0f);
		lowerXLine.setLabelPosition(LimitLabelPosition.POS_RIGHT);
		lowerXLine.setTextSize(10f);

		// The left axis uses white labels and is forced to start at zero. The right axis is
		// disabled, so only one value scale is drawn.
		YAxis leftAxis = mSaleLineChart.getAxisLeft();
		leftAxis.setTextColor(getResources().getColor(R.color.white_color));
		leftAxis.removeAllLimitLines(); // 重置指定标签
		leftAxis.setStartAtZero(true);
		leftAxis.setDrawGridLines(false);
		// 添加虚线设置
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		// 限制线绘制在数据下层
		leftAxis.setDrawLimitLinesBehindData(true);
		mSaleLineChart.getAxisRight().setEnabled(false);

		// Day labels sit under the chart in the blue chart colour, with no vertical grid lines.
		XAxis xAxis = mSaleLineChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setTextColor(getResources().getColor(R.color.chart_blue_color));
		xAxis.setDrawGridLines(false);
		mSaleLineChart.getLegend().setEnabled(false);
	}

	/**
	 * Styles the big-customer bar chart: no highlight, no zoom on either axis, no legend, and one
	 * left axis.
	 */
	private void initCustomerChart() {
		mCustomerBarChart.setDescription("");
		mCustomerBarChart.setNoDataText("");
		mCustomerBarChart
				.setNoDataTextDescription(mContext.getResources().getString(
						R.string.loading_text));
		mCustomerBarChart.setMaxVisibleValueCount(60);
		mCustomerBarChart.setDrawValuesForWholeStack(true);
		mCustomerBarChart.setPinchZoom(false);
		mCustomerBarChart.setDrawBarShadow(false);
		mCustomerBarChart.setHighlightEnabled(false);
		mCustomerBarChart.setHighlightPerDragEnabled(false);
		mCustomerBarChart.setDrawHighlightArrow(false);
		mCustomerBarChart.setDrawGridBackground(false);

		XAxis xl = mCustomerBarChart.getXAxis();
		xl.setPosition(XAxisPosition.BOTTOM);
		// A label spacing of 0 lets every bar keep its label, e.g. TOP1 to TOP5.
		xl.setSpaceBetweenLabels(0);
		xl.setDrawGridLines(false);
		YAxis leftAxis = mCustomerBarChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		YAxis rightAxis = mCustomerBarChart.getAxisRight();
		rightAxis.setEnabled(false);
		mCustomerBarChart.setScaleYEnabled(false);
		mCustomerBarChart.setScaleXEnabled(false);

		mCustomerBarChart.getLegend().setEnabled(false);
	}

	/**
	 * Same styling as the customer chart; its bars are labelled with user names in
	 * setRankingBarChartData.
	 */
	private void initRankingChart() {
		mRankingBarChart.setDescription("");
		mRankingBarChart
				.setNoDataTextDescription(mContext.getResources().getString(
						R.string.loading_text));
		mRankingBarChart.setNoDataText("");
		mRankingBarChart.setMaxVisibleValueCount(60);
		mRankingBarChart.setDrawValuesForWholeStack(true);
		mRankingBarChart.setPinchZoom(false);
		mRankingBarChart.setDrawBarShadow(false);
		mRankingBarChart.setHighlightEnabled(false);
		mRankingBarChart.setHighlightPerDragEnabled(false);
		mRankingBarChart.setDrawHighlightArrow(false);
		mRankingBarChart.setDrawGridBackground(false);
		XAxis xl = mRankingBarChart.getXAxis();
		xl.setPosition(XAxisPosition.BOTTOM);
		xl.setSpaceBetweenLabels(0);
		xl.setDrawGridLines(false);
		YAxis leftAxis = mRankingBarChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		YAxis rightAxis = mRankingBarChart.getAxisRight();
		rightAxis.setEnabled(false);

		XAxis xAxis = mRankingBarChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		mRankingBarChart.setScaleYEnabled(false);
		mRankingBarChart.setScaleXEnabled(false);
		mRankingBarChart.getLegend().setEnabled(false);
	}

	/**
	 * Values are shown as percentages of the total. The slice text is hidden, so the legend on the
	 * right is the only place names appear.
	 */
	private void initIndustryChart() {
		mIndustryChart.setUsePercentValues(true);
		mIndustryChart.setDescription("");
		mIndustryChart.setNoDataText("");
		mIndustryChart
				.setNoDataTextDescription(mContext.getResources().getString(
						R.string.loading_text));
		mIndustryChart.setDragDecelerationFrictionCoef(0.95f);
		mIndustryChart.setDrawHoleEnabled(true);
		mIndustryChart.setHoleColorTransparent(true);
		mIndustryChart.setTransparentCircleColor(Color.WHITE);
		// The translucent ring is the band between radius 50 and 53 around the transparent hole.
		mIndustryChart.setHoleRadius(50f);
		// 半透明圈
		mIndustryChart.setTransparentCircleRadius(53f);
		mIndustryChart.setDrawCenterText(true);
		mIndustryChart.setDrawSliceText(false);

		// Fixes the starting angle and turns off touch rotation, so the layout stays stable
		// between redraws.
		mIndustryChart.setRotationAngle(270);
		// disable rotation of the chart by touch
		mIndustryChart.setRotationEnabled(false);
		mIndustryChart.setCenterText("");
		Legend l = mIndustryChart.getLegend();
		l.setPosition(LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);
		l.setTextSize(13f);
		l.setTextColor(mContext.getResources().getColor(R.color.white_color));
	}

	/**
	 * Styled exactly like the industry chart so the two pies match.
	 */
	private void initPlaceChart() {
		mPlaceChart.setUsePercentValues(true);
		mPlaceChart.setDescription("");
		mPlaceChart.setNoDataText("");
		mPlaceChart.setNoDataTextDescription(mContext.getResources().getString(
				R.string.loading_text));
		mPlaceChart.setDragDecelerationFrictionCoef(0.95f);
		mPlaceChart.setDrawHoleEnabled(true);
		mPlaceChart.setHoleColorTransparent(true);
		mPlaceChart.setTransparentCircleColor(Color.WHITE);
		mPlaceChart.setHoleRadius(50f);
		// 半透明圈
		mPlaceChart.setTransparentCircleRadius(53f);
		mPlaceChart.setDrawCenterText(true);
		mPlaceChart.setDrawSliceText(false);

		mPlaceChart.setRotationAngle(270);
		// disable rotation of the chart by touch
		mPlaceChart.setRotationEnabled(false);
		mPlaceChart.setCenterText("");
		Legend l = mPlaceChart.getLegend();
		l.setPosition(LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);
		l.setTextSize(13f);
		l.setTextColor(mContext.getResources().getColor(R.color.white_color));
	}

	/**
	 * Builds one line point per agreement-money row, using its x index as the position and the
	 * parsed amount as the height.
	 */
	private void setSaleData() {
		if (mAgreementMoneyList != null) {
			int count = mAgreementMoneyList.size();

			ArrayList<String> xVals = new ArrayList<String>();
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			for (int i = 0; i < count; i++) {
				String day = "";
				// The label is the last two characters of createdate; a value ending in "18" gives
				// "18". A null or one-character createdate throws inside the try, and the label
				// becomes "".
				String createdate = mAgreementMoneyList.get(i).getCreatedate();
				try {
					day = createdate.substring(createdate.length() - 2);
				} catch (Exception e) {
					day = "";
				}

				xVals.add(day);
				float money = 0;
				// A null or non-numeric amount becomes 0, so a bad row draws at the baseline
				// instead of being skipped.
				try {
					money = Float.parseFloat(mAgreementMoneyList.get(i)
							.getAgreementmoney());
				} catch (Exception e) {
					money = 0;
				}
				// The x index i pairs this entry with xVals.get(i), so both lists must grow
				// together.
				yVals.add(new Entry(money, i));
			}
			LineDataSet set1 = new LineDataSet(yVals, "蓝线");
			set1.setColor(getResources().getColor(R.color.chart_blue_color));
			set1.setCircleColor(getResources().getColor(R.color.font_white));
			set1.setLineWidth(1f);
			set1.setCircleSize(2f);
			set1.setDrawCircleHole(false);
			set1.setValueTextSize(9f);
			set1.setFillAlpha(65);
			set1.setFillColor(Color.BLACK);
			set1.setDrawValues(false);
			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			dataSets.add(set1);

			// Replaces the whole data set on each refresh rather than appending, so old points
			// disappear.
			LineData data = new LineData(xVals, dataSets);

			mSaleLineChart.setData(data);
			mSaleLineChart.animateX(2500, EasingOption.EaseInOutQuart);
			mSaleLineChart.setHighlightEnabled(false);
			mSaleLineChart.invalidate();
		}
	}

	/**
	 * Draws one bar per big-customer row, labelled by position rather than by name.
	 */
	private void setCustomerBarChartData() {
		if (mBigCustomerList != null) {
			int count = mBigCustomerList.size();

			ArrayList<String> xVals = new ArrayList<String>();
			ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
			for (int i = 0; i < count; i++) {
				// Labels are 1-based: the first row is TOP1.
				xVals.add("TOP" + (i + 1));
				float startangmoney = 0;
				try {
					// Unparseable or null amounts become a zero-height bar, so the bar count
					// always equals the row count.
					startangmoney = Float.parseFloat(mBigCustomerList.get(i)
							.getAgreementmoney());
				} catch (Exception e) {
					startangmoney = 0;
				}
				yVals1.add(new BarEntry(startangmoney, i));
			}
			BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
			// 条之间的间距百分比
			set1.setBarSpacePercent(35f);
			set1.setColor(mContext.getResources().getColor(
					R.color.bar_color_one));

			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(set1);

			BarData data = new BarData(xVals, dataSets);
			// Values are not printed on the bars; the five text rows under the chart carry the
			// amounts.
			data.setDrawValues(false);
			data.setValueTextSize(10f);

			mCustomerBarChart.setData(data);
			mCustomerBarChart.animateY(1000);
			mCustomerBarChart.setHighlightEnabled(false);
			mCustomerBarChart.invalidate();
		}
	}

	/**
	 * Same as the customer chart, but each bar is labelled with the member's user name.
	 */
	private void setRankingBarChartData() {
		if (mMemberList != null) {
			int count = mMemberList.size();

			ArrayList<String> xVals = new ArrayList<String>();
			ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
			for (int i = 0; i < count; i++) {
				xVals.add(mMemberList.get(i).getUser_name());
				float startangmoney = 0;
				try {
					startangmoney = Float.parseFloat(mMemberList.get(i)
							.getAgreementmoney());
				} catch (Exception e) {
					startangmoney = 0;
				}
				yVals1.add(new BarEntry(startangmoney, i));
			}
			BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
			// 条之间的间距百分比
			set1.setBarSpacePercent(35f);
			set1.setColor(mContext.getResources().getColor(
					R.color.bar_color_one));

			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(set1);

			BarData data = new BarData(xVals, dataSets);
			data.setDrawValues(false);
			data.setValueTextSize(10f);

			mRankingBarChart.setData(data);
			mRankingBarChart.animateY(1000);
			mRankingBarChart.setHighlightEnabled(false);
			mRankingBarChart.invalidate();
		}
	}

	/**
	 * Updates the two month totals, then each chart with the text rows that follow it. Every part
	 * reads only activity fields, so it can be called again after any response.
	 */
	public void refreshData() {
		// TextUtils.isEmpty covers both null and "", and either case shows 0 instead of calling
		// formatMoney.
		if (!TextUtils.isEmpty(mlastMonthAgreementMoney)) {
			mLastMonthMoneyText.setText("上月：¥ "
					+ QkyCommonUtils.formatMoney(mlastMonthAgreementMoney));
		} else {
			mLastMonthMoneyText.setText("上月：¥ " + 0);
		}

		if (!TextUtils.isEmpty(mThisMonthAgreementMoney)) {
			mThisMonthMoneyText.setText("本月：¥ "
					+ QkyCommonUtils.formatMoney(mThisMonthAgreementMoney));
		} else {
			mThisMonthMoneyText.setText("本月：¥ " + 0);
		}

		setSaleData();
		setCustomerBarChartData();
		if (mBigCustomerList != null) {

			int count = mBigCustomerList.size();
			// Example: three customers give count 3, so rows 1 to 3 show data and rows 4 and 5
			// show "4.--" and "5.--". Ten customers give count 5.
			count = count > MAXSIZE ? MAXSIZE : count;

			for (int i = 0; i < MAXSIZE; i++) {
				// All five rows are made visible on each refresh, including the placeholder rows.
				mCustomerTextList.get(i).setVisibility(View.VISIBLE);
				if (i < count) {
					String mStartMoney = mBigCustomerList.get(i)
							.getAgreementmoney();
					double d = 0;
					// A null or non-numeric amount throws, and d stays 0. A row with zero or
					// unreadable money shows "n.--" without the customer name.
					try {
						d = Double.parseDouble(mStartMoney);
					} catch (Exception e) {
					}
					if (d == 0) {
						mCustomerTextList.get(i).setText(
								(i + 1) + "." + "--");
					} else {
						// Only non-zero amounts are formatted; the row then reads rank, name, "¥"
						// and the formatted amount.
						mStartMoney = QkyCommonUtils.formatMoney(mStartMoney);

						mCustomerTextList.get(i).setText(
								(i + 1) + "." + mBigCustomerList.get(i).getCustomername() + " ¥ "
										+ mStartMoney);
					}
				} else {
					mCustomerTextList.get(i).setText((i + 1) + "." + "--");
				}
			}
		}

		setRankingBarChartData();

		// Uses a literal 5, which matches the five views in mSaleUserTextList rather than MAXSIZE.
		if (mMemberList != null) {
			int count = mMemberList.size();
			count = count > 5 ? 5 : count;
			for (int i = 0; i < 5; i++) {
				if (i < count) {
					Member member = mMemberList.get(i);
					// Only rows with data are made visible here. Rows past count get the
					// placeholder text but keep their current visibility.
					mSaleUserTextList.get(i).setVisibility(View.VISIBLE);
					String startangmoney = member.getAgreementmoney();
					double d = 0;
					try {
						d = Double.parseDouble(startangmoney);
					} catch (Exception e) {
					}
					// Same rule as the customer rows: zero or unreadable money shows only the rank
					// and "--".
					if (d == 0) {
						mSaleUserTextList.get(i).setText(
								(i + 1) + "." + "--");
					} else {
						startangmoney = QkyCommonUtils
								.formatMoney(startangmoney);
						mSaleUserTextList.get(i).setText(
								(i + 1) + "." + mMemberList.get(i).getUser_name() + " ¥ "
										+ startangmoney);
					}
				} else {
					mSaleUserTextList.get(i).setText((i + 1) + "." + "--");
				}
			}
		}
		// Both pies are redrawn last, after the text rows.
		setIndustryChartDate();
		setPalceChartDate();
	}

	/**
	 * Builds one slice per industry row, named by getIndustry and sized by getNum. Slices show as
	 * shares of the total because percent values are on.
	 */
	private void setIndustryChartDate() {

		if (mIndustryDataList != null) {
			int count = mIndustryDataList.size();
			ArrayList<Entry> entries = new ArrayList<Entry>();
			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				xVals.add(mIndustryDataList.get(i).getIndustry());
				entries.add(new Entry(mIndustryDataList.get(i).getNum(), i));
			}

			PieDataSet dataset = new PieDataSet(entries, "");

			// Six fixed colours are given for however many slices there are.
			ArrayList<Integer> colors = new ArrayList<Integer>();

			colors.add(getResources().getColor(R.color.pieColors1));
			colors.add(getResources().getColor(R.color.pieColors2));
			colors.add(getResources().getColor(R.color.pieColors3));
			colors.add(getResources().getColor(R.color.pieColors4));
			colors.add(getResources().getColor(R.color.pieColors5));
			colors.add(getResources().getColor(R.color.pieColors6));
			dataset.setSliceSpace(3);
			// 选中突出
			dataset.setSelectionShift(5f);
			dataset.setColors(colors);

			PieData data = new PieData(xVals, dataset);
			// The percent formatter is set but values are hidden, so shares appear only through
			// slice sizes and the legend.
			data.setValueFormatter(new PercentFormatter());
			data.setDrawValues(false);
			data.setValueTextSize(11f);
			data.setValueTextColor(mContext.getResources().getColor(
					R.color.textColor1));

			mIndustryChart.setData(data);
			mIndustryChart.animateY(1500, EasingOption.EaseInOutQuad);
			// Passing null clears any highlighted slice left from earlier data.
			mIndustryChart.highlightValues(null);
			mIndustryChart.invalidate();
		}

	}

	/**
	 * Same as the industry pie, but slices are named by getProvince.
	 */
	private void setPalceChartDate() {
		if (mPlaceDataList != null) {
			int count = mPlaceDataList.size();
			ArrayList<Entry> entries = new ArrayList<Entry>();
			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				xVals.add(mPlaceDataList.get(i).getProvince());
				entries.add(new Entry(mPlaceDataList.get(i).getNum(), i));
			}

			PieDataSet dataset = new PieDataSet(entries, "");

			ArrayList<Integer> colors = new ArrayList<Integer>();

			colors.add(getResources().getColor(R.color.pieColors1));
			colors.add(getResources().getColor(R.color.pieColors2));
			colors.add(getResources().getColor(R.color.pieColors3));
			colors.add(getResources().getColor(R.color.pieColors4));
			colors.add(getResources().getColor(R.color.pieColors5));
			colors.add(getResources().getColor(R.color.pieColors6));
			dataset.setSliceSpace(3);
			// 选中突出
			dataset.setSelectionShift(5f);
			dataset.setColors(colors);

			PieData data = new PieData(xVals, dataset);
			data.setValueFormatter(new PercentFormatter());
			data.setDrawValues(false);
			data.setValueTextSize(11f);
			data.setValueTextColor(mContext.getResources().getColor(
					R.color.textColor1));

			mPlaceChart.setData(data);
			mPlaceChart.animateY(1500, EasingOption.EaseInOutQuad);
			mPlaceChart.highlightValues(null);
			mPlaceChart.invalidate();
		}
	}

	/**
	 * Fills the header figures from mStatistics. Each field with a null value is shown as an empty
	 * string rather than a stale number.
	 */
	public void initHeadData() {
		if (mStatistics != null) {
			if (mStatistics.getCustomerTotalNum() != null) {
				mTotalCompanyNumText.setText(mStatistics.getCustomerTotalNum());
			} else {
				mTotalCompanyNumText.setText("");
			}

			if (mStatistics.getNotPayTotalMoney() != null) {
				// Money figures go through formatMoney, while counts are shown as received.
				mNotBackMoneyText.setText(QkyCommonUtils
						.formatMoney(mStatistics.getNotPayTotalMoney()));
			} else {
				mNotBackMoneyText.setText("");
			}

			if (mStatistics.getNewCustomerNum() != null) {
				mNewCompanyNumText.setText(mStatistics.getNewCustomerNum());
			} else {
				mNewCompanyNumText.setText("");
			}

			if (mStatistics.getNewChanceNum() != null) {
				mChanceNumText.setText(mStatistics.getNewChanceNum());
			} else {
				mChanceNumText.setText("");
			}

			if (mStatistics.getRecordsRate() != null) {
				// The rate is shown as received with "%" appended, e.g. "35" becomes "35%"; no
				// arithmetic is done on it.
				mFollowupRateText.setText(mStatistics.getRecordsRate() + "%");
			} else {
				mFollowupRateText.setText("");
			}

			if (mStatistics.getChanceTotalMoney() != null) {
				mChanceMoneyText.setText(QkyCommonUtils.formatMoney(mStatistics
						.getChanceTotalMoney()));
			} else {
				mChanceMoneyText.setText("");
			}

			if (mStatistics.getAgreementTotalMoney() != null) {
				mAgreementMoneyText.setText(QkyCommonUtils
						.formatMoney(mStatistics.getAgreementTotalMoney()));
			} else {
				mAgreementMoneyText.setText("");
			}

			if (mStatistics.getPayTotayMoney() != null) {
				mBackMoneyText.setText(QkyCommonUtils.formatMoney(mStatistics
						.getPayTotayMoney()));
			} else {
				mBackMoneyText.setText("");
			}
		}
	}
}
