/*
 * Shows a stacked bar chart of each department's gray, blue and red rates for a chosen period
 * fetched from the server. The period is kept in mType ("0" day, "1" week, "2" month) and is set
 * by three click handlers that restyle the tabs and call initParams. initParams fills the shared
 * request params and sends the request with a GetGatherEmployeeListListener3, which fills the
 * fragment's lists and posts loadChart. loadChart turns mEmployeeGatherList into one stacked entry
 * per department. The update-time labels show the clock time when the view is created or
 * getParameter runs.
 */
package com.talnevel.app.qky.app.modules.office.monitor.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.talnevel.app.qky.app.modules.charts.components.Legend;
import com.talnevel.app.qky.app.modules.charts.components.XAxis;
import com.talnevel.app.qky.app.modules.charts.components.YAxis;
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

public class SummeryFigureFragment extends BaseFragment implements OnChartValueSelectedListener{

	/**
	 * Progress dialog created lazily and shown by the request listener, which also dismisses it
	 * when a request finishes.
	 */
	public Dialog mDialog;
	private static final String TAG = "SummeryFigureFragment";
	private QKYApplication mQkyApplication;

	BarChart mChart;
	Context mContext;
	public AbRequestParams mAbRequestParams;

	/**
	 * The server list is replaced by each parsed reply, the temp list copies it, and
	 * mEmployeeGatherList is the list loadChart draws; only the temp and drawn lists are created
	 * in onCreate.
	 */
	List<EmployeeGather> mTempEmployeeGatherList;
	List<EmployeeGather> mServerEmployeeGatherList;
	List<EmployeeGather> mEmployeeGatherList;
	@ViewInject(R.id.updatetime_year)
	private TextView mUpdatetimeYear;
	@ViewInject(R.id.updatetime_hour)
	private TextView mUpdatetimeHour;
	@ViewInject(R.id.today_linear)
	private LinearLayout mTodayLinear;
	@ViewInject(R.id.to_day_image)
	private ImageView mTodayImage;
	@ViewInject(R.id.today_text)
	private TextView mTodayText;
	@ViewInject(R.id.to_week_linear)
	private LinearLayout mToWeekLinear;
	@ViewInject(R.id.to_week_image)
	private ImageView mToWeekImage;
	@ViewInject(R.id.to_week_text)
	private TextView mToWeekText;
	@ViewInject(R.id.to_month_linear)
	private LinearLayout mTomonthLinear;
	@ViewInject(R.id.to_month_image)
	private ImageView mTomonthImage;
	@ViewInject(R.id.to_month_text)
	private TextView mTomonthText;
	/**
	 * Period sent as the "type" request parameter; the default "0" is the same value clickToday
	 * sets.
	 */
	private String mType = "0";
	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructs the
	 * fragment; the listener uses it to run loadChart.
	 */
	Handler mHandler = new Handler();

