/*
 * Shows sales users ranked by contract amount as a bar chart of up to five entries above a paged
 * table. Every full reload calls requestPicData, whose listener draws the chart and then calls
 * requestCustomerList. That request's listener fills the table and closes the progress dialog.
 * Both listeners write directly into this fragment's package-visible fields: mAbRequestParams,
 * mCurrentPage, mSortParams, mDialog and the member lists. That one mutable parameter set carries
 * the date range, filters, sort and page number into every request. The range comes from three
 * preset spans or from the screen-condition activity. The sort buttons and footer paging reload
 * only the table.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.talnevel.app.qky.app.modules.charts.components.XAxis.XAxisPosition;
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

/**
 * 按照合同金额统计
 */
public class SaleRankingAgreeementFragment extends BaseFragment implements
		OnFooterLoadListener {

	private static final String TAG = "SaleRankingAgreeementFragment";

	SaleRankingActivity mActivity;
	Context mContext;
	private Resources mResources;

	/**
	 * Index of the preset range last picked, used to highlight that row when the popup reopens.
	 */
	private int mTypeSeclectItem = 0;

	private static final int MAX_NUM = 5;

	private QKYApplication mQkyApplication;
	@ViewInject(R.id.mListView)
	private NoScrollListView mListView;
	public Dialog mDialog;
	MyPullToRefreshView mAbPullToRefreshView;
	SaleRankingAdapter mSaleRankingAdapter;
	/**
	 * Rows bound to the table adapter. Index 0 is always a header row, so server rows start at
	 * index 1.
	 */
	List<Member> mSaleUserList;
	List<Member> mServerSaleUserList;
	List<Member> mSaleUserPicList;
	/**
	 * Only the table keeps accumulating across pages; the two chart lists hold just the latest
	 * response.
	 */
	List<Member> mServerSaleUserPicList;
	@ViewInject(R.id.chart)
	private BarChart mChart;
	private static final int SELECT_CONDITION = 1;

	private PopupWindow mPopWindow;
	private List<String> mTitleList;
	TitlePopwindowAdapter mTitlePopwindowAdapter;

	/**
	 * Table sort order that survives requestPicData, which overwrites the "sort" parameter with
	 * "agreementmoney" for the chart.
	 */
	String mSortParams = "agreementmoney";

	/**
	 * Created once in onCreate and mutated in place, so every request sends whatever keys were
	 * last put.
	 */
	AbRequestParams mAbRequestParams;
	/**
	 * Page of the table to fetch next. Reset to 1 on any new range or sort, and rolled back by
	 * SaleUserListener when a page fails.
	 */
	int mCurrentPage = 1;
	@ViewInject(R.id.mScrollView)
	ScrollView mScrollview;

	private String mStarttime;
	private String mEndtime;
	/**
	 * "0" is sent for customer and user filters until the screen-condition activity returns
	 * something else.
	 */
	private String mCustomerid = "0";
	private String mSearchlistuserid = "0";
	private String mType;
	private String mCustomerName;
	private String mSearchlistuserName;

	@ViewInject(R.id.mRankingByAgree)
	private TextView mSeleteTimeText;

	/**
	 * Builds a new popup on every tap, listing the three preset ranges, and shows it under the
	 * range label.
	 */
	@OnClick(R.id.mRankingByAgree)
	private void clickSelectTime(View v) {

		View rootView = View.inflate(mContext, R.layout.popup_listview, null);

		ListView listView = (ListView) rootView.findViewById(R.id.mListView);
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
				R.layout.popup_list_item, mTitleList);
		listView.setAdapter(mTitlePopwindowAdapter);
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();

		ImageView arrowImage = (ImageView) rootView.findViewById(R.id.mArrow);
		arrowImage.setBackgroundColor(mResources
				.getColor(R.color.qky_app_stress_color_bg_graygray));

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				// The chosen position goes to the hosting SaleRankingActivity, when there is one,
				// rather than straight to selectDate here.
				if (mActivity != null) {
					mActivity.selectDate(position);
				}

				dimissPopupWindow();
			}
		});

		// The view must be measured before getMeasuredWidth returns a usable width for sizing the
		// popup.
		AbViewUtil.measureView(rootView);

		int popupWidth = rootView.getMeasuredWidth()
				+ DensityUtil.dip2px(mContext, 30.0F);

		mPopWindow = new PopupWindow(rootView, popupWidth,
				LayoutParams.WRAP_CONTENT);
		// Centres the popup under the label. For example, a 200 px label and a 260 px popup give
		// (200 - 260) / 2 = -30, shifting it 30 px left.
		int sepLeftToScreen = (mSeleteTimeText.getMeasuredWidth() - popupWidth) / 2;
		// Used negated below, so the popup is pulled 12 dp up over the label's bottom edge.
		int sepBottomToText = DensityUtil.dip2px(mContext, 12);

		@SuppressLint("NewApi")
		Drawable bgDrawable = mResources.getDrawable(R.drawable.popwindow_bg);
		mPopWindow.setBackgroundDrawable(bgDrawable);
		// Focusable plus outside-touchable with a background lets a tap outside or the back key
		// close the popup.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mSeleteTimeText, sepLeftToScreen,
				-sepBottomToText);

		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

	}

	/**
	 * Dropping the reference after dismissing is harmless, because clickSelectTime builds a fresh
	 * popup each time.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/**
	 * Switches the table to creation-time order starting from page 1. The chart is not reloaded
	 * because it always ranks by amount.
	 */
	@OnClick(R.id.mSortTimeBtn)
	public void clickTime(View v) {

		mSortTimeBtn.setTextColor(mResources
				.getColor(R.color.qky_app_stress_color_bg_green));
		mSortMoneyBtn.setTextColor(mResources
				.getColor(R.color.qky_app_stress_color_bg_gray));
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		mAbRequestParams.put("sort", "createtime");
		// Stored as well, so the next chart reload restores this order for the table.
		mSortParams = "createtime";

		requestCustomerList();

	}

	/**
	 * Switches the table back to contract-amount order from page 1, again without reloading the
	 * chart.
	 */
	@OnClick(R.id.mSortMoneyBtn)
	public void clickMoney(View v) {
		mSortTimeBtn.setTextColor(mResources
				.getColor(R.color.qky_app_stress_color_bg_gray));
		mSortMoneyBtn.setTextColor(mResources
				.getColor(R.color.qky_app_stress_color_bg_green));

		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		mAbRequestParams.put("sort", "agreementmoney");
		mSortParams = "agreementmoney";

		requestCustomerList();

	}

	/**
	 * Opens the filter screen preloaded with the current filters.
	 */
	@OnClick(R.id.mMoreScreen)
	private void clickSaletrendMoreScreen(View v) {
		Intent intent = new Intent(mContext,
				StatisticsScreenConditionActivity.class);
		intent.putExtra("type", mType);
		intent.putExtra("starttime", mStarttime);
		intent.putExtra("endtime", mEndtime);
		intent.putExtra("customerid", mCustomerid);
		intent.putExtra("searchlistuserid", mSearchlistuserid);
		intent.putExtra("customername", mCustomerName);
		intent.putExtra("searchlistusername", mSearchlistuserName);
		// Started from the host activity, so the SELECT_CONDITION result reaches onActivityResult
		// here only by way of that activity.
		getActivity().startActivityForResult(intent, SELECT_CONDITION);
	}

	private String mEndday;
	private String mEndyear;
	private String mEndmonth;
	private String mDay;
	private String mYear;
	private String mMonth;
	@ViewInject(R.id.mSortTimeBtn)
	private TextView mSortTimeBtn;
	@ViewInject(R.id.mSortMoneyBtn)
	private TextView mSortMoneyBtn;

	@ViewInject(R.id.mSelectTime)
	private TextView mTimeStageText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host activity doubles as the Context for dialogs, toasts and resources.
		mContext = getActivity();
		mResources = mContext.getResources();
		if (getActivity() instanceof SaleRankingActivity) {
			mActivity = (SaleRankingActivity) getActivity();
		}
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		// Built once here, before any view exists, so initParams and every later request share the
		// same instance.
		mAbRequestParams = new AbRequestParams();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_sale_ranking, container, false);
		mAbPullToRefreshView = (MyPullToRefreshView) view
				.findViewById(R.id.pull_refresh_list);

		// 设置上自动加载
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				mResources
						.getDrawable(R.drawable.progress_circular_orblue_small));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				mResources
						.getDrawable(R.drawable.progress_circular_orblue_small));
		mAbPullToRefreshView.setPullRefreshEnable(false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Injection must come first, because initChart and initTime use the injected chart and
		// label.
		ViewUtils.inject(this, view);

		initChart();
		// The list must exist before the adapter below is built on mSaleUserList.
		initList();
		initTime();
		// Runs after initTime, because it copies mStarttime and mEndtime into the request.
		initParams();

		mSortMoneyBtn.setTextColor(mResources
				.getColor(R.color.qky_app_stress_color_bg_green));

		mSaleRankingAdapter = new SaleRankingAdapter(mContext,
				R.layout.item_sale_ranking, mSaleUserList);
		mSaleRankingAdapter.setType(1);
		mListView.setAdapter(mSaleRankingAdapter);

		// Starts the chart-then-table chain. "pagenum" has not been put yet, so the first table
		// request goes without it.
		requestPicData();
	}

	/**
	 * Sets the default range to today and the 29 days before it, and shows it on the label.
	 */
	private void initTime() {
		mStarttime = DateUtil.nDaysAftertoday(-29) + "";
		mEndtime = DateUtil.nDaysAftertoday(0) + "";

		// The substrings take the year, month and day by position and need a yyyy-MM-dd shaped
		// value of at least 10 characters.
		String year = mStarttime.substring(0, 4);
		String month = mStarttime.substring(5, 7);
		String day = mStarttime.substring(8, 10);

		String mYearEnd = mEndtime.substring(0, 4);
		String mMonthEnd = mEndtime.substring(5, 7);
		String mDayEnd = mEndtime.substring(8, 10);

		mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-"
				+ mYearEnd + "年" + mMonthEnd + "月" + mDayEnd + "日");
	}

	private void initParams() {
		// Loads the identity from the local database into the application-wide cache when nothing
		// is cached yet.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		// userid and listid are added only when the identity has those parts, so a missing part
		// leaves the key unset rather than null.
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
		mAbRequestParams.put("sort", "agreementmoney");
	}

	private void initList() {

		mSaleUserPicList = new ArrayList<Member>();
		mSaleUserList = new ArrayList<Member>();

		// Header row shown as the table's first line, reusing the Member fields as column titles.
		Member member0 = new Member();
		member0.setUser_name("销售");
		member0.setCustomernum("客户总数");
		member0.setChancemoney("机会金额");
		member0.setAgreementmoney("合同金额");

		mSaleUserList.add(member0);

		// The order here must match selectDate: positions 0, 1 and 2 are the 30, 90 and 180 day
		// spans.
		mTitleList = new ArrayList<String>();
		mTitleList.add(mResources
				.getString(R.string.qky_app_customer_select_time_1));
		mTitleList.add(mResources
				.getString(R.string.qky_app_customer_select_time_3));
		mTitleList.add(mResources
				.getString(R.string.qky_app_customer_select_time_6));
	}

	private void initChart() {

		mChart.setDescription("");
		mChart.setNoDataText("");
		mChart.setNoDataTextDescription(mResources
				.getString(R.string.qky_app_pic_no_data));

		// Sets value-label and highlight options once, so setData only swaps the data.
		mChart.setMaxVisibleValueCount(60);
		mChart.setDrawValuesForWholeStack(true);
		// scaling can now only be done on x- and y-axis separately
		mChart.setPinchZoom(false);

		mChart.setDrawBarShadow(false);
		mChart.setHighlightEnabled(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setDrawHighlightArrow(false);

		mChart.setDrawGridBackground(false);

		XAxis xl = mChart.getXAxis();
		xl.setPosition(XAxisPosition.BOTTOM);
		xl.setSpaceBetweenLabels(0);
		xl.setDrawGridLines(false);

		mChart.getAxisLeft().setDrawGridLines(false);

		mChart.getAxisRight().setEnabled(false);

		// 防止拖拽缩放
		mChart.setScaleYEnabled(false);
		mChart.setScaleXEnabled(false);

		mChart.getLegend().setEnabled(false);
	}

	/**
	 * Called by PicSaleUserListener to draw one bar per user, for at most the first five users.
	 */
	final void setData() {
		if (mSaleUserPicList != null) {
			// Caps the bar count at five. For example, 8 users give 5 bars, 3 users give 3 and an
			// empty list gives an empty chart.
			int count = mSaleUserPicList.size()>5?5:mSaleUserPicList.size();

			ArrayList<String> xVals = new ArrayList<String>();

			ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

			for (int i = 0; i < count; i++) {
				xVals.add(mSaleUserPicList.get(i).getUser_name());

				float value = 0f;

				// A missing or non-numeric amount throws inside parseFloat and is caught, so that
				// user's bar is drawn at 0.
				try {
					value = Float.parseFloat(mSaleUserPicList.get(i)
							.getAgreementmoney());
				} catch (Exception e) {

				}
				// The x index i ties each bar to the name at the same position in xVals.
				yVals1.add(new BarEntry(value, i));

			}

			BarDataSet dataSet = new BarDataSet(yVals1, "DataSet");

			dataSet.setBarSpacePercent(35f);

			dataSet.setColor(mResources
					.getColor(R.color.qky_app_stress_color_bg_blue));

			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(dataSet);

			BarData data = new BarData(xVals, dataSets);
			data.setDrawValues(false);

			data.setValueTextSize(10f);
			mChart.setData(data);

			mChart.animateY(1000);
			mChart.setHighlightEnabled(false);
			mChart.invalidate();
		}

	}

	/**
	 * Fetches one table page with the current parameters. SaleUserListener replaces the rows on
	 * page 1 and appends them on later pages.
	 */
	final void requestCustomerList() {
		mQkyApplication.mQkyHttpConfig.qkyGetSaleUserlist(mAbRequestParams,
				new SaleUserListener(this, mContext));
	}
	
	
	private void requestPicData() {
		// The chart always ranks by contract amount, whatever the table's sort is.
		// PicSaleUserListener puts mSortParams back before the table request.
		mAbRequestParams.put("sort", "agreementmoney");
		mQkyApplication.mQkyHttpConfig.qkyGetSaleUserlist(mAbRequestParams,
				new PicSaleUserListener(this, mContext));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_CONDITION:
			if (resultCode == Activity.RESULT_OK) {
				// Takes the filters chosen on the screen-condition activity, redraws the label and
				// reloads both chart and table from page 1.
				if (data != null) {
					mCustomerName = data.getStringExtra("customername");
					mSearchlistuserName = data
							.getStringExtra("searchlistusername");
					mStarttime = data.getStringExtra("starttime");
					mEndtime = data.getStringExtra("endtime");
					mType = data.getStringExtra("type");
					mCustomerid = data.getStringExtra("customerid");
					mSearchlistuserid = data.getStringExtra("searchlistuserid");

					// Like initTime, this needs both returned times to hold at least 10 characters
					// in yyyy-MM-dd form.
					String year = mStarttime.substring(0, 4);
					String month = mStarttime.substring(5, 7);
					String day = mStarttime.substring(8, 10);

					String endyear = mEndtime.substring(0, 4);
					String endmonth = mEndtime.substring(5, 7);
					String endday = mEndtime.substring(8, 10);

					mTimeStageText.setText(year + "年" + month + "月" + day + "日"
							+ "-" + endyear + "年" + endmonth + "月" + endday
							+ "日");

					// Only the leading yyyy-MM-dd part is sent, so any time of day in the returned
					// strings is dropped.
					mAbRequestParams.put("startdate",
							mStarttime.substring(0, 10));
					mAbRequestParams.put("enddate", mEndtime.substring(0, 10));

					// Type "1" keeps amount order and "2" switches to creation-time order. Any
					// other value leaves the previous sort and button colours.
					if ("1".equals(mType)) {
						mSortParams = "agreementmoney";

						mSortTimeBtn.setTextColor(mResources
								.getColor(R.color.qky_app_stress_color_bg_gray));
						mSortMoneyBtn
								.setTextColor(mResources
										.getColor(R.color.qky_app_stress_color_bg_green));

					} else if ("2".equals(mType)) {
						mSortParams = "createtime";
						mSortTimeBtn
								.setTextColor(mResources
										.getColor(R.color.qky_app_stress_color_bg_green));
						mSortMoneyBtn
								.setTextColor(mResources
										.getColor(R.color.qky_app_stress_color_bg_gray));

					}

					mAbRequestParams.put("customerid", mCustomerid);
					mAbRequestParams.put("searchlistuserid", mSearchlistuserid);
					mCurrentPage = 1;
					mAbRequestParams.put("pagenum", mCurrentPage + "");
					// mSortParams was set above, so the table request chained after the chart uses
					// the new sort.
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
	 * Applies a preset range for popup positions 0, 1 and 2: today plus 29, 89 or 179 earlier
	 * days. It resets paging and reloads chart and table.
	 */
	public void selectDate(int position) {

		// Recorded before the switch, so even an unknown position becomes the popup's highlighted
		// row.
		mTypeSeclectItem = position;

		switch (position) {
		case 0:

			mStarttime = DateUtil.nDaysAftertoday(-29) + "";
			mEndtime = DateUtil.nDaysAftertoday(0) + "";

			mYear = mStarttime.substring(0, 4);
			mMonth = mStarttime.substring(5, 7);
			mDay = mStarttime.substring(8, 10);

			mEndyear = mEndtime.substring(0, 4);
			mEndmonth = mEndtime.substring(5, 7);
			mEndday = mEndtime.substring(8, 10);

			mTimeStageText.setText(mYear + "年" + mMonth + "月" + mDay + "日" + "-"
					+ mEndyear + "年" + mEndmonth + "月" + mEndday + "日");

			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);
			mCurrentPage = 1;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
			requestPicData();

			break;
		case 1:
			mStarttime = DateUtil.nDaysAftertoday(-89) + "";
			mEndtime = DateUtil.nDaysAftertoday(0) + "";

			mYear = mStarttime.substring(0, 4);
			mMonth = mStarttime.substring(5, 7);
			mDay = mStarttime.substring(8, 10);

			mEndyear = mEndtime.substring(0, 4);
			mEndmonth = mEndtime.substring(5, 7);
			mEndday = mEndtime.substring(8, 10);

			mTimeStageText.setText(mYear + "年" + mMonth + "月" + mDay + "日" + "-"
					+ mEndyear + "年" + mEndmonth + "月" + mEndday + "日");

			mAbRequestParams.put("startdate", mStarttime);
			mAbRequestParams.put("enddate", mEndtime);
			mCurrentPage = 1;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
			requestPicData();

			break;
		case 2:
			mStarttime = DateUtil.nDaysAftertoday(-179) + "";
			mEndtime = DateUtil.nDaysAftertoday(0) + "";

			mYear = mStarttime.substring(0, 4);
			mMonth = mStarttime.substring(5, 7);
			mDay = mStarttime.substring(8, 10);

			mEndyear = mEndtime.substring(0, 4);
			mEndmonth = mEndtime.substring(5, 7);
			mEndday = mEndtime.substring(8, 10);

			mTimeStageText.setText(mYear + "年" + mMonth + "月" + mDay + "日" + "-"
					+ mEndyear + "年" + mEndmonth + "月" + mEndday + "日");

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

	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		mCurrentPage++;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		requestCustomerList();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Posted so the scroll runs after the re-shown view has been laid out.
			mScrollview.post(new Runnable() {

				@Override
				public void run() {
					mScrollview.smoothScrollTo(0, 0);
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Paired with onPageEnd in onPause under the same TAG name, so each visible period is
		// recorded as one page view.
		MobclickAgent.onPageStart(getFragmentName());
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(getFragmentName());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
}
