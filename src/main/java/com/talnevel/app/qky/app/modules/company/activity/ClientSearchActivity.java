/*
 * Runs a company search screen: the user picks filters (contact type, registered capital,
 * industry, headcount, region) in separate picker screens, and the results come back through
 * onActivityResult into string parameters on the base activity's shared request params. The first
 * search starts from the OK button. After a search has returned at least one company, each new
 * filter choice re-runs the search automatically. The pull view's header refresh fetches page 1
 * and its footer load fetches the next page, both through the same HTTP call.
 * SearchCompanyListener parses the JSON reply, appends pages into a staging list, copies that into
 * the adapter's list, and rolls mCurrentPage back when a page brings nothing.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.company.Company;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.company.adapter.CompanyAdapter;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现客户
 */
public class ClientSearchActivity extends BaseActivity implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	/**
	 * Used both as the Umeng page name in onResume/onPause and as the log tag in
	 * SearchCompanyListener.onSuccess.
	 */
	public static final String TAG = "ClientSearchActivity";
	private AbTitleBar mAbTitleBar;
	Context mContext;
	// 联系方式
	private static final int SELECTCONTACT = 0;
	@ViewInject(R.id.contact_type_textview)
	private TextView mContactTypeText;
	// 注册资金
	private static final int SELECTTUROVER = 1;
	@ViewInject(2131231242)
	private TextView mRegistCapitalText;
	// 所属行业
	private static final int SELECTINDUSTRY = 2;
	// 公司人数
	private static final int SELECTNUMBER = 3;
	@ViewInject(R.id.personnum_select_textview)
	private TextView mPersonnumText;
	// 地区
	private static final int SELECTADDRESS = 4;
	@ViewInject(R.id.address_select_textview)
	private TextView mAddressSelectText;
	/**
	 * Handed to the region picker as the current choice; "全国" is mapped to an empty province
	 * parameter, so the default means no region filter.
	 */
	private String selectedAddress = "全国";
	/**
	 * Stays null until the headcount picker first returns, so that picker is first opened with a
	 * null extra.
	 */
	private String selectedNumber = null;
	/**
	 * 确定搜索
	 */
	@ViewInject(R.id.ok_btn)
	Button mOkBtn;
	/**
	 * header refresh和load more
	 */
	MyPullToRefreshView mAbPullToRefreshView;
	/**
	 * 分页每页显示的数量
	 */
	private static final int PAGESIZE = 20;
	/**
	 * 当前页
	 */
	int mCurrentPage = 1;
	/**
	 * 搜索的公司列表
	 */
	@ViewInject(R.id.searchresult_layout)
	LinearLayout mSearchResultLayout;
	@ViewInject(R.id.listview)
	private NoScrollListView mListView;
	/**
	 * mCompanyList is the adapter's backing list and is only refilled by copying mTempCompanyList,
	 * which collects every page fetched since the last page-1 load.
	 */
	List<Company> mCompanyList;
	List<Company> mTempCompanyList;
	CompanyAdapter mCompanyAdapter;
	/**
	 * 服务端返回的公司列表
	 */
	List<Company> mServerCompanyList;

	/**
	 * 是否是第一次搜索
	 */
	boolean isFirstSearch = true;

	/**
	 * Each selection list is passed to its picker as an extra and replaced by the list that picker
	 * returns, so a picker reopens with the previous choice.
	 */
	private ArrayList<WhetherSelect> mContactTypeSelectList;
	private ArrayList<WhetherSelect> mRegisteredCapitalSelectList;
	private ArrayList<WhetherSelect> mIndustrySelectList;
	/**
	 * 手机：1 电话：2 邮箱：3
	 */
	private String mContactTypeParams = "0";
	/**
	 * 公司人数
	 */
	private String mCompanyPersonNumParams = "";
	/**
	 * 注册资金
	 */
	private String mRegisteredCapitalParams = "";
	/**
	 * 省
	 */
	private String mProvinceParams = "";

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.ClientSearchActivity_activity_name);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white_text));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView rightImageView = new ImageView(mContext);
		rightImageView.setImageResource(R.drawable.title_iv_right1);
		mAbTitleBar.addRightView(rightImageView);

	}

	/**
	 * 地区、注册资金、公司人数是否至少选择了一个
	 */
	private boolean isIllegelParams() {
		// True when at least one of region, capital or headcount is non-empty; contact type is not
		// counted, since it defaults to "0" and can never be empty.
		return !TextUtils.isEmpty(mProvinceParams)
				|| !TextUtils.isEmpty(mRegisteredCapitalParams)
				|| !TextUtils.isEmpty(mCompanyPersonNumParams);
	}

	/**
	 * 点击搜索
	 */
	@OnClick(R.id.ok_btn)
	public void clickOk(View v) {
		// Without any of the three filters no request is sent and the OK button stays visible.
		if (!isIllegelParams()) {
			AbToastUtil.showToast(this.mContext, "地区，注册资金或公司人数至少选择一个");
			return;
		}

		// All four current filters are written again here because the picker handlers only store
		// their own key.
		mAbRequestParams.put("cont", mContactTypeParams);
		mAbRequestParams.put("province", mProvinceParams);
		mAbRequestParams.put("turnover", mRegisteredCapitalParams);
		mAbRequestParams.put("personnum", mCompanyPersonNumParams);
		// Starts a header refresh on the pull view, whose registered listener is this activity's
		// onHeaderRefresh, which sends the page-1 request.
		mAbPullToRefreshView.headerRefreshing();
		// The listener shows the button again on failure or an empty result while isFirstSearch is
		// still true.
		mOkBtn.setVisibility(View.GONE);
	}

	/**
	 * 选择公司所在省份
	 */
	@OnClick(R.id.address_textview)
	private void selectAddress(View v) {
		// The region picker gets the current region string and returns a single string under the
		// same key; see the SELECTADDRESS case.
		Intent intent = new Intent(mContext, BySearchCompanyAddressActivity.class);
		intent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST, selectedAddress);
		startActivityForResult(intent, SELECTADDRESS);
	}

	/**
	 * 选择公司人数
	 */
	@OnClick(R.id.personnum_textview)
	private void selectNumber(View v) {
		// Works like selectAddress, but for headcount and with SELECTNUMBER as the request code.
		Intent intent = new Intent(mContext,BySearchCompanyNumberActivity.class);
		intent.putExtra(BySearchCompanyNumberActivity.SELECTNUMBERLIST, selectedNumber);
		startActivityForResult(intent, SELECTNUMBER);
	}

	/**
	 * 选择所属行业
	 */
	@OnClick(R.id.industry_textview)
	private void selectIndustry(View v) {
		// The industry list is sent and received but never written into the request params in this
		// class.
		Intent intent = new Intent(mContext, BySearchCompanyIndustryActivity.class);
		intent.putExtra(BySearchCompanyIndustryActivity.SELECTINDUSTRYLIST,
				mIndustrySelectList);
		startActivityForResult(intent, SELECTINDUSTRY);
	}

	/**
	 * 选择注册资金
	 */
	@OnClick(R.id.registcapital_textview)
	private void selectTurnOver(View v) {

		Intent intent = new Intent(mContext, BySearchCompanyTurnOverActivity.class);
		intent.putExtra(BySearchCompanyTurnOverActivity.SELECTTURNOVERLIST,
				mRegisteredCapitalSelectList);
		startActivityForResult(intent, SELECTTUROVER);
	}

	/**
	 * 选择联系方式
	 */
	@OnClick(R.id.contact_textview)
	private void selectContact(View v) {

		Intent intent = new Intent(mContext,BySearchCompanyContactActivity.class);
		intent.putExtra(BySearchCompanyContactActivity.SELECTCONTACTLIST,
				mContactTypeSelectList);
		startActivityForResult(intent, SELECTCONTACT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every case ignores results other than RESULT_OK, and each body sits in a try whose empty
		// catch drops any failure, such as a bad cast of the returned extra, leaving earlier
		// fields as they were.
		switch (requestCode) {
		case SELECTCONTACT:// 手机：1电话：2邮箱：3
			if (resultCode == RESULT_OK) {
				try {
					if (data != null) {
						if (data.getExtras() != null) {
							mContactTypeSelectList = (ArrayList<WhetherSelect>) data
									.getExtras()
									.get(BySearchCompanyContactActivity.SELECTCONTACTLIST);
							if (mContactTypeSelectList != null) {
								// Joins the selected names with commas, then drops the trailing
								// comma; an empty list gives "".
								StringBuffer contNameSb = new StringBuffer("");
								for (int i = 0; i < mContactTypeSelectList.size(); i++) {
									WhetherSelect whetherSelect = mContactTypeSelectList
											.get(i);
									contNameSb
											.append(whetherSelect.getName())
											.append(",");

								}
								if (contNameSb.length() > 0) {
									contNameSb
											.deleteCharAt(contNameSb.length() - 1);
								}
								mContactTypeText.setText(contNameSb.toString());
								// Each type code is removed and re-appended when its name is
								// present, else just removed. The leading "0" is never removed
								// here. Starting from "0" with 手机 and 邮箱 picked: "0" → "01" → "01"
								// → "013".
								if (contNameSb.toString().contains("手机")) {
									mContactTypeParams = mContactTypeParams
											.replaceAll("1", "");
									mContactTypeParams = mContactTypeParams + "1";
								} else {
									mContactTypeParams = mContactTypeParams
											.replaceAll("1", "");
								}
								if (contNameSb.toString().contains("电话")) {
									mContactTypeParams = mContactTypeParams
											.replaceAll("2", "");
									mContactTypeParams = mContactTypeParams + "2";
								} else {
									mContactTypeParams = mContactTypeParams
											.replaceAll("2", "");
								}
								if (contNameSb.toString().contains("邮箱")) {
									mContactTypeParams = mContactTypeParams
											.replaceAll("3", "");
									mContactTypeParams = mContactTypeParams + "3";
								} else {
									mContactTypeParams = mContactTypeParams
											.replaceAll("3", "");
								}
							} else {
								// A missing list resets the code to "0" and clears the label.
								mContactTypeParams = "0";
								mContactTypeText.setText("");
							}
							mAbRequestParams.put("cont", mContactTypeParams);
							// Before the first non-empty result, choices are only stored. After
							// it, a failed filter check shows a toast and returns without
							// searching, but the new value is already in the params.
							if (!isFirstSearch) {
								if (!isIllegelParams()) {
									AbToastUtil
											.showToast(this.mContext,
													"地区，注册资金或公司人数至少选择一个");
									return;
								}
								mAbPullToRefreshView.headerRefreshing();
							}
						}
					}
				} catch (Exception e) {
				}
			}
			break;
		case SELECTTUROVER:// 注册资金
			if (resultCode == RESULT_OK) {
				try {
					if (data != null) {
						if (data.getExtras() != null) {
							mRegisteredCapitalSelectList = (ArrayList<WhetherSelect>) data
									.getExtras()
									.get(BySearchCompanyTurnOverActivity.SELECTTURNOVERLIST);
							if (mRegisteredCapitalSelectList != null) {
								
								StringBuffer turnOverSb = new StringBuffer("");
								StringBuffer showTextSb = new StringBuffer("");
								for (int i = 0; i < mRegisteredCapitalSelectList
										.size(); i++) {
									WhetherSelect whetherSelect = mRegisteredCapitalSelectList
											.get(i);
									String selectName = whetherSelect.getName();
									// The sent value can differ from the shown label: picking
									// 低于10万 and 超过一亿 sends "0-10万,10000万" but displays
									// "低于10万,超过一亿".
									if ("低于10万".equals(selectName)) {
										turnOverSb.append("0-10万").append(",");
									} else if ("超过一亿".equals(selectName)) {
										turnOverSb.append("10000万").append(",");
									} else {
										turnOverSb.append(selectName).append(",");

									}
									showTextSb.append(selectName).append(",");
								}
								if (turnOverSb.length() > 0) {
									turnOverSb.deleteCharAt(turnOverSb.length() - 1);
								}
								if (showTextSb.length() > 0) {
									showTextSb.deleteCharAt(showTextSb.length() - 1);
								}
								mRegisteredCapitalParams = turnOverSb.toString();
								mRegistCapitalText.setText(showTextSb.toString());
							} else {
								mRegistCapitalText.setText("");
								mRegisteredCapitalParams = "";
							}
							mAbRequestParams.put("turnover",
									mRegisteredCapitalParams);
							if (!isFirstSearch) {
								if (!isIllegelParams()) {
									AbToastUtil
											.showToast(this.mContext,
													"地区，注册资金或公司人数至少选择一个");
									return;
								}
								mAbPullToRefreshView.headerRefreshing();
							}
						}
					}
				} catch (Exception e) {
				}
			}
			break;
		case SELECTINDUSTRY:// 所属行业
			if (resultCode == RESULT_OK) {
				try {
					if (data != null) {
						if (data.getExtras() != null) {
							// Only the list is stored; there is no label update and no automatic
							// re-search for industry.
							mIndustrySelectList = (ArrayList<WhetherSelect>) data
									.getExtras()
									.get(BySearchCompanyIndustryActivity.SELECTINDUSTRYLIST);
						}
					}
				} catch (Exception e) {
				}
			}
			break;
		case SELECTNUMBER: // 公司人数
			if (resultCode == RESULT_OK) {
				try {
					if (data != null) {
						if (data.getExtras() != null) {
							// Read as a single String, unlike the list-based pickers.
							selectedNumber = (String) data.getExtras().get(BySearchCompanyNumberActivity.SELECTNUMBERLIST);
							if (!TextUtils.isEmpty(selectedNumber)) {
								mPersonnumText.setText(selectedNumber);
								// "全国" is shown as the label but sent as an empty headcount, so it
								// does not satisfy isIllegelParams.
								if ("全国".equals(selectedNumber)) {
									mCompanyPersonNumParams = "";
								} else {
									mCompanyPersonNumParams = selectedNumber;
								}

							} else {
								mPersonnumText.setText("");
								mCompanyPersonNumParams = "";
							}
							mAbRequestParams.put("personnum",
									mCompanyPersonNumParams);
							if (!isFirstSearch) {
								if (!isIllegelParams()) {
									AbToastUtil
											.showToast(this.mContext,
													"地区，注册资金或公司人数至少选择一个");
									return;
								}
								mAbPullToRefreshView.headerRefreshing();
							}								
						}
					}
				} catch (Exception e) {
				}
			}
			break;
		case SELECTADDRESS: // 地区
			if (resultCode == RESULT_OK) {
				try {
					if (data != null) {
						if (data.getExtras() != null) {
							// Same handling as headcount: the label shows the choice, "全国" or
							// empty means no province.
							selectedAddress = (String) data.getExtras().get(BySearchCompanyAddressActivity.SELECTADDRESSLIST);
							if (!TextUtils.isEmpty(selectedAddress)) {
								mAddressSelectText.setText(selectedAddress);
								if ("全国".equals(selectedAddress)) {
									mProvinceParams = "";
								} else {
									mProvinceParams = selectedAddress;

								}

							} else {
								mAddressSelectText.setText("");
								mProvinceParams = "";
							}
							mAbRequestParams.put("province", mProvinceParams);
							if (!isFirstSearch) {
								if (!isIllegelParams()) {
									AbToastUtil
											.showToast(this.mContext,
													"地区，注册资金或公司人数至少选择一个");
									return;
								}
								mAbPullToRefreshView.headerRefreshing();
							}
						}
					}
				} catch (Exception e) {
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_client_search);
		ViewUtils.inject(this);
		mContext = this;
		initTitleBar();
		// The pull view is looked up by id instead of being injected; this activity handles both
		// its header and footer callbacks.
		mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		// 关闭刷新下拉
		mAbPullToRefreshView.setPullRefreshEnable(false);
		// Pull-to-refresh stays off, so searches start only from code; onSuccess turns load-more
		// on once enough rows have arrived.
		mAbPullToRefreshView.setLoadMoreEnable(false);
		mCompanyList = new ArrayList<Company>();
		mTempCompanyList = new ArrayList<Company>();
		// The adapter holds mCompanyList itself, so the listener changes that list in place and
		// then calls notifyDataSetChanged.
		mCompanyAdapter = new CompanyAdapter(mContext, R.layout.company_item,
				mCompanyList);
		mListView.setAdapter(mCompanyAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					// The tapped Company is put into the intent whole under "company" for the
					// detail screen.
					Company company = mCompanyAdapter
							.getItem(position);
					Intent intent = new Intent(mContext,CompanyDetailActivity.class);
					intent.putExtra("company", company);
					startActivity(intent);

			}
		});
	}

	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// The page is advanced before the request; the listener steps it back if the request fails
		// or the page comes back empty.
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("pageSize", PAGESIZE + "");
		mQkyApplication.mQkyHttpConfig.qkySearchCompany(mAbRequestParams,
				new SearchCompanyListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		// Resets to page 1 and empties the staging list so the new results do not follow the old
		// ones.
		mCurrentPage = 1;
		mTempCompanyList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("pageSize", PAGESIZE + "");
		mQkyApplication.mQkyHttpConfig.qkySearchCompany(mAbRequestParams,
				new SearchCompanyListener(this, mContext));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session and page tracking are paired with onResume.
		MobclickAgent.onPause(ClientSearchActivity.this);
		MobclickAgent.onPageEnd(TAG);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ClientSearchActivity.this);
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * Static, so it holds the activity only through the explicit field and reaches its fields
	 * directly to update paging, lists and views.
	 */
	static class SearchCompanyListener extends BaseListener {
		final ClientSearchActivity searchActivity;

		public SearchCompanyListener(ClientSearchActivity searchActivity,
				Context context) {
			super(context);
			this.searchActivity = searchActivity;
		}

		@Override
		public void onFailure(int statusCode, String errorResponse,
				Throwable throwable) {
			super.onFailure(statusCode, errorResponse, throwable);
			AbLogUtil.i(searchActivity.mContext, "获取搜索公司列表失败");
			AbLogUtil.i(searchActivity.mContext, "statusCode = " + statusCode);
			// Before any search has shown results the OK button comes back so the user can retry.
			if (searchActivity.isFirstSearch) {
				searchActivity.mOkBtn.setVisibility(View.VISIBLE);
			}
			// A failed load more steps back so the same page is asked for again.
			if (searchActivity.mCurrentPage > 1) {
				searchActivity.mCurrentPage--;
			}

		}

		@Override
		public void onFinish() {
			// Both the header and footer indicators are stopped, since one listener type serves
			// refresh and load-more.
			searchActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
			searchActivity.mAbPullToRefreshView.onFooterLoadFinish();
			// Brings the page back to 1 after a rollback from page 1, such as 1 → 0 after a code
			// "0" reply.
			if (searchActivity.mCurrentPage <= 0) {
				searchActivity.mCurrentPage = 1;
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i(TAG, "requestParams = "
					+ searchActivity.mAbRequestParams
							.getParamString());
			// The previous page's list is emptied first. If the new reply has no "list", it stays
			// empty, so the page is still rolled back below.
			if (searchActivity.mServerCompanyList != null) {
				searchActivity.mServerCompanyList.clear();
			}
			JSONObject result = JSON.parseObject(content);
			if (result != null) {
				// Code "0" carries a server message that is shown as a toast, and the page is
				// rolled back as if nothing arrived.
				boolean isSearchCompanySuccess = "0".equals(result
						.getString("code"));
				if (isSearchCompanySuccess) {
					AbLogUtil.i(searchActivity.mContext, "code = " + 0);
					AbToastUtil.showToast(searchActivity.mContext,
							result.getString("msg"));
					searchActivity.mCurrentPage--;
					if (searchActivity.isFirstSearch) {
						searchActivity.mOkBtn.setVisibility(View.VISIBLE);
					}
				} else {
					// Only code "1" carries rows; any other code just re-shows the OK button on
					// the first search.
					boolean isExistData = "1".equals(result.getString("code"));
					if (isExistData) {
						JSONArray listArray = result.getJSONArray("list");
						if (listArray != null) {
							searchActivity.mServerCompanyList = JSON.parseArray(
									listArray.toString(), Company.class);
						}
						// On a page-1 reply the staging list is cleared again, in case earlier
						// pages were added after onHeaderRefresh cleared it.
						if (searchActivity.mCurrentPage == 1) {
							searchActivity.mTempCompanyList.clear();
						}
						if (searchActivity.mServerCompanyList != null) {
							// An empty page rolls the counter back, so page 2 → 1 and the next
							// footer load asks for page 2 again.
							if (0 < searchActivity.mServerCompanyList.size()) {
								searchActivity.mTempCompanyList
										.addAll(searchActivity.mServerCompanyList);
							} else {
								searchActivity.mCurrentPage--;
							}
						} else {
							searchActivity.mCurrentPage--;
						}
						// The adapter list is rebuilt from the whole staging list, not just the
						// new page.
						searchActivity.mCompanyList.clear();
						searchActivity.mCompanyList
								.addAll(searchActivity.mTempCompanyList);

						// No rows at all hides the result area and turns load-more off.
						if ((0 == searchActivity.mCompanyList.size())) {
							AbToastUtil.showToast(searchActivity.mContext,
									"没有满足条件的结果");
							searchActivity.mAbPullToRefreshView
									.setLoadMoreEnable(false);
							searchActivity.mSearchResultLayout
									.setVisibility(View.GONE);
							if (searchActivity.isFirstSearch) {
								searchActivity.mOkBtn
										.setVisibility(View.VISIBLE);
							}
						} else {
							// The first non-empty result ends the first-search phase, so later
							// filter changes re-search on their own.
							if (searchActivity.isFirstSearch) {
								searchActivity.mOkBtn.setVisibility(View.GONE);
								searchActivity.isFirstSearch = false;
							}
							// The check is on the total row count, not the last page: pages of 20
							// and 5 give 25, so load-more stays on.
							if (PAGESIZE <= searchActivity.mCompanyList.size()) {
								searchActivity.mAbPullToRefreshView
										.setLoadMoreEnable(true);
							} else {
								searchActivity.mAbPullToRefreshView
										.setLoadMoreEnable(false);
							}
							searchActivity.mSearchResultLayout
									.setVisibility(View.VISIBLE);
						}
						// Runs for every code "1" reply, including the empty case, so the list
						// view matches mCompanyList.
						searchActivity.mCompanyAdapter.notifyDataSetChanged();
					} else if (searchActivity.isFirstSearch) {
						searchActivity.mOkBtn.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

}
