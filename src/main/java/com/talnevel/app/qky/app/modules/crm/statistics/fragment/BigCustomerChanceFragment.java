/*
 * Shows a bar chart of the top customer opportunities and, below it, a paged customer list, both
 * filled from the same statistics request through one shared parameter set. Setup in onViewCreated
 * builds the chart, the list, a default 30-day range and the base parameters, then asks only for
 * chart data. A successful chart reply chains the list request. Date presets, sort buttons, footer
 * paging and the filter screen each edit the shared parameters and reset or advance the page
 * number before requesting again. Both request listeners show and dismiss one shared progress
 * dialog.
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
 * Registered as the footer-load listener of the pull-to-refresh view, so reaching the bottom lands
 * in onFooterLoad and fetches the next page.
 */
public class BigCustomerChanceFragment extends BaseFragment implements
		OnFooterLoadListener {
	private static final String TAG = "BigCustomerChanceFragment";

	@ViewInject(R.id.view2)
	private BarChart mChart;

	@ViewInject(R.id.listview)
	private NoScrollListView mListView;

	@ViewInject(R.id.seletetimestage)
	private TextView mTimeStageText;

	@ViewInject(R.id.seletetimetextview)
	private TextView mSeleteTimeText;

	@ViewInject(R.id.sorttime)
	private TextView mSortTimeBtn;
	@ViewInject(R.id.sortmoney)
	private TextView mSortMoneyBtn;

	/**
	 * Wraps the chart and the list; onHiddenChanged scrolls it back to the top.
	 */
	@ViewInject(2131230893)
	ScrollView mScrollview;

	/**
	 * Rebuilt on every tap of the time selector, and it marks the row at mTypeSeclectItem as
	 * selected.
	 */
	TitlePopwindowAdapter mTitlePopwindowAdapter;
	BigCustomerAdapter mBigCustomerAdapter;
	private Resources mResources;
	/**
	 * Null unless the host activity is a BigCustomerActivity; popup date choices reach the host
	 * only when this is set.
	 */
	BigCustomerActivity mActivity;

	/**
	 * Chart source; only its first MAX_NUM entries become bars.
	 */
	List<StatisticsCustomer> mBigCustomerPicList;
	/**
	 * Last parsed chart reply; cleared before each parse and replaced by a new list when the reply
	 * carries "list".
	 */
	List<StatisticsCustomer> mServerBigCustomerPicList;
	/**
	 * Adapter data; element 0 is a header row of column titles, rebuilt whenever page 1 arrives.
	 */
	List<StatisticsCustomer> mBigCustomertList;
	/**
	 * Last page parsed from the server, appended to mBigCustomertList.
	 */
	List<StatisticsCustomer> mServerBigCustomertList;
	/**
	 * Sort key of the list request, "chancemoney" or "createtime"; the chart request overrides
	 * "sort" for itself and then puts this value back.
	 */
	String mSortParams = "chancemoney";
	/**
	 * One-based list page; reset to 1 by every new date, sort or filter, raised by footer loads
	 * and stepped back when a later page fails.
	 */
	int mCurrentPage = 1;

	private QKYApplication mQkyApplication;

	Context mContext;
	MyPullToRefreshView mAbPullToRefreshView;
	public Dialog mDialog;

	/**
	 * Upper bound on bars: a reply with 8 customers draws 5 bars, one with 3 draws 3.
	 */
	private static final int MAX_NUM = 5; // Top 5
	private PopupWindow mPopWindow;

	private List<String> mTitleList;

	/**
	 * Request code for the filter screen, matched in onActivityResult.
	 */
	private static final int SELECT_CONDITION = 1;
	private String mCustomerName;
	private String mSearchlistuserName;

	private String mStarttime;
	private String mEndtime;
	private String mType;
	/**
	 * Sent to the filter screen as "0" until a filter result replaces it; mSearchlistuserid below
	 * works the same way.
	 */
	private String mCustomerid = "0";
	private String mSearchlistuserid = "0";
	/**
	 * Index of the chosen date preset, so a reopened popup highlights it again.
	 */
	private int mTypeSeclectItem = 0;

	/**
	 * One mutable parameter set reused by every request; each put overwrites its key, so userid,
	 * listid, dates, filters, sort and pagenum carry over between requests until changed.
	 */
	AbRequestParams mAbRequestParams;

	@OnClick(R.id.seletetimetextview)
	private void clickSelectTime(View v) {
		// A new popup view, adapter and window are built on each tap of the time selector text.
		View popupView = View.inflate(mContext, R.layout.reportform_select_list, null);

		final ListView listView = (ListView) popupView
				.findViewById(R.id.listview);

		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
				R.layout.reportform_date_list_item, mTitleList);
		listView.setAdapter(mTitlePopwindowAdapter);

		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();

		((ImageView) popupView.findViewById(R.id.upimg))
				.setBackgroundColor(mResources.getColor(R.color.t_aeaeae));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();

				// The index goes to the host activity's selectDate, not straight to this
				// fragment's method; without a BigCustomerActivity host the tap only moves the
				// highlight and closes the popup.
				if (mActivity != null) {
					mActivity.selectDate(position);
				}

				dimissPopupWindow();
			}
		});

		// The popup view is not laid out yet, so it is measured by hand before its width is read.
		AbViewUtil.measureView(popupView);
		int w = popupView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);

		mPopWindow = new PopupWindow(popupView, w,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Centres the popup under the text: a 200px text and a 260px popup give (200 - 260) / 2 =
		// -30, shifting it 30px left, while the -12dp y offset pulls it up towards the text.
		int xPos = (mSeleteTimeText.getMeasuredWidth() - w) / 2;
		mPopWindow.setBackgroundDrawable(mResources
				.getDrawable(R.drawable.pop_bg));
		mPopWindow.setFocusable(true); // 设置PopuWindow可获得焦点
		mPopWindow.setOutsideTouchable(true); // 设置PopuWindow可触摸
		mPopWindow.showAsDropDown(mSeleteTimeText, xPos,
				-DensityUtil.dip2px(mContext, 12));
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
	}

	// 筛选
	@OnClick(R.id.morescreen)
	private void clickSaletrendMoreScreen(View v) {
		// Hands over the current filters so the filter screen opens prefilled; before any result
		// the type and names are null and both ids are "0".
		Intent intent = new Intent(mContext,
				StatisticsScreenConditionActivity.class);
		intent.putExtra("type", mType);
		intent.putExtra("starttime", mStarttime);
		intent.putExtra("endtime", mEndtime);
		intent.putExtra("customerid", mCustomerid);
		intent.putExtra("searchlistuserid", mSearchlistuserid);
		intent.putExtra("customername", mCustomerName);
		intent.putExtra("searchlistusername", mSearchlistuserName);
		// Started through the host activity with SELECT_CONDITION, the code onActivityResult
		// checks.
		getActivity().startActivityForResult(intent, SELECT_CONDITION);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context and resources are cached here because the click handlers and listeners use them
		// long after creation.
		mContext = getActivity();
		mResources = mContext.getResources();

		if (getActivity() instanceof BigCustomerActivity) {
			mActivity = (BigCustomerActivity) getActivity();
		}

		// The application object holds the cached identity list and the HTTP config every request
		// goes through.
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bigcustomer_layout,
				container, false);
		mAbPullToRefreshView = (MyPullToRefreshView) view
				.findViewById(R.id.mAbPullToRefreshView);
		// Only footer loading is wired; pull-down refresh is switched off below, so paging is the
		// sole gesture.
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				mResources.getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				mResources.getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.setPullRefreshEnable(false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 注解
		ViewUtils.inject(this, view);

		initChart();
		initList();
		// initTime has to come before initParams, which copies mStarttime and mEndtime into the
		// request.
		initTime();
		initParams();

		// Money is the default sort, matching the initial "chancemoney" in mSortParams.
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.c_ff9900));

		// The adapter wraps mBigCustomertList itself, so later clear and addAll calls plus
		// notifyDataSetChanged update the list in place; initList must have created it.
		mBigCustomerAdapter = new BigCustomerAdapter(mContext,
				R.layout.big_customer_list_item, mBigCustomertList);
		mBigCustomerAdapter.setType(0);
		mListView.setAdapter(mBigCustomerAdapter);

		// Only the chart is requested here; its successful reply chains the first list request.
		requestPicData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 显示这个Fragment的时候滚动到顶部
		if (!hidden) {
			// Posting defers the scroll until the now-visible views have been laid out.
			mScrollview.post(new Runnable() {
				@Override
				public void run() {
					mScrollview.smoothScrollTo(0, 0);
				}
			});
		}
	}

	/**
	 * Configures the chart once, with no description, highlight, zoom, grid, right axis or legend,
	 * and X labels at the bottom; setData supplies the bars later.
	 */
	private void initChart() {
		mChart.setDescription("");
		mChart.setNoDataText("");
		mChart.setNoDataTextDescription(mResources.getString(R.string.nodata1));

		mChart.setMaxVisibleValueCount(60);

		mChart.setDrawValuesForWholeStack(true);
		mChart.setPinchZoom(false);
		// 背景阴影
		mChart.setDrawBarShadow(false);
		mChart.setHighlightEnabled(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setDrawHighlightArrow(false);
		mChart.setDrawGridBackground(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setDrawGridLines(false);

		mChart.getAxisLeft().setDrawGridLines(false);

		mChart.getAxisRight().setEnabled(false);

		
		//关闭y轴缩放
		mChart.setScaleYEnabled(false);
		//关闭x轴缩放
		mChart.setScaleXEnabled(false);
		
		mChart.getLegend().setEnabled(false);
	}

	/**
	 * Creates the chart and list backing lists and the three preset labels, whose order matches
	 * cases 0, 1 and 2 in selectDate.
	 */
	private void initList() {
		mBigCustomerPicList = new ArrayList<StatisticsCustomer>();

		mBigCustomertList = new ArrayList<StatisticsCustomer>();

		// The header row is a StatisticsCustomer whose fields hold column titles, so it renders
		// through the same item layout as real rows.
		StatisticsCustomer statisticsCustomer = new StatisticsCustomer();
		statisticsCustomer.setCustomername("客户名称");
		statisticsCustomer.setListusername("所属销售");
		statisticsCustomer.setChancemoney("机会金额");
		statisticsCustomer.setAgreementmoney("合同金额");
		mBigCustomertList.add(statisticsCustomer);
		
		mTitleList = new ArrayList<String>();
		mTitleList.add(mResources.getString(R.string.moshu));
		mTitleList.add(mResources.getString(R.string.six));
		mTitleList.add(mResources.getString(R.string.twelve));
	}

	private void initParams() {
		// The identity list is read from the local database only when the application has none
		// cached, and the result is cached there for later.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		// userid and listid are only sent when the identity data has them; otherwise the keys are
		// left out.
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

		mAbRequestParams.put("startdate", mStarttime);
		mAbRequestParams.put("enddate", mEndtime);
		mAbRequestParams.put("sort", "chancemoney");
	}

	/**
	 * Default range covers 30 days, from 29 days before today through today, both ends inclusive.
	 */
	private void initTime() {
		// 设置默认时间
		mStarttime = (DateUtil.nDaysAftertoday(-29)) + "";
		mEndtime = (DateUtil.nDaysAftertoday(0)) + "";

		// Offsets 0–4, 5–7 and 8–10 expect a string laid out like yyyy-MM-dd; a shorter string
		// makes substring throw.
		String year = mStarttime.substring(0, 4);
		String month = mStarttime.substring(5, 7);
		String day = mStarttime.substring(8, 10);

		String endyear = mEndtime.substring(0, 4);
		String endmonth = mEndtime.substring(5, 7);
		String endday = mEndtime.substring(8, 10);
		mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-"
				+ endyear + "年" + endmonth + "月" + endday + "日");
	}

	/**
	 * Sends "sort" as chancemoney for the chart. getPicCustomerListener puts mSortParams back
	 * before it chains requestCustomerList, so the list keeps its own ordering.
	 */
	private void requestPicData() {
		// The chart always ranks by opportunity amount, whatever the list sort is.
		mAbRequestParams.put("sort", "chancemoney");
		mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(
				mAbRequestParams, new getPicCustomerListener(mContext));
	}

	class getPicCustomerListener extends BaseListener {
		/**
		 * Set only once the list request is chained; each request builds a new listener, so the
		 * flag starts false every time.
		 */
		private boolean mListRequested;

		public getPicCustomerListener(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (mServerBigCustomerPicList != null)
				mServerBigCustomerPicList.clear();

			AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
			JSONObject jsonObject = JSON.parseObject(content);

			if (jsonObject != null) {
				// Code "0" carries a server message to show and leaves the flag false, so onFinish
				// closes the dialog too; any code other than "0" or "1" changes nothing.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("1".equals(jsonObject.getString("code"))) {
					AbLogUtil.i(mContext, "获取列表成功");

					JSONArray jsonArray = JSON.parseObject(content).getJSONArray(
							"list");
					// A reply without "list" keeps the cleared or null previous list, so the chart
					// is redrawn with zero bars.
					if (jsonArray != null) {
						mServerBigCustomerPicList = JSON.parseArray(
								jsonArray.toString(), StatisticsCustomer.class);
					}

					mBigCustomerPicList.clear();
					if (mServerBigCustomerPicList != null) {
						mBigCustomerPicList.addAll(mServerBigCustomerPicList);
					}
					setData();
					
					mAbRequestParams.put("sort", mSortParams);
					mListRequested = true;
					// Sends whatever pagenum the parameters hold; every caller of requestPicData
					// after setup resets it to 1 first.
					requestCustomerList();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Nothing is chained on failure, so chart and list keep their previous contents.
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

		@Override
		public void onStart() {
			// The dialog is shared with the list listener: created once, then shown again only
			// when hidden.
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
		 * Leaves the progress dialog up across the chained list request; otherwise closes it.
		 */
		@Override
		public void onFinish() {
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
	}
	
	/**
	 * Builds one bar per customer up to MAX_NUM, labelled TOP1, TOP2 and so on in list order, so
	 * the ranking rests on the server's sort.
	 */
	final void setData() {
		int count;
		if (mBigCustomerPicList != null) {
			if (mBigCustomerPicList.size() > MAX_NUM) {
				count = MAX_NUM;
			} else {
				count = mBigCustomerPicList.size();
			}
		} else {
			return;
		}

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xVals.add("TOP" + (i + 1));
		}
		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		for (int i = 0; i < count; i++) {
			float val1 = 0;
			try {
				// Amounts arrive as strings; a null or non-numeric value throws here and that bar
				// is drawn at 0 instead of dropping the whole chart.
				val1 = Float.parseFloat(mBigCustomerPicList.get(i).getChancemoney());
			} catch (Exception e) {
				
			}
			// The x index i ties each bar to the label "TOP" + (i + 1).
			yVals1.add(new BarEntry(val1, i));
		}

		BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
		set1.setBarSpacePercent(35f);
		set1.setColor(mResources.getColor(R.color.o_f0840b));

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		data.setDrawValues(false);
		data.setValueTextSize(10f);

		mChart.setData(data);
		mChart.animateY(1000);
		
		mChart.setHighlightEnabled(false);
		mChart.invalidate();
	}

	// 加载更多
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {

		// The page is advanced before the request; onFailure in getCustomerListener steps it back,
		// so a failed page 3 leaves mCurrentPage at 2 and the next footer load retries page 3.
		mCurrentPage++;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		requestCustomerList();
	}

	/**
	 * Sends whatever the shared parameters hold at that moment, including the current sort and
	 * page.
	 */
	final void requestCustomerList() {
		mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(
				mAbRequestParams, new getCustomerListener(mContext));
	}

	class getCustomerListener extends BaseListener {

		public getCustomerListener(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (mServerBigCustomertList != null)
				mServerBigCustomertList.clear();

			AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
			JSONObject jsonObject = JSON.parseObject(content);

			if (jsonObject != null) {
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
				} else if ("1".equals(jsonObject.getString("code"))) {
					AbLogUtil.i(mContext, "获取列表成功");

					JSONArray jsonArray = JSON.parseObject(content).getJSONArray(
							"list");
					if (jsonArray != null) {
						mServerBigCustomertList = JSON.parseArray(
								jsonArray.toString(), StatisticsCustomer.class);
					}

					// Page 1 replaces the whole list, rebuilding the header first; later pages
					// append after the rows already shown.
					if (mCurrentPage == 1){
						mBigCustomertList.clear();
						StatisticsCustomer statisticsCustomer = new StatisticsCustomer();
						statisticsCustomer.setCustomername("客户名称");
						statisticsCustomer.setListusername("所属销售");
						statisticsCustomer.setChancemoney("机会金额");
						statisticsCustomer.setAgreementmoney("合同金额");
						mBigCustomertList.add(statisticsCustomer);
					}

					// An empty or missing page adds nothing, but the adapter is still notified.
					if (mServerBigCustomertList != null
							&& mServerBigCustomertList.size() > 0) {
						mBigCustomertList.addAll(mServerBigCustomertList);
					}
					mBigCustomerAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
			// Page 1 is never rolled back, so the counter stays at least 1.
			if (mCurrentPage > 1) {
				mCurrentPage--;
				mAbRequestParams.put("pagenum", mCurrentPage + "");
			}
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

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Ends the footer-loading state after every list request, including ones not started
			// by a footer load.
			mAbPullToRefreshView.onFooterLoadFinish();
		}
	}

	/**
	 * Drops the reference only when the popup was showing; a popup that is not showing stays
	 * referenced.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null) {
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				mPopWindow = null;
			}
		}
	}

	/**
	 * 按时间排序
	 */
	@OnClick(R.id.sorttime)
	public void clickTime(View view) {
		// Highlights the time button, resets to page 1 and re-requests only the list sorted by
		// "createtime"; the chart is left as is because it always sorts by amount.
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.c_ff9900));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.c_999999));

		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		mSortParams = "createtime";
		mAbRequestParams.put("sort", mSortParams);
		requestCustomerList();
	}

	/**
	 * 按机会金额排序
	 */
	@OnClick(R.id.sortmoney)
	public void clickMoney(View view) {
		// Mirror of clickTime: highlights the money button and re-requests page 1 of the list
		// sorted by "chancemoney".
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.c_999999));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.c_ff9900));

		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		mSortParams = "chancemoney";
		mAbRequestParams.put("sort", mSortParams);
		requestCustomerList();
	}

	/**
	 * 选择查询日期
	 */
	public void selectDate(int id) {
		// Each preset ends today: index 0 starts 29 days back for 30 days, 1 starts 89 back for 90
		// days, 2 starts 179 back for 180 days. Any other index only stores itself and resets the
		// page, with no request.
		mTypeSeclectItem = id;
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		switch (id) {
		case 0:
			// 设置30天时间
			mStarttime = (DateUtil.nDaysAftertoday(-29)) + "";
			mEndtime = (DateUtil.nDaysAftertoday(0)) + "";

			// These assign the fields declared after this method, not locals.
			year = mStarttime.substring(0, 4);
			month = mStarttime.substring(5, 7);
			day = mStarttime.substring(8, 10);
			endyear = mEndtime.substring(0, 4);
			endmonth = mEndtime.substring(5, 7);
			endday = mEndtime.substring(8, 10);

			mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-"
					+ endyear + "年" + endmonth + "月" + endday + "日");

			// Only the dates change; customer and salesperson filters from the filter screen stay
			// in the parameters.
			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);

			// The chart request chains page 1 of the list with mSortParams restored.
			requestPicData();
			break;
		case 1:
			// 设置90天时间
			mStarttime = (DateUtil.nDaysAftertoday(-89)) + "";
			mEndtime = (DateUtil.nDaysAftertoday(0)) + "";

			year = mStarttime.substring(0, 4);
			month = mStarttime.substring(5, 7);
			day = mStarttime.substring(8, 10);
			endyear = mEndtime.substring(0, 4);
			endmonth = mEndtime.substring(5, 7);
			endday = mEndtime.substring(8, 10);

			mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-"
					+ endyear + "年" + endmonth + "月" + endday + "日");

			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);

			requestPicData();
			break;
		case 2:
			// 设置180天时间
			mStarttime = (DateUtil.nDaysAftertoday(-179)) + "";
			mEndtime = (DateUtil.nDaysAftertoday(0)) + "";

			year = mStarttime.substring(0, 4);
			month = mStarttime.substring(5, 7);
			day = mStarttime.substring(8, 10);
			endyear = mEndtime.substring(0, 4);
			endmonth = mEndtime.substring(5, 7);
			endday = mEndtime.substring(8, 10);

			mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-"
					+ endyear + "年" + endmonth + "月" + endday + "日");

			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);

			requestPicData();
			break;
		default:
			break;
		}
	}

	/**
	 * Scratch fields for date parts, written and read only inside selectDate.
	 */
	private String year;
	private String month;
	private String day;
	private String endyear;
	private String endmonth;
	private String endday;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_CONDITION:
			// Cancelled or empty results leave all filters unchanged.
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// Every filter field is replaced by the returned extras, including a null for
					// any extra the screen did not set.
					mCustomerName = data.getStringExtra("customername");
					mSearchlistuserName = data
							.getStringExtra("searchlistusername");
					mStarttime = data.getStringExtra("starttime");
					mEndtime = data.getStringExtra("endtime");
					mType = data.getStringExtra("type");
					mCustomerid = data.getStringExtra("customerid");
					mSearchlistuserid = data.getStringExtra("searchlistuserid");

					// The displayed range uses the first ten characters of each returned time.
					String year = mStarttime.substring(0, 4);
					String month = mStarttime.substring(5, 7);
					String day = mStarttime.substring(8, 10);

					String endyear = mEndtime.substring(0, 4);
					String endmonth = mEndtime.substring(5, 7);
					String endday = mEndtime.substring(8, 10);

					mTimeStageText.setText(year + "年" + month + "月" + day + "日"
							+ "-" + endyear + "年" + endmonth + "月" + endday
							+ "日");

					// Only the first ten characters are sent, so anything after them in the
					// returned value never reaches the server.
					mAbRequestParams.put("startdate", mStarttime.substring(0,
							10));
					mAbRequestParams.put("enddate", mEndtime.substring(0, 10));

					// Type "1" selects money order and "2" time order; any other value keeps the
					// current sort and button colours.
					if ("1".equals(mType)) {
						mSortParams = "chancemoney";
						mSortTimeBtn.setTextColor(mResources
								.getColor(R.color.c_999999));
						mSortMoneyBtn.setTextColor(mResources
								.getColor(R.color.c_ff9900));
					} else if ("2".equals(mType)) {
						mSortParams = "createtime";
						mSortTimeBtn.setTextColor(mResources
								.getColor(R.color.c_ff9900));
						mSortMoneyBtn.setTextColor(mResources
								.getColor(R.color.c_999999));
					}

					// Stored in the shared parameters, so later presets, sorts and pages stay
					// filtered.
					mAbRequestParams.put("customerid", mCustomerid);
					mAbRequestParams.put("searchlistuserid", mSearchlistuserid);

					mCurrentPage = 1;
					mAbRequestParams.put("pagenum", mCurrentPage + "");
					// Reloads the chart, which then chains page 1 of the list with the sort chosen
					// above.
					requestPicData();
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends page tracking under the same name onResume starts it with, keeping the pair
		// matched.
		MobclickAgent.onPageEnd("BigCustomerChanceFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BigCustomerChanceFragment");
	}
	
	@Override
	public String getFragmentName() {
		// Same name as the one used for page tracking in onResume and onPause.
		return "BigCustomerChanceFragment";
	}
}
