/*
 * Shows a sales ranking screen: a bar chart of the first five members by opportunity amount, above
 * a paged member list sorted by amount or by creation time. Every request uses one shared
 * parameter set, mAbRequestParams, which the period picker, the filter screen result, the sort
 * buttons and footer paging each edit before calling a loader. The chart loader runs first with
 * the sort forced to chancemoney. On success it restores the list sort and chains the list loader,
 * so one progress dialog spans both requests. A page-1 reload rebuilds the list from a title row;
 * later pages append to it.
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
 * Registers itself as the footer-load listener in onCreateView, so pulling up past the end of the
 * list calls onFooterLoad for the next page.
 */
public class SaleRankingChanceFragment extends BaseFragment implements
		OnFooterLoadListener {

	/**
	 * Returned by getFragmentName.
	 */
	private static final String TAG = "SaleRankingChanceFragment";

	// 柱状图最多显示数量
	private static final int MAX_NUM = 5;

	@ViewInject(R.id.chart)
	private BarChart mChart;

	/**
	 * Period labels for the popup; their positions are the values selectDate switches on and
	 * mTypeSeclectItem stores.
	 */
	private List<String> mTitleList;
	// 时间段选择器
	private PopupWindow mPopWindow;
	// 返回的数据
	List<Member> mSaleUserPicList;
	/**
	 * Raw chart rows parsed from the latest reply. They are cleared at the start of each success
	 * and copied into mSaleUserPicList, which is what setData reads.
	 */
	List<Member> mServerSaleUserPicList;

	// 返回的数据
	List<Member> mSaleUserList;
	// 返回的数据
	List<Member> mServerSaleUserList;

	@ViewInject(R.id.mListView)
	private NoScrollListView mListView;

	// 排序的值转为接口需要的值
	String mSortParams = "chancemoney";
	// 翻页的页码
	int mCurrentPage = 1;
	// 本地选择时间
	private int mTypeSeclectItem = 0;

	// 选择时间段的按钮
	@ViewInject(R.id.seleteTimeText)
	private TextView mSeleteTimeText;
	// 时间段
	@ViewInject(R.id.timeStageText)
	private TextView mTimeStageText;
	// 按做单时间
	@ViewInject(R.id.sortTimeBtn)
	private TextView mSortTimeBtn;
	// 按机会金额
	@ViewInject(R.id.sortMoneyBtn)
	private TextView mSortMoneyBtn;
	// 全局变量上下文
	Context mContext;
	// 资源
	private Resources mResources;

	// 上拉加载
	@ViewInject(R.id.scrollview)
	ScrollView mScrollview;
	/**
	 * Looked up by hand in onCreateView rather than injected; its footer spinner is ended in the
	 * list loader's onFinish.
	 */
	MyPullToRefreshView mAbPullToRefreshView;

	/**
	 * One dialog shared by both loaders, created on first use and then reused, so the chained list
	 * request finds it already showing.
	 */
	public Dialog mDialog;

	/**
	 * Both strings are read by substring at 0–4, 5–7 and 8–10, so they must begin in yyyy-MM-dd
	 * form and hold at least ten characters, or substring throws.
	 */
	private String mStarttime;
	private String mEndtime;
	/**
	 * These fields are written only by selectDate; onActivityResult and initTime use local
	 * variables with the same names instead.
	 */
	private String year;
	private String month;
	private String day;
	private String endyear;
	private String endmonth;
	private String endday;

	/**
	 * Set from the filter screen: "1" picks the chancemoney list sort, "2" picks createtime. It is
	 * also sent back to that screen when it reopens.
	 */
	private String mType;
	private String mCustomerName;
	private String mSearchlistuserName;

	private QKYApplication mQkyApplication;

	AbRequestParams mAbRequestParams;

	/**
	 * Default to "0" and are put into the request parameters only after a filter result arrives.
	 */
	private String mCustomerid = "0";
	private String mSearchlistuserid = "0";

	/**
	 * Request code for the filter screen, matched by the case in onActivityResult.
	 */
	private static final int SELECT_CONDITION = 1;

	TitlePopwindowAdapter mTitlePopwindowAdapter;

	SaleRankingAdapter mSaleRankingAdapter;
	/**
	 * Stays null when the host is not SaleRankingActivity; period taps then only move the popup's
	 * selection.
	 */
	SaleRankingActivity mActivity;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_CONDITION:// 筛选条件结果
			if (resultCode == Activity.RESULT_OK) {

				// A non-OK result or a null Intent leaves all filter state as it was and sends no
				// request.
				if (data != null) {
					mCustomerName = data.getStringExtra("customername");
					mSearchlistuserName = data
							.getStringExtra("searchlistusername");

					mStarttime = data.getStringExtra("starttime");
					mEndtime = data.getStringExtra("endtime");

					mType = data.getStringExtra("type");
					mCustomerid = data.getStringExtra("customerid");
					mSearchlistuserid = data.getStringExtra("searchlistuserid");

					// 初始化时间
					String year = mStarttime.substring(0, 4);
					String month = mStarttime.substring(5, 7);
					String day = mStarttime.substring(8, 10);

					String endyear = mEndtime.substring(0, 4);
					String endmonth = mEndtime.substring(5, 7);
					String endday = mEndtime.substring(8, 10);

					mTimeStageText.setText(year + "年" + month + "月" + day + "日"
							+ "-" + endyear + "年" + endmonth + "月" + endday
							+ "日");

					// Only the first ten characters, the yyyy-MM-dd part, are sent here, while
					// initParams and selectDate put the strings in whole.
					mAbRequestParams.put("startdate", mStarttime.substring(0,
							10));
					mAbRequestParams.put("enddate", mEndtime.substring(0, 10));
					// Any other type keeps the previous mSortParams and button colours.
					if ("1".equals(mType)) {
						mSortParams = "chancemoney";
						mSortTimeBtn.setTextColor(mResources
								.getColor(R.color.black));
						mSortMoneyBtn.setTextColor(mResources
								.getColor(R.color.font_blue));
					} else if ("2".equals(mType)) {
						mSortParams = "createtime";
						mSortTimeBtn.setTextColor(mResources
								.getColor(R.color.font_blue));
						mSortMoneyBtn.setTextColor(mResources
								.getColor(R.color.black));
					}
					mAbRequestParams.put("customerid", mCustomerid);
					mAbRequestParams.put("searchlistuserid", mSearchlistuserid);

					// Back to page 1, so the list loader takes its rebuild branch instead of
					// appending to old rows.
					mCurrentPage = 1;
					mAbRequestParams.put("pagenum", mCurrentPage + "");

					// 重新获取数据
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mResources is already set here because onCreate runs before onCreateView. Pull-down
		// refresh is turned off, so the footer load is the only gesture.
		View view = inflater.inflate(R.layout.saletrend_main_fragment_layout,
				container, false);
		// 下拉刷新上拉加载
		mAbPullToRefreshView = (MyPullToRefreshView) view
				.findViewById(R.id.mAbPullToRefreshView);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				mResources.getDrawable(R.drawable.pull_to_refresh_progress));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				mResources.getDrawable(R.drawable.pull_to_refresh_progress));
		mAbPullToRefreshView.setPullRefreshEnable(false);
		return view;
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
		// mContext and mResources are cached here for every later lifecycle step, starting with
		// onCreateView.
		mContext = this.getActivity();
		mResources = mContext.getResources();
		if (getActivity() instanceof SaleRankingActivity) {
			mActivity = (SaleRankingActivity) getActivity();
		}
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 此处拿到在xml文件中定义的控件id
		ViewUtils.inject(this, view);
		// Injection must come before these calls, since they touch mChart and mTimeStageText.
		// initTime must also precede initParams, which reads mStarttime and mEndtime.
		initChart();
		initList();
		// 时间
		initTime();
		// 初始化请求参数
		initParams();

		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.font_blue));

		// The adapter wraps mSaleUserList itself, so the loaders mutate that list and call
		// notifyDataSetChanged rather than replacing it; initList must run first.
		mSaleRankingAdapter = new SaleRankingAdapter(mContext,
				R.layout.saletrend_listivew_list_item_layout, mSaleUserList);
		mSaleRankingAdapter.setType(0);
		mListView.setAdapter(mSaleRankingAdapter);
		// First load: chart request, then the chained list request.
		requestPicData();
	}

	// 初始化请求参数
	private void initParams() {
		// The cached identity is loaded from DbUtil once if the application field is null. If it
		// is still null, userid and listid are left out of every request.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		/**
		 * 用户ID
		 */
		if ((mQkyApplication.mIdentityList != null)
				&& (mQkyApplication.mIdentityList.getIdentity() != null)) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
		}
		/**
		 * 组织ID
		 */
		if ((mQkyApplication.mIdentityList != null)
				&& (mQkyApplication.mIdentityList.getSocial() != null)) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		mAbRequestParams.put("startdate", mStarttime);
		mAbRequestParams.put("enddate", mEndtime);
		// Matches the default mSortParams, so the first list loads sorted by amount.
		mAbRequestParams.put("sort", "chancemoney");

	}

	private void initTime() {
		// Today minus 29 days through today is a 30-day window counting both ends. It is the same
		// window selectDate uses for position 0, matching mTypeSeclectItem's default of 0.
		mStarttime = DateUtil.nDaysAftertoday(-29) + "";
		mEndtime = DateUtil.nDaysAftertoday(0) + "";
		String year = mStarttime.substring(0, 4);
		String month = mStarttime.substring(5, 7);
		String day = mStarttime.substring(8, 10);
		String endyear = mEndtime.substring(0, 4);
		String endmonth = mEndtime.substring(5, 7);
		String endday = mEndtime.substring(8, 10);
		mTimeStageText.setText(year + "年" + month + "月" + day + "日" + "-"
				+ endyear + "年" + endmonth + "月" + endday + "日");
	}

	final void requestCustomerList() {
		mQkyApplication.mQkyHttpConfig.qkyGetSaleUserlist(mAbRequestParams,
				new BaseListener(mContext) {
					@Override
					public void onStart() {
						// 显示进度框
						// 创建ProgressDialog对象
						if (mDialog == null) {
							// Dialog shown only if not already visible, so the chained call from
							// requestPicData does not stack a second one.
							mDialog = QkyCommonUtils
									.createProgressDialog(mContext, "加载中..");
							// 显示进度框
							mDialog.show();
						} else {
							if (!mDialog.isShowing()) {
								// 显示进度框
								mDialog.show();
							}
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Clears the previous reply's rows. If the new reply has no "list" array,
						// the cleared list stays empty and nothing is appended.
						if (mServerSaleUserList != null) {
							mServerSaleUserList.clear();
						}
						AbLogUtil.i(mContext, "mAbRequestParams = "
								+ mAbRequestParams.getParamString());
						JSONObject mJSONObject = JSON.parseObject(content);
						if (mJSONObject != null) {
							// 失败
							if ("0".equals(mJSONObject.getString("code"))) {
								// 错误信息
								String errorInfo = mJSONObject
										.getString("msg");
								// Codes other than "0" and "1" change neither the list nor the
								// screen.
								AbToastUtil.showToast(mContext, errorInfo);
							} else if ("1".equals(mJSONObject.getString("code"))) {
								// 成功
								AbLogUtil.i(mContext, "获取列表成功");
								JSONArray mJsonArray = JSON.parseObject(content)
										.getJSONArray("list");
								if (mJsonArray != null) {
									mServerSaleUserList = JSON
											.parseArray(
													mJsonArray.toString(),
													Member.class);
								}
								// A page-1 reload empties the list and re-adds the title row. For
								// example, a page-1 reply of 10 rows leaves 11 entries, and a
								// page-2 reply of 10 more makes 21.
								if (mCurrentPage == 1) {
									mSaleUserList.clear();
									Member mMember = new Member();
									mMember.setUser_name("销售");
									mMember.setCustomernum("客户数量");
									mMember.setChancemoney("机会金额");
									mMember.setAgreementmoney("合同金额");
									mSaleUserList.add(mMember);
								}
								// 列表数据
								if ((mServerSaleUserList != null)
										&& (mServerSaleUserList.size() > 0)) {
									mSaleUserList.addAll(mServerSaleUserList);
								}

								mSaleRankingAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(int error, String content,
							Throwable cause) {
						super.onFailure(error, content, cause);
						AbLogUtil.i(mContext, "获取失败");
						AbLogUtil.i(mContext, "statusCode" + error);
						// Undoes the increment made in onFooterLoad so the next pull asks for the
						// same page again; page 1 is never lowered.
						if (mCurrentPage > 1) {
							mCurrentPage--;
						}
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						// Runs after success or failure. It closes the dialog opened by either
						// loader and always ends the footer spinner, even when there is no dialog.
						try {
							if (mDialog != null) {
								// 取消显示进度框
								mDialog.dismiss();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						mAbPullToRefreshView.onFooterLoadFinish();
					}

				});
	}

	/**
	 * Loads the chart data sorted by chancemoney, then chains the list request. Its own
	 * onFinish leaves the dialog open so the list request can close it; it is dismissed here only
	 * on a code "0" reply or a failure.
	 */
	private void requestPicData() {
		// Forced for the chart request only; mSortParams still holds the list sort, which is put
		// back before the chained call.
		mAbRequestParams.put("sort", "chancemoney");
		mQkyApplication.mQkyHttpConfig.qkyGetSaleUserlist(mAbRequestParams,
				new BaseListener(mContext) {

					@Override
					public void onStart() {
						// 显示进度框
						// 创建ProgressDialog对象
						if (mDialog == null) {
							mDialog = QkyCommonUtils
									.createProgressDialog(mContext, "加载中..");
							// 显示进度框
							mDialog.show();
						} else {
							if (!mDialog.isShowing()) {
								// 显示进度框
								mDialog.show();
							}
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (mServerSaleUserPicList != null) {
							mServerSaleUserPicList.clear();
						}
						AbLogUtil.i(mContext, "mAbRequestParams = "
								+ mAbRequestParams.getParamString());
						JSONObject mJSONObject = JSON.parseObject(content);
						if (mJSONObject != null) {
							// 失败
							if ("0".equals(mJSONObject.getString("code"))) {
								// 错误信息
								String errorInfo = mJSONObject
										.getString("msg");
								AbToastUtil.showToast(mContext, errorInfo);

								try {
									if (mDialog != null) {
										// 取消显示进度框
										mDialog.dismiss();
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							} else if ("1".equals(mJSONObject.getString("code"))) {
								// 成功
								AbLogUtil.i(mContext, "获取列表成功");
								JSONArray mJsonArray = JSON.parseObject(content)
										.getJSONArray("list");
								if (mJsonArray != null) {
									mServerSaleUserPicList = JSON
											.parseArray(
													mJsonArray.toString(),
													Member.class);
								}

								// The chart data is replaced wholesale on each success, never
								// appended.
								mSaleUserPicList.clear();
								// 列表数据
								if (mServerSaleUserPicList != null) {
									mSaleUserPicList
											.addAll(mServerSaleUserPicList);
								}

								// Redraws the chart from the rows just stored, before the list
								// request starts.
								setData();
								// Restores the list sort before the chained list request. Without
								// this, the list would come back sorted by chancemoney.
								mAbRequestParams.put("sort", mSortParams);

								// 获取数据
								requestCustomerList();
							}
						}
					}

					@Override
					public void onFailure(int error, String content,
							Throwable cause) {
						// On failure the chain stops here, so the list keeps its previous rows.
						super.onFailure(error, content, cause);
						AbLogUtil.i(mContext, "获取失败");
						AbLogUtil.i(mContext, "statusCode" + error);

						try {
							if (mDialog != null) {
								// 取消显示进度框
								mDialog.dismiss();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// 进度框由列表请求关闭
					@Override
					public void onFinish() {
					}

				});
	}

	/**
	 * Sets the chart up once as a display-only view: zoom, highlighting and the legend are off,
	 * labels sit at the bottom and the right axis is hidden.
	 */
	private void initChart() {
		mChart.setDescription("");
		mChart.setNoDataText("");
		mChart.setNoDataTextDescription(mResources
				.getString(R.string.frag_nostatistics_str1));

		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		mChart.setMaxVisibleValueCount(60);
		mChart.setDrawValuesForWholeStack(true);
		// scaling can now only be done on x- and y-axis separately
		mChart.setPinchZoom(false);

		mChart.setDrawBarShadow(false);

		mChart.setHighlightEnabled(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setDrawHighlightArrow(false);

		mChart.setDrawGridBackground(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setDrawGridLines(false);

		mChart.getAxisLeft().setDrawGridLines(false);
		mChart.getAxisRight().setEnabled(false);

		mChart.setScaleYEnabled(false);

		mChart.setScaleXEnabled(false);
		mChart.getLegend().setEnabled(false); // 设置比例图是否显示

	}

	// 初始化List
	private void initList() {
		// A Member holding column-title strings is kept as row 0. The list loader re-adds it on
		// every page-1 reload.
		mSaleUserPicList = new ArrayList<Member>();
		mSaleUserList = new ArrayList<Member>();
		Member mMember = new Member();
		mMember.setUser_name("销售");
		mMember.setCustomernum("客户总数");
		mMember.setChancemoney("机会金额");
		mMember.setAgreementmoney("合同金额");
		mSaleUserList.add(mMember);

		mTitleList = new ArrayList<String>();
		mTitleList.add(mResources.getString(R.string.saletrend_str4));
		mTitleList.add(mResources.getString(R.string.saletrend_str6));
		mTitleList.add(mResources.getString(R.string.saletrend_str5));
	}

	// 时间范围
	@OnClick(R.id.seleteTimeText)
	private void clickSelectTime(View view) {
		// The popup and its adapter are rebuilt on each click.
		View contentView = View.inflate(mContext,
				R.layout.trend_sort_method_layout, null);
		ListView tabItemList = (ListView) contentView.findViewById(R.id.mListView);

		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
				R.layout.title_popwindow_item_layout, mTitleList);
		tabItemList.setAdapter(mTitlePopwindowAdapter);
		// Preselects the row saved in mTypeSeclectItem.
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();

		ImageView mImageView = (ImageView) contentView
				.findViewById(R.id.saletrend_tipImageView);
		mImageView.setBackgroundColor(mResources
				.getColor(R.color.dark_gray));
		tabItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				// Only forwards the position to the host activity; this fragment's selectDate runs
				// only if that activity calls it.
				if (mActivity != null) {
					mActivity.selectDate(position);
				}
				dimissPopupWindow();
			}
		});

		// 确定PopupWindow的尺寸
		AbViewUtil.measureView(contentView);
		// 宽度额外加30dp
		int popWidth = contentView.getMeasuredWidth()
				+ DensityUtil.dip2px(mContext, 30f);
		int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		mPopWindow = new PopupWindow(contentView, popWidth, popHeight);
		// A negative y offset of 12dp lifts the popup up onto the button's bottom edge.
		int deltaY = DensityUtil.dip2px(mContext, 12f);
		// Centres the popup under the button. For example, a 200px button and a 300px popup give x
		// = (200 − 300) / 2 = −50, shifting the popup 50px left.
		int x = (mSeleteTimeText.getMeasuredWidth() - popWidth) / 2;
		mPopWindow.setBackgroundDrawable(mResources
				.getDrawable(R.drawable.bg_popup));
		// Focusable, plus outside touch and the background set above, lets a tap outside close the
		// popup.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mSeleteTimeText, x, -deltaY);
		// 设置popWindow关闭监听器
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	// 获取柱状图需要的数据
	final void setData() {
		// Caps the bars at MAX_NUM: a list of 8 gives 5 bars, a list of 3 gives 3, and an empty
		// list gives an empty chart.
		if (mSaleUserPicList != null) {
			int min = MAX_NUM;
			if (mSaleUserPicList.size() > MAX_NUM) {
				min = MAX_NUM;
			} else {
				min = mSaleUserPicList.size();
			}
			ArrayList<String> xVals = new ArrayList<String>();

			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
			for (int i = 0; i < min; i++) {
				xVals.add(mSaleUserPicList.get(i).getUser_name());
				float val = 0;
				// A null or non-numeric amount throws inside parseFloat and is drawn as a
				// zero-height bar instead of aborting the chart.
				try {
					val = Float.parseFloat(mSaleUserPicList.get(i)
							.getChancemoney());
				} catch (Exception e) {
					val = 0;
				}
				// The x index i pairs each bar with the label at the same position in xVals.
				entries.add(new BarEntry(val, i));
			}

			BarDataSet dataSet = new BarDataSet(entries, "DataSet");

			dataSet.setBarSpacePercent(35f);
			dataSet.setColor(mResources.getColor(R.color.phone_common_border));
			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

			dataSets.add(dataSet);

			BarData data = new BarData(xVals, dataSets);
			// The numbers above the bars are hidden.
			data.setDrawValues(false);
			data.setValueTextSize(10f);
			mChart.setData(data);
			mChart.animateY(1000);
			mChart.setHighlightEnabled(false);
			mChart.invalidate();
		}
	}

	// 更多筛选
	@OnClick(R.id.saletrend_moreScreenTextView)
	private void clickSaletrendMoreScreen(View view) {
		// Passes the current filter state so the filter screen opens with it; its result comes
		// back under SELECT_CONDITION.
		Intent mIntent = new Intent(mContext,
				StatisticsScreenConditionActivity.class);
		mIntent.putExtra("type", mType);
		mIntent.putExtra("starttime", mStarttime);
		mIntent.putExtra("endtime", mEndtime);
		mIntent.putExtra("customerid", mCustomerid);
		mIntent.putExtra("searchlistuserid", mSearchlistuserid);
		mIntent.putExtra("customername", mCustomerName);
		mIntent.putExtra("searchlistusername", mSearchlistuserName);
		this.getActivity().startActivityForResult(mIntent, SELECT_CONDITION);
	}

	// 按做单时间
	@OnClick(R.id.sortTimeBtn)
	public void clickTime(View view) {
		// Reloads only the list from page 1; the chart keeps its chancemoney ranking.
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.font_blue));
		mSortMoneyBtn.setTextColor(mResources.getColor(R.color.black));

		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		mSortParams = "createtime";
		mAbRequestParams.put("sort", mSortParams);
		// 获取数据
		requestCustomerList();
	}

	// 按机会金额
	@OnClick(R.id.sortMoneyBtn)
	public void clickMoney(View view) {
		mSortTimeBtn.setTextColor(mResources.getColor(R.color.black));
		mSortMoneyBtn.setTextColor(mResources
				.getColor(R.color.font_blue));

		// Same as clickTime but sorts the list by chancemoney; the chart is not reloaded.
		mCurrentPage = 1;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		mSortParams = "chancemoney";
		mAbRequestParams.put("sort", mSortParams);
		// 获取数据
		requestCustomerList();
	}

	/**
	 * 关闭PopupWindow
	 */
	public void dimissPopupWindow() {
		// The reference is dropped after dismissal; the next click builds a new popup anyway.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("SaleRankingChanceFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SaleRankingChanceFragment");
	}

	/**
	 * Positions 0, 1 and 2 set windows of 30, 90 and 180 days ending today. Each resets the page
	 * to 1 and reloads the chart, then the list. Any other position only records mTypeSeclectItem.
	 */
	public void selectDate(int position) {
		mTypeSeclectItem = position;
		switch (position) {
		case 0:
			// 最近一个月
			mCurrentPage = 1;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
			mStarttime = DateUtil.nDaysAftertoday(-29) + "";
			mEndtime = DateUtil.nDaysAftertoday(0) + "";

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
		case 1:
			// 最近三个月
			mCurrentPage = 1;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
			mStarttime = DateUtil.nDaysAftertoday(-89) + "";
			mEndtime = DateUtil.nDaysAftertoday(0) + "";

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
			// 最近6个月
			mCurrentPage = 1;
			mAbRequestParams.put("pagenum", mCurrentPage + "");
			mStarttime = DateUtil.nDaysAftertoday(-179) + "";
			mEndtime = DateUtil.nDaysAftertoday(0) + "";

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
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Posted so the scroll to the top runs after the re-shown view has been laid out.
			mScrollview.post(new Runnable() {
				@Override
				public void run() {
					mScrollview.smoothScrollTo(0, 0);
				}
			});
		}
	}

	// 上拉加载
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// Requests the next page with the current sort and dates. On failure onFailure rolls the
		// page back.
		mCurrentPage++;
		mAbRequestParams.put("pagenum", mCurrentPage + "");
		// 获取数据
		requestCustomerList();
	}

}
