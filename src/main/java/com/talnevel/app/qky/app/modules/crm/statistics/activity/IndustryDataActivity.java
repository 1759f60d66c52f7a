/*
 * Shows customers broken down by industry or by region as a pie chart, with a paged customer table
 * below it. onCreate reads the "type" extra (0 for industry, anything else for region) and sets up
 * the title bar, chart, table and request parameters. It then sends the aggregate request; when
 * that succeeds, setData draws the chart and requestCustomerList fetches page 1 of the customers.
 * Pulling up the footer asks for the next page. Both requests share mAbRequestParams, whose
 * pagenum follows currentPage. The progress dialog opened by the first request is closed either by
 * that request's failure paths or by the customer request's onFinish.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.statistics.IndustryData;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.modules.charts.animation.Easing;
import com.talnevel.app.qky.app.modules.charts.charts.PieChart;
import com.talnevel.app.qky.app.modules.charts.components.Legend;
import com.talnevel.app.qky.app.modules.charts.components.Legend.LegendPosition;
import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.data.PieData;
import com.talnevel.app.qky.app.modules.charts.data.PieDataSet;
import com.talnevel.app.qky.app.modules.charts.utils.PercentFormatter;
import com.talnevel.app.qky.app.modules.crm.statistics.adapter.IndustryDataAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业数据 = IndustryData
 */
