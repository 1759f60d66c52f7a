/*
 * Shows returned-money statistics as a line chart of amounts per date above a paged list of
 * agreement rows, and both are fetched with one shared AbRequestParams. Once views are injected in
 * onViewCreated, the chart request runs first. Its success handler draws the chart and then starts
 * the list request, so every full reload runs chart, then list. Filter results and selectDate
 * rewrite entries in the shared parameters and reload both parts, while the sort buttons and
 * footer paging reload only the list. Page 1 responses replace the list and restore its fixed
 * header row; later pages append to it.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.talnevel.app.qky.app.modules.charts.animation.Easing;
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

/**
 * 回款额概况
 * */
public class SaleTrendReturnMoneyFragment extends BaseFragment implements OnFooterLoadListener {
	
	/**
	 * Used as the fragment name and as the page key for the analytics start and end calls in
	 * onResume and onPause.
	 */
	private static final String TAG = "SaleTrendReturnMoneyFragment";
	Context mContext;
	SaleTrendActivity mActivity;

	private PopupWindow mPopWindow;
	/**
	 * Index of the chosen time range in the popup; it indexes mTitleList, whose three entries line
	 * up with cases 0 to 2 of selectDate.
	 */
	int mTypeSeclectItem = 0;
	private List<String> mTitleList;
	TitlePopwindowAdapter mTitlePopwindowAdapter;
	/**
	 * These date parts are written only by selectDate; initTime and onActivityResult split the
	 * dates into local variables with the same names instead.
	 */
	private String month;
	private String day;
	private String year;
	private String endmonth;
	private String endday;
	private String endyear;
	
	//根据名字搜索
	private String mCustomerName;
	private String mSearchlistuserName;
	//开始时间
	private String mStarttime;
	//结束时间
	private String mEndtime;
	//排序类型
	private String mType;
	//所属客户
	private String mCustomerid;
	//所属人员
	private String mSearchlistuserid = "0";
	
	private Resources mResources;
	private QKYApplication mQkyApplication;
	/**
	 * One parameter set shared by the chart request, the list request and every reload. Each put
	 * overwrites one key and the other keys carry over, so a sort or filter set earlier stays in
	 * force for later requests.
	 */
	AbRequestParams mAbRequestParams;
	/**
	 * Created by the first request start and reused after that by both listeners.
	 */
	public Dialog mDialog;
	/**
	 * Looked up by hand in onCreateView; the footer loads further list pages through onFooterLoad.
	 */
	MyPullToRefreshView mAbPullToRefreshView;
	
	
	//筛选条件请求码
	private  static final int SELECT_CONDITION = 1;
		
	@ViewInject(R.id.saletrend_chart)
	private LineChart mChart;
	
	@ViewInject(R.id.content_lv)
	private NoScrollListView mListView;
	/**
	 * Points for the chart; it is refilled from mServerAgreementMoneyList on each chart success
	 * and read by setData.
	 */
	List<AgreementMoney> mAgreementMoneyList;
	/**
	 * Holds the last parsed chart response and is cleared at the start of the next one.
	 */
	List<AgreementMoney> mServerAgreementMoneyList;
	/**
	 * Backs the list adapter; index 0 is always the header row added by initList or by a page 1
	 * load.
	 */
	List<StatisticsAgreement> mStatisticsAgreementList;
	List<StatisticsAgreement> mServerStatisticsAgreementList;
	
	@ViewInject(R.id.timeStage)
	private TextView mTimeStageText;
	
	@ViewInject(R.id.selectTime)
	private TextView mSeleteTimeText;
	
	@ViewInject(R.id.saletrend_sort_time_btn)
	private TextView mSortTimeBtn;
	
	@ViewInject(R.id.saletrend_sort_money_btn)
	private TextView mSortMoneyBtn;
	
	@ViewInject(R.id.scrollview)
	ScrollView mScrollview;
	
	/**请求默认从第一页开始加载**/
	int mCurrentPage = 1;
	StatisticsAgreementAdapter mStatiscticsAgreementAdapter;
	