	/**
	 * Each tab handler sets mType, gives its own tab the selected drawables and white text and the
	 * other two the unselected ones, then requests data for the new period.
	 */
	@OnClick(R.id.today_linear)
	@SuppressLint("ResourceAsColor")
	private void clickToday(View v){
		mType = "0";
		mTodayLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_b);
		mTodayImage.setImageResource(R.drawable.nutcallserv_distribution_new_day_b);
		mTodayText.setTextColor(getResources().getColor(R.color.white));
		mToWeekLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_w);
		mToWeekImage.setImageResource(R.drawable.nutcallserv_distribution_new_week_w);
		mToWeekText.setTextColor(getResources().getColor(R.color.newcolor_14));
		mTomonthLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_w);
		mTomonthImage.setImageResource(R.drawable.nutcallserv_distribution_new_month_w);
		mTomonthText.setTextColor(getResources().getColor(R.color.newcolor_14));
		initParams();
	}
	@OnClick(R.id.to_month_linear)
	@SuppressLint("ResourceAsColor")
	private void clickTomonth(View v){
		mType = "2";
		mTodayLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_w);
		mTodayImage.setImageResource(R.drawable.nutcallserv_distribution_new_day_w);
		mTodayText.setTextColor(getResources().getColor(R.color.newcolor_14));
		mToWeekLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_w);
		mToWeekImage.setImageResource(R.drawable.nutcallserv_distribution_new_week_w);
		mToWeekText.setTextColor(getResources().getColor(R.color.newcolor_14));
		mTomonthLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_b);
		mTomonthImage.setImageResource(R.drawable.nutcallserv_distribution_new_month_b);
		mTomonthText.setTextColor(getResources().getColor(R.color.white));	
		initParams();
	}
	@OnClick(R.id.to_week_linear)
	@SuppressLint("ResourceAsColor")
	private void clickToweek(View v){
		mType = "1";
		mTodayLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_w);
		mTodayImage.setImageResource(R.drawable.nutcallserv_distribution_new_day_w);
		mTodayText.setTextColor(getResources().getColor(R.color.newcolor_14));
		mToWeekLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_b);
		mToWeekImage.setImageResource(R.drawable.nutcallserv_distribution_new_week_b);
		mToWeekText.setTextColor(getResources().getColor(R.color.white));
		mTomonthLinear.setBackgroundResource(R.drawable.nutcallserv_distribution_day_w);
		mTomonthImage.setImageResource(R.drawable.nutcallserv_distribution_new_month_w);
		mTomonthText.setTextColor(getResources().getColor(R.color.newcolor_14));
		initParams();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication)mContext.getApplicationContext();
		// The params object and the lists must exist before initParams runs, because the request
		// reads the params and its listener writes into the lists.
		mAbRequestParams = new AbRequestParams();
		mEmployeeGatherList = new ArrayList<EmployeeGather>();
		mTempEmployeeGatherList = new ArrayList<EmployeeGather>();
		initParams();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are injected before setUpdatatime, which writes to the injected time labels.
		ViewUtils.inject(this,view);
		setUpdatatime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_main = inflater.inflate(R.layout.summery_figure_module, container,false);
		mChart = (BarChart)view_main.findViewById(R.id.summery_figure_chart);
		// The chart stays hidden until loadChart finds at least one department.
		mChart.setVisibility(View.GONE);
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDescription("");
		mChart.setMaxVisibleValueCount(60);
		mChart.setDrawValuesForWholeStack(true);
		mChart.setPinchZoom(false);// 设置按比例放缩柱状图
		mChart.setDrawBarShadow(false);
		mChart.setDrawValueAboveBar(false);
		mChart.setHighlightEnabled(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setDrawHighlightArrow(false);
		XAxis xl = mChart.getXAxis();
		//获取X轴
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setSpaceBetweenLabels(0);//设置柱形图的间隔 
		xl.setDrawGridLines(false);
		
		YAxis yr = mChart.getAxisRight();   
		// Only the left Y axis is drawn; touch scaling is also disabled on both axes below.
		yr.setEnabled(false);
		
		XAxis mXAxis = mChart.getXAxis();
		mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		mChart.setScaleYEnabled(false);
		mChart.setScaleXEnabled(false);
		
		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//设置图例在下边并居中
		l.setFormSize(8f);//设置图例大小
		l.setFormToTextSpace(4f);
		l.setXEntrySpace(6f);
		return view_main;
	}

	/**
	 * 获取网络数据 加载页面
	 */
	public void getParameter(){

		// Re-sends the request for the current mType and refreshes the time labels.
		initParams();
		setUpdatatime();
	}

	/**
	 * 初始化查询参数
	 */
	private void initParams() {
		// Identity data is cached on the application object and read from the database only while
		// that cache is empty.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// userid and listid are added only when their records are present.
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
		mAbRequestParams.put("type", mType);
		mAbRequestParams.put("sort", "grayrate");
		// A new listener is created for each request, while the same params object is reused with
		// "type" set to the current period.
		mQkyApplication.mQkyHttpConfig.qkyGetDepartmentList(mAbRequestParams, new GetGatherEmployeeListListener3(this,mContext));
	}

	final void loadChart() {
		// A missing or empty list hides the chart and draws nothing.
		if (mEmployeeGatherList == null || mEmployeeGatherList.size() == 0) {
			mChart.setVisibility(View.GONE);
			return;
		}
		mChart.setVisibility(View.VISIBLE);

		int count = mEmployeeGatherList.size();

		ArrayList<String> xVals = new ArrayList<String>();


		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();		
		for (int i = 0; i < count; i++) {
			xVals.add(mEmployeeGatherList.get(i).getDepartment_name());
			float grayRate = 0f;
			float blueRate = 0f;
			float redRate = 0f;
			// Rates are parsed in order, so a failure keeps the rates read before it: a gray rate
			// of "12.5" followed by an unparsable blue rate gives {12.5, 0, 0}.
			try{
				grayRate = Float.parseFloat(mEmployeeGatherList.get(i).getGrayrate());
				blueRate = Float.parseFloat(mEmployeeGatherList.get(i).getBluerate());
				redRate = Float.parseFloat(mEmployeeGatherList.get(i).getRedrate());
			}catch(Exception e){
				// rates that cannot be parsed stay 0
			}
			// The stack order gray, blue, red must match both the stack labels and the order of
			// getColors.
			float[] vals = { grayRate, blueRate, redRate};
			yVals1.add(new BarEntry(vals, i));
		}
		
		BarDataSet set1 = new BarDataSet(yVals1, "");
		set1.setDrawValues(false);
		set1.setColors(getColors());
		set1.setStackLabels(new String[] {"灰点率", "蓝点率", "红点率" });
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);
		BarData data = new BarData(xVals, dataSets);
		mChart.setData(data);
		mChart.fitScreen();
		// Zooms X so about six bars fit on screen: 4 departments give 4/6 = 0 in integer division
		// and keep 1x, while 14 give 14/6f, about 2.33x.
		float xtimes = 1f;
		if(count/6 > 0){
			xtimes = count/6f;
		}
		mChart.zoom(xtimes, 1f, 1f,1f);
		mChart.animateY(1000);
	}
	
	/**
	 * Returns one color per stack value, taking the first three of subcolors (gray, blue, red) in
	 * the same order as each entry's rates.
	 */
	private int[] getColors() {

		// have as many colors as stack-values per entry
		int[] colors = new int[3];
		
		int[] subcolors = new int[] { Color.rgb(204, 204, 204),Color.rgb(102, 153, 204), Color.rgb(255, 51, 51),Color.rgb(140, 234, 255),Color.rgb(255, 140, 157)};

		System.arraycopy(subcolors, 0, colors, 0, 3);
		return colors;
	}

	@SuppressLint("SimpleDateFormat")
	private void setUpdatatime(){
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		Date date = new Date(System.currentTimeMillis());
		String datatime = formatter.format(date);
		// The pattern "MM-dd HH:mm" yields 11 characters: indexes 0 to 4 hold month and day, index
		// 5 is the space, and indexes 6 to 10 hold hour and minute.
		mUpdatetimeYear.setText(datatime.substring(0, 5));
		mUpdatetimeHour.setText(datatime.substring(6,11));
	}

	@Override
	public void onNothingSelected() {
		
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex,
			Highlight h) {
		// Logs the selected stack segment, using the highlight's stack index into the entry's
		// three values.
		Log.i("yinyin", "Value: "+ ((BarEntry)e).getVals()[h.getStackIndex()]);
	}

	/**
	 * 当前fragment的名称
	 * @return String
	 */
	@Override
	public String getFragmentName() {
		return "SummeryFigureFragment";
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause are paired under the same fragment name for
		// analytics.
		MobclickAgent.onPageStart(this.getFragmentName()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getFragmentName());
	}
}