public class IndustryDataActivity extends BaseActivity implements
		OnFooterLoadListener {
	/**
	 * 当前的页数
	 */
	private int currentPage = 1;
	/** 标题 */
	private AbTitleBar mAbTitleBar;
	/**
	 * Set to this in onCreate before any init method runs; initChart, initTitleBar and initParams
	 * all dereference it, so that order must hold.
	 */
	Context mContext;
	@ViewInject(R.id.chart1)
	private PieChart mChart;
	@ViewInject(R.id.list)
	private NoScrollListView mListView;

	// 行业/地区数据列表
	List<IndustryData> mIndustryList;
	/**
	 * The adapter's backing list: index 0 is the fixed caption row from initList, and each loaded
	 * page is appended after it; it is never cleared.
	 */
	List<StatisticsCustomer> mCustomerList;
	// 数据
	List<IndustryData> mServerIndustryList;
	/**
	 * Holds only the most recently parsed page and is reassigned on every successful customer
	 * response.
	 */
	List<StatisticsCustomer> mServerCustomerList;
	// Adapter
	IndustryDataAdapter mIndustryDataAdapter;
	// 下拉框
	MyPullToRefreshView mAbPullToRefreshView;
	// 进入类型 0 行业数据进入方式 1 地理位置进入方式
	private int mTypeParams = 0;
	/**
	 * Created lazily in the aggregate request's onStart and dismissed by whichever callback ends
	 * the loading sequence.
	 */
	public Dialog mDialog;

	/**
	 * Reads resources through mContext, so it must run after mContext is set. A hole radius of 50
	 * inside a transparent circle of 53 turns the pie into a ring.
	 */
	private void initChart() {
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setNoDataText("");
		mChart.setNoDataTextDescription(mContext.getResources().getString(
				R.string.qky_app_nocharts_warning));
		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);

		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setHoleRadius(50f);
		mChart.setTransparentCircleRadius(53f);

		mChart.setDrawCenterText(false);

		mChart.setRotationAngle(270);
		// disable rotation of the chart by touch
		mChart.setRotationEnabled(false);
		mChart.setDrawSliceText(false);
		mChart.setCenterText("");

		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart.getLegend();
		l.setPosition(LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);

		l.setTextSize(13f);
		l.setTextColor(mContext.getResources().getColor(
				R.color.qky_app_textcolor3));
	}

	/**
	 * Builds the caption row as an ordinary StatisticsCustomer so it sits at position 0, ahead of
	 * every server row.
	 */
	private void initList() {
		mIndustryList = new ArrayList<IndustryData>();
		mCustomerList = new ArrayList<StatisticsCustomer>();
		
		StatisticsCustomer mStatisticsCustomer = new StatisticsCustomer();
		mStatisticsCustomer.setCustomername("客户名称");
		mStatisticsCustomer.setStatus("客户状态");
		mStatisticsCustomer.setIndustry("所属行业");
		mStatisticsCustomer.setProvince("所在地区");
		
		mCustomerList.add(mStatisticsCustomer);
		mServerCustomerList = new ArrayList<StatisticsCustomer>();
	}

	/**
	 * 初始化参数
	 */
	private void initParams() {
		// Loads the identity list from the local database only when the application has none
		// cached. userid and listid are added only when their sub-objects exist; otherwise the
		// request is sent without them.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid",mQkyApplication.mIdentityList.getIdentity().getUserid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
		}
		// Values are sent as strings; pagenum starts at 1, and later page changes overwrite this
		// same key.
		mAbRequestParams.put("type", mTypeParams + "");
		mAbRequestParams.put("pagenum", currentPage + "");
		mAbRequestParams.put("sort", "createtime");// 排序sort=”createtime”
	}

	/**
	 * 初始化头标题
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();

		// Type 0 selects the industry title; any other value selects the region title.
		if (mTypeParams == 0) {
			mAbTitleBar.setTitleText(R.string.qky_app_industry_header);
		} else {
			mAbTitleBar.setTitleText(R.string.qky_app_location_header);
		}
		mAbTitleBar
				.setTitleBarBackground(R.drawable.qky_app_title_shap);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.qky_app_whitecolor));
		mAbTitleBar
				.setLogo(R.drawable.qky_app_title_back_button);
		ImageView mAddImageView = new ImageView(mContext);
		mAddImageView
				.setImageResource(R.drawable.qky_app_statistics_bar);
		mAbTitleBar.addRightView(mAddImageView);
	}

	/**
	 * Rounds half-up to one decimal using the float's exact binary value, for example 33.333332f
	 * becomes 33.3.
	 */
	private float formatFloatNum(float mNumber) {
		return new BigDecimal(mNumber).setScale(1, BigDecimal.ROUND_HALF_UP)
				.floatValue();// 保留1位小数的float(四舍五入)
	}

	/**
	 * 获取客户列表
	 */
	final void requestCustomerList() {
		mQkyApplication.mQkyHttpConfig.qkyStatisticsCustomerList(
				mAbRequestParams, new BaseListener(mContext) {
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
						// Runs after both success and failure, so it always stops the footer
						// spinner and closes the dialog opened by the aggregate request.
						mAbPullToRefreshView.onFooterLoadFinish();
						try {
							if (mDialog != null) {
								mDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// 网络错误
						AbLogUtil.i(mContext, "获取失败");
						AbLogUtil.i(mContext, "statusCode" + statusCode + "");
						// Steps the page back so the next footer pull asks for the same page
						// again; page 1 is never decremented.
						if (currentPage > 1) {
							currentPage--;
							mAbRequestParams.put("pagenum", currentPage + "");
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (mServerCustomerList != null) {
							mServerCustomerList.clear();
						}
						AbLogUtil.i(mContext, "mAbRequestParams = "
								+ mAbRequestParams.getParamString());
						JSONObject mObject = JSON.parseObject(content);
						if (mObject != null) {
							// Code "0" is a server-reported failure: its msg is shown and the page
							// is rolled back as on a network error. Code "1" is success, and any
							// other code is ignored.
							if ("0".equals(mObject.getString("code"))) {
								AbToastUtil.showToast(mContext,
										mObject.getString("msg"));
								if (currentPage > 1) {
									currentPage--;
									mAbRequestParams.put("pagenum", currentPage + "");
								}
							} else if ("1".equals(mObject.getString("code"))) {
								AbLogUtil.i(mContext, "获取客戶列表成功");
								JSONArray mJsonArray = JSON.parseObject(content)
										.getJSONArray("list");
								if (mJsonArray != null) {
									mServerCustomerList = JSON
											.parseArray(
													mJsonArray.toString(),
													StatisticsCustomer.class);
								}

								if (mServerCustomerList != null) {
									int size = mServerCustomerList.size();
									// An empty page adds no rows and does not roll back
									// currentPage.
									if (mServerCustomerList.size() > 0) {
										mCustomerList
												.addAll(mServerCustomerList);
										mIndustryDataAdapter
												.notifyDataSetChanged();
									}
								}
							}
						}
					}

				});
	}

	// type=0时为行业数据，1时为地区数据
	final void setData() {
		// Makes one entry per mIndustryList row, with getNum as the value and the row index as the
		// x index, and keeps fNum as the total for the percentages.
		ArrayList<Entry> entries = new ArrayList<Entry>();
		int size = mIndustryList.size();
		float fNum = 0;
		for (int i = 0; i < size; i++) {
			Entry mEntry = new Entry(mIndustryList.get(i).getNum(), i);
			entries.add(mEntry);
			fNum += mEntry.getVal();
		}
		ArrayList<String> xVals = new ArrayList<String>();

		PercentFormatter percentFormatter = new PercentFormatter();
		float allNum = 0;
		// Each label is the percentage followed by the industry name (type 0) or the province name
		// (otherwise).
		if (mTypeParams == 0) {
			for (int i = 0; i < size; i++) {
				if (fNum != 0) {
					// The last slice takes 100 minus the sum of the rounded earlier percentages,
					// so the labels add up to 100. For counts 1,1,1, the first two are 33.3 each
					// and the last is 100 − 66.6 = 33.4. With a single row, that row gets 100.
					if (i == (size - 1))//最后一位为100减去之前按位求和的百分比
					{
						float allPercent = 100.0f - allNum;
						// 最后一位百分比减去合计
						xVals.add(percentFormatter
								.getFormattedValue(allPercent)
								+ " "
								+ mIndustryList.get(i).getIndustry());
					} else {
						float fPercent = (entries.get(i).getVal() / fNum) * 100;
						xVals.add(percentFormatter.getFormattedValue(formatFloatNum(fPercent))
								+ " "
								+ mIndustryList.get(i).getIndustry());
						allNum += formatFloatNum(fPercent);
					}
				} else {
					// When every count is zero, fNum is 0, so labels carry only the name and no
					// division happens.
					xVals.add(mIndustryList.get(i).getIndustry());
				}
			}
		} else {
			for (int i = 0; i < size; i++) {
				if (fNum != 0) {
					if (i == (size - 1))//最后一位为100减去之前按位求和的百分比
					{
						float allPercent = 100.0f - allNum;
						// 最后一位百分比减去合计
						xVals.add(percentFormatter
								.getFormattedValue(allPercent)
								+ " "
								+ mIndustryList.get(i).getProvince());
					} else {
						float fPercent = (entries.get(i).getVal() / fNum) * 100;
						xVals.add(percentFormatter.getFormattedValue(formatFloatNum(fPercent))
								+ " "
								+ mIndustryList.get(i).getProvince());
						allNum += formatFloatNum(fPercent);
					}
				} else {
					xVals.add(mIndustryList.get(i).getProvince());
				}
			}
		}

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		// Six colours are taken from resources in a fixed order and assigned to slices by the data
		// set.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(getResources().getColor(
				R.color.qky_app_dmp_customer_statu1));
		colors.add(getResources().getColor(
				R.color.qky_app_dmp_customer_statu2));
		colors.add(getResources().getColor(
				R.color.qky_app_dmp_customer_statu3));
		colors.add(getResources().getColor(
				R.color.qky_app_dmp_customer_statu4));
		colors.add(getResources().getColor(
				R.color.qky_app_dmp_customer_statu5));
		colors.add(getResources().getColor(
				R.color.qky_app_dmp_customer_statu6));

		dataSet.setColors(colors);

		// xVals are paired with entries by index. Because slice values are not drawn, the
		// percentages appear only through the xVals label text.
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		data.setDrawValues(false);// false隐藏百分比
		mChart.setData(data);

		// undo all highlights
		mChart.highlightValues(null);

		mChart.invalidate();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.qky_app_act_industry);

		ViewUtils.inject(this); // 注入view和事件

		// A missing "type" extra falls back to 0, the industry view.
		Intent mIntent = getIntent();
		if (mIntent != null) {
			mTypeParams = mIntent.getIntExtra("type", 0);
		}
		mContext = this;

		mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		// Pull-down refresh is off; the footer load is the only way to fetch more rows.
		mAbPullToRefreshView.setPullRefreshEnable(false);

		initTitleBar();

		initChart();

		initList();
		initParams();
		// The adapter wraps mCustomerList itself, so addAll followed by notifyDataSetChanged is
		// enough to show new rows.
		mIndustryDataAdapter = new IndustryDataAdapter(mContext,
				R.layout.qky_app_statistics_adapter_industry, mCustomerList);
		mIndustryDataAdapter.setType(mTypeParams);
		mListView.setAdapter(mIndustryDataAdapter);

		// Requests the aggregate counts with page 1 parameters. Its onFinish does nothing, so on
		// success the dialog stays open until the chained customer request finishes.
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerbyIndustryList(
				mAbRequestParams, new BaseListener(mContext) {
					@Override
					public void onStart() {
						// Reuses an existing dialog and only shows it if it is hidden.
						if (mDialog == null) {
							mDialog = QkyCommonUtils.createProgressDialog(
									mContext, "加载中..");
							mDialog.show();
						} else {
							if (!mDialog.isShowing()) {
								mDialog.show();
							}
						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// 网络错误
						AbLogUtil.i(mContext, "获取失败");
						AbLogUtil.i(mContext, "statusCode" + statusCode + "");
						try {
							if (mDialog != null) {
								mDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (mServerIndustryList != null) {
							mServerIndustryList.clear();
						}
						AbLogUtil.i(mContext, "mAbRequestParams = "
								+ mAbRequestParams.getParamString());
						JSONObject mObject = JSON.parseObject(content);
						if (mObject != null) {
							if ("0".equals(mObject.getString("code"))) {
								AbToastUtil.showToast(mContext,
										mObject.getString("msg"));
								try {
									if (mDialog != null) {
										mDialog.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if ("1".equals(mObject.getString("code"))) {
								AbLogUtil.i(mContext, "获取列表成功");
								JSONArray mJsonArray = JSON.parseObject(content)
										.getJSONArray("list");
								if (mJsonArray != null) {
									mServerIndustryList = JSON
											.parseArray(
													mJsonArray.toString(),
													IndustryData.class);
								}

								// The chart data is replaced only when the response has rows; an
								// empty list leaves the chart as it was.
								if (mServerIndustryList != null) {
									int size = mServerIndustryList.size();
									if (mServerIndustryList.size() > 0) {
										mIndustryList.clear();
										mIndustryList
												.addAll(mServerIndustryList);
										setData();
										mServerIndustryList.clear();
									}
								}
								// Chained after code "1" whatever the list size, so page 1 of
								// customers always follows a successful aggregate request.
								requestCustomerList();
							}
						}
					}
				});
	}

	/**
	 * 上拉加载下一页客户列表
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// Advances the page before the request; the failure and code "0" paths undo this
		// increment.
		currentPage++;
		mAbRequestParams.put("pagenum", currentPage + "");
		requestCustomerList();
	}
}