	//跳转筛选界面
	@OnClick(R.id.saletrend_more_btn) 
	private void clickSaletrendMoreScreen(View v){
		//跳转选择筛选条件
		Intent intent = new Intent(mContext,StatisticsScreenConditionActivity.class );
		
		// The current filter values travel with the intent under the same keys that
		// onActivityResult reads back.
		intent.putExtra("type", mType);
		intent.putExtra("starttime", mStarttime);
		intent.putExtra("endtime", mEndtime);
		intent.putExtra("customerid", mCustomerid);
		intent.putExtra("searchlistuserid", mSearchlistuserid);
		intent.putExtra("customername", mCustomerName);
		intent.putExtra("searchlistusername", mSearchlistuserName);
		
		// Started through the host activity with SELECT_CONDITION, the request code that
		// onActivityResult below handles.
		getActivity().startActivityForResult(intent, SELECT_CONDITION);
	}
	
	
	
	
	@OnClick(R.id.selectTime)
	private void clickSelectTime(View view){
		View contentView = View.inflate(mContext, R.layout.title_popwindow,  null);
		ListView menuList = (ListView) contentView.findViewById(R.id.content_lv);
		// A new adapter over mTitleList is built on each opening, with the remembered index marked
		// as selected.
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext, R.layout.title_popwindow_item, mTitleList);
		menuList.setAdapter(mTitlePopwindowAdapter);
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();
		ImageView mShade = (ImageView) contentView.findViewById(R.id.shade_iv);
		mShade.setBackgroundColor(mResources.getColor(R.color.sys_red_new));
		menuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// The chosen index is kept for the next opening. The date change itself goes to
				// the host activity, and only when onCreate found it to be a SaleTrendActivity.
				mTypeSeclectItem = index;
				mTitlePopwindowAdapter.setSelectItem(index);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				if(mActivity != null)
				{
					mActivity.selectDate(index);
				}
				dimissPopupWindow();
			}
		});
		AbViewUtil.measureView(contentView);
		// Width is the measured content width plus 30dp of margin.
		int menuWidth = contentView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
		mPopWindow = new PopupWindow(contentView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centres the popup under the time label: a 200px label and a 260px popup give (200 - 260)
		// / 2 = -30, which shifts it 30px left.
		int offset = (mSeleteTimeText.getMeasuredWidth() - menuWidth) / 2;
		mPopWindow.setBackgroundDrawable(mResources.getDrawable(R.drawable.sys_gray_repeat));
		mPopWindow.setFocusable(true);
		// Focus and outside touch together with the background drawable let a tap outside the
		// popup dismiss it.
		mPopWindow.setOutsideTouchable(true);
		// The negative y offset raises the popup 12dp so it overlaps the lower edge of the label.
		mPopWindow.showAsDropDown(mSeleteTimeText, offset, -DensityUtil.dip2px(mContext, 12));
		mPopWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				
			}
		});
	}
	
	/**
	 * Sets up the chart once. Its points come later from setData on each chart response.
	 */
	private void initChart()
	{
		// no description text
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");
		mChart.setNoDataText("");
		mChart.setNoDataTextDescription(mResources.getString(R.string.loading));
		mChart.setHighlightEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleXEnabled(true);
        // Vertical scaling is off, so pinching only stretches the date axis.
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(true);

        mChart.setHighlightEnabled(false);

        LimitLine ll = new LimitLine(130f, "Upper Limit");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLabelPosition.POS_RIGHT);
        ll.setTextSize(10f);

        LimitLine ll2 = new LimitLine(-30f, "Lower Limit");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLabelPosition.POS_RIGHT);
        ll2.setTextSize(10f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(mResources.getColor(R.color.font_item_light));
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Amounts are drawn from zero upward, so small returns are not exaggerated by an automatic
        // minimum.
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis shows values; the right one is hidden.
        mChart.getAxisRight().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);

        xAxis.setTextColor(mResources.getColor(R.color.xchar_text_color));
        xAxis.setDrawGridLines(false);

        mChart.getLegend().setEnabled(false);
      
	}

	private void initList()
	{
		// Both lists are created here before any request, because the listeners clear and append
		// to them without null checks.
		mAgreementMoneyList = new ArrayList<AgreementMoney>();
		mStatisticsAgreementList = new ArrayList<StatisticsAgreement>();
		// The header row carries column titles in its theme and total-money fields, so it sits at
		// index 0 of the adapter's data.
		StatisticsAgreement mStatiscticsBean = new StatisticsAgreement();
		mStatiscticsBean.setTheme("合同名称");
		mStatiscticsBean.setTotalmoney("回款/合同");
		mStatisticsAgreementList.add(mStatiscticsBean);
		// Three popup entries; their order must match cases 0, 1 and 2 of selectDate.
		mTitleList = new ArrayList<String>();
		mTitleList.add(mResources.getString(R.string.the_day));
		mTitleList.add(mResources.getString(R.string.this_month));
		mTitleList.add(mResources.getString(R.string.in_six_months));
		
	}
	
	/**
	 * userid and listid come from the identity list cached on the application, which is loaded
	 * from the database on first use. Either key is left out when that part is missing. pagenum is
	 * not put here, so the first requests go without it.
	 */
	private void initParams()
	{
		// 获取身份信息
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams
					.put("listid", mQkyApplication.mIdentityList.getSocial()
							.getListid());
		}
		// 开始时间
		mAbRequestParams.put("startdate", mStarttime);
		// 结束时间
		mAbRequestParams.put("enddate", mEndtime);
		// Sorting defaults to creation time, which matches the time button highlighted in
		// onViewCreated.
		mAbRequestParams.put("sort", "createtime");
		
	}
	/*进来默认显示近三十天的数据 */
	private void initTime()
	{
		//显示时间
		mStarttime = String.valueOf(DateUtil.nDaysAftertoday(-29)) ;
		mEndtime = String.valueOf(DateUtil.nDaysAftertoday(0));
		// The dates are sliced by fixed positions for a YYYY-MM-DD layout: 0-3 year, 5-6 month,
		// 8-9 day. Start at -29 days and end at today give 30 days, today included.
		String year = mStarttime.substring(0, 4);
		String month = mStarttime.substring(5, 7);
		String day = mStarttime.substring(8, 10);
		String endyear = mEndtime.substring(0, 4);
		String endmonth = mEndtime.substring(5, 7);
		String endday = mEndtime.substring(8, 10);
		mTimeStageText.setText(year+"年"+month+"月"+day+"日"+"-"+endyear+"年"+endmonth+"月"+endday+"日");
	}
	
	private void requestPicData()
	{
		// Only the chart data is requested here; the list request follows from the success
		// handler.
		mQkyApplication.mQkyHttpConfig.qkyGetAgreeementForPicList(mAbRequestParams, new getAgreementListener(mContext));
	}
	
	/**
	 * Handles the chart request. On success it redraws the chart and then starts the list request.
	 */
	class getAgreementListener extends BaseListener
	{

		public getAgreementListener(Context mContext) {
			super(mContext);

		}
		@Override
		public void onStart() 
		{
			// Creates the dialog lazily and shows it again only if it is hidden, so overlapping
			// chart and list requests share one dialog.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"加载中..");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext,"获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
			try {
				// The dialog is dismissed here as well as in onFinish.
				if(mDialog != null)
				{
					mDialog.dismiss();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFinish() {
			try {
				if(mDialog != null)
				{
					mDialog.dismiss();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onSuccess(int statusCode, String content) 
		{
			// The previous parsed list is emptied first, so a reply without a list array leaves
			// the chart with no points rather than the old ones.
			if (mServerAgreementMoneyList != null) {
				mServerAgreementMoneyList.clear();
			}
			AbLogUtil.i(mContext, "mAbRequestParams = "
					+ mAbRequestParams.getParamString());
			JSONObject jsonObjectroot = JSON.parseObject(content);
			if (jsonObjectroot != null) {
				// A code of "0" shows the server's msg as a toast and does not start the list
				// request. "1" carries the data. Any other code, or a body that is not JSON,
				// changes nothing.
				if ("0".equals(jsonObjectroot.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonObjectroot.getString("msg"));
				} else if ("1".equals(jsonObjectroot.getString("code"))) {

					// 获取数据成功
					AbLogUtil.i(mContext, "获取列表成功");
					JSONObject root = JSON.parseObject(content);
					JSONArray jsonArry = root.getJSONArray("list");
					if (jsonArry != null) {
						mServerAgreementMoneyList = JSON.parseArray(
								jsonArry.toString(), AgreementMoney.class);
					}
					//开始刷新列表
					mAgreementMoneyList.clear();
					if (mServerAgreementMoneyList != null) {
						mAgreementMoneyList.addAll(mServerAgreementMoneyList);
					}
					setData();
					// The list request is chained here, so it runs only after a chart success.
					requestAgreement();
				}
			}
		
		}
		
	}
	
	/**
	 * Handles the paged list request, both for page 1 reloads and for footer loads.
	 */
	class getAllAgreementListener extends BaseListener
	{

		public getAllAgreementListener(Context mContext) {
			super(mContext);

		}
		@Override
		public void onStart() 
		{
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"加载中..");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext,"获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
			// A failed footer load steps the page back, for example from 3 to 2. A failed page 1
			// load stays at 1.
			if (mCurrentPage > 1) {
				mCurrentPage --;
				mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
			}
		}
		@Override
		public void onFinish() {
			try {
				if(mDialog != null)
				{
					mDialog.dismiss();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The footer spinner is stopped on every finish, success or failure.
			mAbPullToRefreshView.onFooterLoadFinish();
		}
		@Override
		public void onSuccess(int statusCode, String content) 
		{
			if (mServerStatisticsAgreementList != null) {
				mServerStatisticsAgreementList.clear();
			}
			AbLogUtil.i(mContext, "mAbRequestParams = "
					+ mAbRequestParams.getParamString());
			JSONObject jsonObjectroot = JSON.parseObject(content);
			if (jsonObjectroot != null) {
				if ("0".equals(jsonObjectroot.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonObjectroot.getString("msg"));
				} else if ("1".equals(jsonObjectroot.getString("code"))) {

					// 获取数据成功
					AbLogUtil.i(mContext, "获取列表成功");
					JSONObject root = JSON.parseObject(content);
					JSONArray jsonArry = root.getJSONArray("list");
					if (jsonArry != null) {
						mServerStatisticsAgreementList = JSON.parseArray(
								jsonArry.toString(), StatisticsAgreement.class);
					}
					//开始刷新列表
					if(mCurrentPage == 1)
					{
						// Page 1 replaces the list: it is cleared and the header row is put back
						// at index 0. Later pages skip this and append.
						mStatisticsAgreementList.clear();
						StatisticsAgreement mStatiscticsBean = new StatisticsAgreement();
						mStatiscticsBean.setTheme("合同名称");
						mStatiscticsBean.setTotalmoney("回款/合同");
						mStatisticsAgreementList.add(mStatiscticsBean);
					}
					// An empty or missing page appends nothing, but the adapter is still notified.
					if (mServerStatisticsAgreementList != null && mServerStatisticsAgreementList.size() > 0) {
						mStatisticsAgreementList.addAll(mServerStatisticsAgreementList);
					}
					mStatiscticsAgreementAdapter.notifyDataSetChanged();
				}
			}
		
		}
		
	}
	
	/**
	 * Sends whatever pagenum, sort, dates and filters were last put into the shared parameters.
	 */
	final void requestAgreement()
	{
		mQkyApplication.mQkyHttpConfig.qkyGetAllAgreementlist(mAbRequestParams, new getAllAgreementListener(mContext));
	}
	
	/**
	 * Builds one line series from mAgreementMoneyList, in list order: item i gives the x label at
	 * i and the point at x index i.
	 */
	final void setData() {

        if(mAgreementMoneyList == null)
        {
            return;
        }
        final int size = mAgreementMoneyList.size();
        ArrayList<String> xDateList = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        String xdate = "";
        for (int i = 0; i < size; i++) {
        	String createdate = mAgreementMoneyList.get(i).getCreatedate();
        	xdate = "";
        	try {
				// The label is the last two characters of the create date, so a date ending in
				// "-17" gives "17". A null or one-character date throws here, and the label stays
				// empty.
				xdate = createdate.substring(createdate.length()-2);
			} catch (Exception e) {
				// 日期缺失或过短时横轴标签留空
			}
        	
        	xDateList.add(xdate);
        	float val = 0;
        	try {
				// A null or non-numeric returnmoney is plotted as 0. "1200.5" at item 3 becomes
				// Entry(1200.5, 3).
				val = Float.parseFloat(mAgreementMoneyList.get(i).getReturnmoney());
			} catch (Exception e) {
				// 金额无法解析时按0处理
			}
            yVals.add(new Entry(val, i));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "蓝线");
        set1.setColor(mResources.getColor(R.color.xchar_text_color));
        set1.setCircleColor(mResources.getColor(R.color.xchar_text_color_blue));//圆点点颜色
        set1.setLineWidth(1f);//线宽度
        set1.setCircleSize(2f);//原点大小
        set1.setDrawCircleHole(false);//实心圆点
        set1.setValueTextSize(9f);
        set1.setFillAlpha(65);
        set1.setFillColor(Color.BLACK);
        set1.setDrawValues(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xDateList, dataSets);

        // set data
        mChart.setData(data);
        // The line is drawn from left to right over 2500 ms.
        mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
        mChart.setHighlightEnabled(false);
        mChart.invalidate();
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public String getFragmentName() {

		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The host is kept only when it is a SaleTrendActivity. Otherwise mActivity stays null
		 // and the popup does not forward date changes.
		 mContext = getActivity();
		 mResources = mContext.getResources();
		 if(getActivity() instanceof SaleTrendActivity)
			{
			  mActivity = (SaleTrendActivity) getActivity();
			}
		 mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		 // Created once per fragment instance, so every later request reuses and edits this same
		 // object.
		 mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View mView = inflater.inflate(R.layout.statistics_sale_trend_return_money_fragment, container, false);
		mAbPullToRefreshView = (MyPullToRefreshView) mView.findViewById(R.id.common_ab_pull_to_refresh_view);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(mResources.getDrawable(R.drawable.progressbar));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(mResources.getDrawable(R.drawable.progressbar));
		// Only footer loading is used. With pull-down refresh off, reloads come from the filter
		// screen, the sort buttons or selectDate.
		mAbPullToRefreshView.setPullRefreshEnable(false);
		return mView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Fields marked @ViewInject are null until this call, so every init step that touches
		// views must come after it.
		ViewUtils.inject(this, view);
		initChart();
		initList();
		// Must run before initParams, which copies mStarttime and mEndtime into the request.
		initTime();
		initParams();
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.navcolor));
		// The adapter is attached before the first request, so list responses always have an
		// adapter to notify.
		mStatiscticsAgreementAdapter = new StatisticsAgreementAdapter(mContext, R.layout.statistics_agreement_item, mStatisticsAgreementList);
		mListView.setAdapter(mStatiscticsAgreementAdapter);
		requestPicData();

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		switch (requestCode) {  
		case SELECT_CONDITION:  
            //返回值正确  
            if(resultCode== Activity.RESULT_OK)  
            {  
            	if(data != null)
            	{
            		
            		mCustomerName = data.getStringExtra("customername");
            		mSearchlistuserName = data.getStringExtra("searchlistusername");
            		mStarttime = data.getStringExtra("starttime");
            		
            		mEndtime = data.getStringExtra("endtime");
            		
            		mType = data.getStringExtra("type");
            		mCustomerid = data.getStringExtra("customerid");
					Log.d("debug_user", "mCustomerid" + mCustomerid);
            		mSearchlistuserid = data.getStringExtra("searchlistuserid");
            		// Uses the same fixed-position slicing as initTime, so both returned dates
            		// must be in YYYY-MM-DD form.
            		String year = mStarttime.substring(0, 4);
            		String month = mStarttime.substring(5, 7);
            		String day = mStarttime.substring(8, 10);
            		String endyear = mEndtime.substring(0, 4);
            		String endmonth = mEndtime.substring(5, 7);
            		String endday = mEndtime.substring(8, 10);
            		mTimeStageText.setText(year+"年"+month+"月"+day+"日"+"-"+endyear+"年"+endmonth+"月"+endday+"日");
            		
            		mAbRequestParams.put("startdate", mStarttime);
            		mAbRequestParams.put("enddate", mEndtime);
            		
					// Type "1" sorts by total money and highlights the money button, and "2" sorts
					// by creation time. Any other value keeps the current sort.
					if("1".equals(mType))
					{
						mAbRequestParams.put("sort", "totalmoney");
						mSortTimeBtn.setTextColor(mResources.getColor(R.color.font_item));
						mSortMoneyBtn.setTextColor(mResources.getColor(R.color.navcolor));
					}
					else if("2".equals(mType))
					{
						mAbRequestParams.put("sort", "createtime");
						mSortTimeBtn.setTextColor(mResources.getColor(R.color.navcolor));
						mSortMoneyBtn.setTextColor(mResources.getColor(R.color.font_item));
					}
					
					// A null extra leaves the earlier customer or user filter in the shared
					// parameters.
					if(mCustomerid != null)
					{
						mAbRequestParams.put("customerid", mCustomerid);
					}
					
					if(mSearchlistuserid != null)
					{
						mAbRequestParams.put("searchlistuserid", mSearchlistuserid);
					}
					// The page resets to 1 so the chained list request replaces the list rather
					// than appending to it.
					mCurrentPage = 1;
					mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
					requestPicData();
            	}
            	
            }  
            break;  
        default:
        	super.onActivityResult(requestCode, resultCode, data);
        	break;
		}	
	}
	
	/**
	 * 关闭弹窗
	 * */
	public void dimissPopupWindow()
	{
		// The reference is dropped after dismissing, and the next clickSelectTime builds a new
		// popup.
		if(mPopWindow != null && mPopWindow.isShowing())
		{
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}




	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// The page is raised before the request. A failed load rolls it back, so the next
		// pull asks for the same page again.
		mCurrentPage ++;
		mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
		// Only the list is fetched; the chart keeps its points.
		requestAgreement();
	}
	
	/**
	 * 重新显示时滚动到顶部
	 * */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden)
		{
			// Posting queues the scroll behind pending layout work, so it applies to the re-shown
			// content.
			mScrollview.post(new Runnable() {

				@Override
				public void run() {
					mScrollview.smoothScrollTo(0, 0);
				}
			});
		}
	}
	
	/**
	 * 点击按回款额排序
	 * */
	@OnClick(R.id.saletrend_sort_money_btn)
	public void clickMoney(View view)
	{
		
		// Re-fetches only the list from page 1. The chart keeps its points, and the totalmoney
		// sort stays in the shared parameters for later chart and list reloads.
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.font_item));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.navcolor));
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
		mAbRequestParams.put("sort", "totalmoney");
		requestAgreement();
	}
	
	/**
	 * 点击按时间排序
	 * */
	@OnClick(R.id.saletrend_sort_time_btn)
	public void clickTime(View view)
	{
		// Mirrors clickMoney with the createtime sort and the opposite button highlight.
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.navcolor));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.font_item));
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
		mAbRequestParams.put("sort", "createtime");
		requestAgreement();
	}

	/**
	 * Like the filter result, this resets pagenum to 1 before the follow-up list request.
	 */
	public void selectDate(int position) {
		mTypeSeclectItem = position;
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", String.valueOf(mCurrentPage));
		// Each case ends today and starts 29, 89 or 179 days back, which gives ranges of 30, 90
		// and 180 days with today included. Any other position only resets the page.
		switch (position) {
		case 0:
			mStarttime = String.valueOf(DateUtil.nDaysAftertoday(-29)) ;
			mEndtime = String.valueOf(DateUtil.nDaysAftertoday(0));
			year = mStarttime.substring(0, 4);
			month = mStarttime.substring(5, 7);
			day = mStarttime.substring(8, 10);
			endyear = mEndtime.substring(0, 4);
			endmonth = mEndtime.substring(5, 7);
			endday = mEndtime.substring(8, 10);
			mTimeStageText.setText(year+"年"+month+"月"+day+"日"+"-"+endyear+"年"+endmonth+"月"+endday+"日");
			// Unlike the sort buttons, this goes through requestPicData, so the chart and then the
			// list reload.
			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);
			requestPicData();
			break;
		case 1:
			mStarttime = String.valueOf(DateUtil.nDaysAftertoday(-89));
			mEndtime = String.valueOf(DateUtil.nDaysAftertoday(0));
			year = mStarttime.substring(0, 4);
			month = mStarttime.substring(5, 7);
			day = mStarttime.substring(8, 10);
			endyear = mEndtime.substring(0, 4);
			endmonth = mEndtime.substring(5, 7);
			endday = mEndtime.substring(8, 10);
			mTimeStageText.setText(year+"年"+month+"月"+day+"日"+"-"+endyear+"年"+endmonth+"月"+endday+"日");
			
			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);
			requestPicData();
			break;
		case 2:
			mStarttime = String.valueOf(DateUtil.nDaysAftertoday(-179));
			mEndtime = String.valueOf(DateUtil.nDaysAftertoday(0));
			year = mStarttime.substring(0, 4);
			month = mStarttime.substring(5, 7);
			day = mStarttime.substring(8, 10);
			endyear = mEndtime.substring(0, 4);
			endmonth = mEndtime.substring(5, 7);
			endday = mEndtime.substring(8, 10);
			mTimeStageText.setText(year+"年"+month+"月"+day+"日"+"-"+endyear+"年"+endmonth+"月"+endday+"日");
			
			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);
			requestPicData();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same TAG, so each visible stretch is reported
		// as one page view.
		MobclickAgent.onPageStart(TAG);// 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
}
