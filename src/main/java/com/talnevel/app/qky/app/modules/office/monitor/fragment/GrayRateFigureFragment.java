/*
 * Shows a bar chart of each employee's grayrate value for today, this week or this month. A period
 * tab click sets mType, restyles the three tabs and calls initParams. initParams fills the reused
 * mAbRequestParams from the application's identity data and sends the request with a
 * GetGatherEmployeeListListener. That listener replaces the employee lists and posts loadChart,
 * which turns mEmployeeGatherList into labels and bars. onCreate sends the first request before
 * any view exists, onCreateView configures the chart, and onViewCreated binds the injected tab and
 * time views that the click handlers and setUpdatatime need.
 */
package com.talnevel.app.qky.app.modules.office.monitor.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.monitor.EmployeeGather;
import com.talnevel.app.qky.app.modules.charts.charts.BarChart;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.components.XAxis.XAxisPosition;
import com.talnevel.app.qky.app.modules.charts.data.BarData;
import com.talnevel.app.qky.app.modules.charts.data.BarDataSet;
import com.talnevel.app.qky.app.modules.charts.data.BarEntry;
import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.listener.OnChartValueSelectedListener;
import com.talnevel.app.qky.app.modules.charts.utils.Highlight;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 灰度图
 */
public class GrayRateFigureFragment extends BaseFragment implements
		OnChartValueSelectedListener {
	private static final String TAG = "GrayRateFigureFragment";

	/**
	 * Created and configured in onCreateView, and hidden until loadChart has at least one employee
	 * to draw.
	 */
	BarChart mChart;

	/* 
	 * 三种类型，today week month
	 */
	private String mType = "0"; //0 today 1 week 2 month
	/**
	 * 获取数据的参数
	 */
	public AbRequestParams mAbRequestParams;

	/**
	 * Set to the host activity in onCreate. The listener also uses it for toasts, logs and the
	 * progress dialog.
	 */
	Context mContext;

	private QKYApplication mQkyApplication;
	/**
	 * Created lazily by the listener's onStart and kept for later requests.
	 */
	public Dialog mDialog;
	// 数据
	List<EmployeeGather> mEmployeeGatherList;
	/**
	 * Replaced by each parsed "list" reply. It is not created in onCreate, so it stays null until
	 * the first successful parse.
	 */
	List<EmployeeGather> mServerEmployeeGatherList;
	/**
	 * Intermediate copy between the server list and mEmployeeGatherList, which is the only list
	 * loadChart reads.
	 */
	List<EmployeeGather> mTempEmployeeGatherList;

	// 今日业绩统计
	@ViewInject(R.id.ll_monitor_main_detail_summary_today)
	private LinearLayout mTodayLinear;
	@ViewInject(R.id.iv_monitor_main_detail_summary_today)
	private ImageView mTodayImage;
	@ViewInject(R.id.tv_monitor_main_detail_summary_today)
	private TextView mTodayText;

	// 本周业绩统计
	@ViewInject(R.id.ll_monitor_main_detail_summary_toweek)
	private LinearLayout mToWeekLinear;
	@ViewInject(R.id.iv_monitor_main_detail_summary_toweek)
	private ImageView mToWeekImage;
	@ViewInject(R.id.tv_monitor_main_detail_summary_toweek)
	private TextView mToWeekText;

	// 本月业绩统计
	@ViewInject(R.id.ll_monitor_main_detail_summary_tomonth)
	private LinearLayout mTomonthLinear;
	@ViewInject(R.id.iv_monitor_main_detail_summary_tomonth)
	private ImageView mTomonthImage;
	@ViewInject(R.id.tv_monitor_main_detail_summary_tomonth)
	private TextView mTomonthText;
	
	// 更新日期
	@ViewInject(R.id.tv_monitor_main_detail_statistical_updatetime_year)
	private TextView mUpdatetimeYear;

	// 更新时间
	@ViewInject(R.id.tv_monitor_main_detail_statistical_updatetime_hour)
	private TextView mUpdatetimeHour;

	/**
	 * Bound to the looper of the thread that constructs the fragment. The listener posts loadChart
	 * through it.
	 */
	Handler mHandler = new Handler();

	/**
	 * Returns a one-element array that holds only the first colour, grey rgb(128, 128, 128),
	 * because the copy loop runs nearestColors.length times. The other four entries are never
	 * returned.
	 */
	private int[] getColors() {
		int[] colors = new int[] { Color.rgb(128, 128, 128),
				Color.rgb(0, 0, 255), Color.rgb(255, 0, 0),
				Color.rgb(140, 234, 255), Color.rgb(255, 140, 157),
		};

		int[] nearestColors = new int[1];

		for (int i = 0; i < nearestColors.length; i++) {
			nearestColors[i] = colors[i];
		}

		return nearestColors;
	}
                                                                                                                    
	/**
	 * 设置参数并请求汇总列表
	 */
	private void initParams() {
		// Identity data is loaded from the database into the application-wide field only when
		// nothing is cached yet, so later requests reuse it.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		// userid and listid are each added only when their part of the identity is present. If the
		// database also yields null, the request goes out without them.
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

		// 类型 0 today 1 week 2 month
		mAbRequestParams.put("type", mType);

		mAbRequestParams.put("sort", "grayrate");
		// The same params object is filled and sent on every call, so each period switch sends
		// again with the type held in mType and the fixed sort key.
		mQkyApplication.mQkyHttpConfig.qkyAllStateList(mAbRequestParams,
				new GetGatherEmployeeListListener(this, mContext));

	}

	/**
	 * Each of the three tab handlers gives its own tab the select background, checked icon and
	 * select text colour, resets the other two tabs, and then requests data for its period.
	 */
	@OnClick(R.id.ll_monitor_main_detail_summary_today)
	@SuppressLint("ResourceAsColor")
	private void clickToday(View view) {
		// 今日业绩统计
		mType = "0"; //0 today 1 week 2 month
		mTodayLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail_select);
		mTodayImage.setImageResource(R.drawable.ic_nav_spa_checked);
		mTodayText.setTextColor(getResources().getColor(
				R.color.navigation_item_select));

		// 本周业绩统计
		mToWeekLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mToWeekImage.setImageResource(R.drawable.ic_chart_daily_normal);
		mToWeekText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		// 本月业绩统计
		mTomonthLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mTomonthImage.setImageResource(R.drawable.ic_chart_week_normal);
		mTomonthText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		// 获取参数
		initParams();
	}

	@OnClick(R.id.ll_monitor_main_detail_summary_toweek)
	@SuppressLint("ResourceAsColor")
	private void clickToweek(View view) {
		// 本周业绩统计
		mType = "1";//0 today 1 week 2 month
		mTodayLinear.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mTodayImage.setImageResource(R.drawable.ic_nav_spa_normal);
		mTodayText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		mToWeekLinear.setBackgroundResource(R.drawable.divider_monitor_main_detail_select);
		mToWeekImage.setImageResource(R.drawable.ic_chart_daily_ok);
		mToWeekText.setTextColor(getResources().getColor(
				R.color.navigation_item_select));

		mTomonthLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mTomonthImage.setImageResource(R.drawable.ic_chart_week_normal);
		mTomonthText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		// 获取参数
		initParams();
	}

	@OnClick(R.id.ll_monitor_main_detail_summary_tomonth)
	@SuppressLint("ResourceAsColor")
	private void clickTomonth(View view) {
		// 本月业绩统计
		mType = "2";//0 today 1 week 2 month
		mTodayLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mTodayImage.setImageResource(R.drawable.ic_nav_spa_normal);
		mTodayText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		mToWeekLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mToWeekImage.setImageResource(R.drawable.ic_chart_daily_normal);
		mToWeekText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		mTomonthLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail_select);
		mTomonthImage.setImageResource(R.drawable.ic_chart_week_ok);
		mTomonthText.setTextColor(getResources().getColor(
				R.color.navigation_item_select));

		// 获取参数
		initParams();
	}

	/**
	 * 更新图表
	 */
	final void loadChart() {
		// An empty or missing list hides the chart and skips everything below, including the zoom.
		if (mEmployeeGatherList == null || mEmployeeGatherList.size() == 0) {
			mChart.setVisibility(View.GONE);
			return;
		}

		// 设置显示图表
		mChart.setVisibility(View.VISIBLE);

		// set data

		int dateflag = mEmployeeGatherList.size();

		// Labels and bars are built side by side so that each bar's x index points at its own
		// label.
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		float val1 = 0;
		// Null items are skipped, getting neither a label nor a bar. Each bar takes the index of
		// its own label as its x position.
		for (int i = 0; i < dateflag; i++) {
			EmployeeGather item = mEmployeeGatherList.get(i);
			if (item == null) {
				continue;
			}
			xVals.add(item.getUser_name());

			// 值
			val1 = 0;
			try {
				// A missing or non-numeric grayrate throws here and is swallowed, so that bar is
				// drawn at 0 because val1 was reset just before.
				val1 = Float.parseFloat(mEmployeeGatherList.get(i).getGrayrate());
			} catch (Exception e) {
			}
			// With items [A, null, B], A gets x 0 and B gets x 1, matching their label positions.
			yVals1.add(new BarEntry(val1, xVals.size() - 1));
		}

		BarDataSet set1;
		set1 = new BarDataSet(yVals1, "");

		set1.setColors(getColors());

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		// One data set holds all bars, labelled by the employee names in xVals.
		BarData data = new BarData(xVals, dataSets);
		mChart.setData(data);
		mChart.fitScreen();

		// 放大
		float size = 1.0f;
		// The zoom allows one screen per six entries, and null items are counted too. For example,
		// 5 entries give 5/6 = 0 and keep 1.0, 9 give 1.5, and 12 give 2.0.
		if (dateflag/6 > 0) {
			size = dateflag/6.0f;
		}
		mChart.zoom(size, 1, 1, 1);

		mChart.animateY(1000);

	}

	/**
	 * 设置更新时间
	 */
	@SuppressLint("SimpleDateFormat")
	private void setUpdatatime() {
		// The pattern yields eleven characters. substring(0, 5) is the month-day part and
		// substring(6, 11) is the hour-minute part, skipping the space at index 5.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String date = sdf.format(new Date(System.currentTimeMillis()));

		mUpdatetimeYear.setText(date.substring(0, 5));
		mUpdatetimeHour.setText(date.substring(6, 11));
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	/**
	 * 
	 * 外部设置图表参数
	 */
	public void getParameter() {
		// Entry point for the host to refresh. It sends a new request for the current mType and
		// stamps the update time, and the stamp relies on views bound in onViewCreated.
		initParams();
		setUpdatatime();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context, application, params and two of the three lists are set up before initParams
		// sends the first request. The chart does not exist yet at this point.
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();

		// 获取传递数据的参数
		mAbRequestParams = new AbRequestParams();

		// 接收到的数据
		mEmployeeGatherList = new ArrayList<EmployeeGather>();
		mTempEmployeeGatherList = new ArrayList<EmployeeGather>();

		// 获取参数
		initParams();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_monitor_chart_bar,
				container, false);

		// 图形
		mChart = (BarChart) rootView.findViewById(R.id.chart_monitor_chart_bar);
		mChart.setVisibility(View.GONE);
		// sets the on value selected listener
		mChart.setOnChartValueSelectedListener(this);

		mChart.setDescription("");

		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		mChart.setMaxVisibleValueCount(60);

		mChart.setDrawValuesForWholeStack(true);
		mChart.setPinchZoom(false);
		mChart.setDrawBarShadow(false);

		// Highlighting is off, so taps never select bars. The two selection callbacks below are
		// empty.
		mChart.setHighlightEnabled(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setDrawHighlightArrow(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setDrawGridLines(false);

		mChart.getAxisRight().setEnabled(false);

		mChart.getXAxis().setPosition(XAxisPosition.BOTTOM);

		// Touch scaling is disabled on both axes, so the visible width comes from the zoom set in
		// loadChart.
		mChart.setScaleYEnabled(false);
		mChart.setScaleXEnabled(false);			
		mChart.getLegend().setEnabled(false);

		return rootView;
	}

	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page tracking: this page end pairs with the page start in onResume, both keyed by
		// TAG.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the @ViewInject fields and @OnClick handlers to this view tree. The tab and time
		// views are null until this runs.
		ViewUtils.inject(this, view);
		setUpdatatime();
	}

}
