/*
 * Drives a company search screen: on start it gets a location fix, puts the province and city into
 * the request parameters and loads recommended companies into the list. When the user runs a
 * search, the list switches to search results, which are paged through SearchCompanyListener.
 * Filter pickers are separate activities started for a result; onActivityResult turns each result
 * into a request parameter and, once a search has shown results, runs the search again. Both
 * adapters display the one list mCompanyList, and every request reuses mAbRequestParams, so a
 * value put there stays until it is replaced or removed.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.Company;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.company.adapter.CompanyAdapter;
import com.talnevel.app.qky.app.modules.company.adapter.CompanyMainAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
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

public class CompanyActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterLoadListener {
	
	public static final String TAG = "CompanyActivity";
	
	/**
	 * Request codes passed to startActivityForResult by the picker click handlers and matched in
	 * onActivityResult to tell which picker returned; they only need to be distinct.
	 */
	private static final int SELECTCONTACT = 0;
	private static final int SELECTTUROVER = 1;
	private static final int SELECTINDUSTRY = 2;
	private static final int SELECTNUMBER = 3;
	private static final int SELECTADDRESS = 4;
	
	@ViewInject(R.id.bysearch_company_contact)
	private TextView mContactTypeText;
	@ViewInject(R.id.bysearch_company_regist_capital)
	private TextView mRegistCapitalText;
	@ViewInject(R.id.bysearch_company_person_num)
	private TextView mPersonnumText;
	/**
	 * Last person-number choice, passed back to its picker; null until one is returned.
	 */
	private String selectedNumber = null;
	@ViewInject(R.id.bysearch_company_address)
	private TextView mAddressSelectText;
	/**
	 * Last address choice, passed to the address picker; it starts as "全国", the value
	 * onActivityResult turns into an empty province parameter.
	 */
	private String selectedAddress = "全国";
	@ViewInject(R.id.search_query)
	private EditText mQueryText;
	@ViewInject(R.id.search_img)
	private ImageView mSearchImage;
	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;

	Context mContext;
	protected Dialog mDialog;
	private AbTitleBar mAbTitleBar;
	
	@ViewInject(R.id.serach_result_list)
	NoScrollListView mListView;
	
	LocationClient mLocClient;
	
	private ArrayList<WhetherSelect> mContactTypeSelectList;
	private ArrayList<WhetherSelect> mRegisteredCapitalSelectList;
	private ArrayList<WhetherSelect> mIndustrySelectList;
	
	@ViewInject(R.id.search_result_layout)
	LinearLayout mSearchResultLayout;
	MyPullToRefreshView mAbPullToRefreshView;
	
	/**
	 * Last list parsed from a server response; each response replaces it rather than adding to it.
	 */
	List<Company> mServerCompanyList;
	/**
	 * The list both adapters are built on; responses clear and refill it in place, so the adapters
	 * keep the same reference.
	 */
	List<Company> mCompanyList;
	/**
	 * Collects search pages across footer loads; it is emptied when a search restarts at page 1
	 * and copied into mCompanyList after each page.
	 */
	List<Company> mTempCompanyList;
	CompanyAdapter mCompanyAdapter;
	CompanyMainAdapter mCompanyMainAdapter;
	/**
	 * One-based number of the last search page requested; SearchCompanyListener steps it back when
	 * a page comes back empty or with code "0", so the next footer load asks for the same page
	 * again.
	 */
	int mCurrentPage = 1;
	private static final int PAGESIZE = 20;
	/**
	 * While true, picking a filter only updates the parameters and sends no request;
	 * SearchCompanyListener clears it after the first search that shows at least one company.
	 */
	boolean isFirstSearch = true;
	
	//参数
	private String mContactTypeParams = "0";
	/**
	 * These and the contact type above hold the filters as last chosen, and an empty string means
	 * the filter is off. The contact type starts at "0" and onActivityResult appends the digits 1
	 * to 3 to it.
	 */
	private String mCompanyPersonNumParams = "";
	private String mRegisteredCapitalParams = "";
	private String mProvinceParams = "";
	private String mKeyParams = "";
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {  
		// Styles the title bar supplied by the base activity and adds an image on its right;
		// mContext must already be set, because the ImageView is built with it.
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.company_msg);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(R.drawable.loggin_pswd_icon);
		mAbTitleBar.addRightView(imageView);
	}
	
	/**
	 * Shows a progress dialog, asks the location client for a fix with address details, and when
	 * the fix arrives adds the region to the request and loads recommendations. An existing
	 * mDialog is reused and shown only if hidden, so repeated calls don't stack dialogs.
	 */
	private void getMyLocation() {
		if(mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "定位中...");
			mDialog.show();
		} else if(!mDialog.isShowing()) {
			mDialog.show();
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// The scan span asks for a fix every 30000 ms, but the listener stops the client after its
		// first callback; the timeout is 5000 ms.
		option.setScanSpan(30000);
		option.setIsNeedAddress(true);
		option.setTimeOut(5000);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				// The dismiss is wrapped so that an exception from it cannot stop the request
				// below.
				try {
					if(mDialog != null) {
						mDialog.dismiss();
					}
				} catch(Exception e) {
					
				}
				if(location != null) {
					if(location.getProvince() != null) {
						// Removes every 省 and 市 character, so "北京市" becomes "北京"; the city only
						// loses 市. With no location, neither key is set and the recommendations
						// carry no region.
						mAbRequestParams.put("province", location.getProvince().replaceAll("[省市]", ""));
					}
					if(location.getCity() != null) {
						mAbRequestParams.put("city", location.getCity().replaceAll("市", ""));
					}
				}
				// Recommendations are requested whether or not a location arrived, and stopping
				// the client afterwards ends the periodic scanning set above.
				requestCommendCompany();
				mLocClient.stop();
			}
		});
		mLocClient.start();
	}
	
	/**
	 * 是否有合法参数
	 */
	private boolean isIllegelParams() {
		// True when at least one of keyword, province, registered capital or person number is
		// non-empty; the contact type is not checked and always contains "0" anyway.
		return !TextUtils.isEmpty(mKeyParams) || !TextUtils.isEmpty(mProvinceParams) ||
				!TextUtils.isEmpty(mRegisteredCapitalParams) || 
				!TextUtils.isEmpty(mCompanyPersonNumParams);
	}
	
	/**
	 * Adds the user's identity ids to the request, then asks for recommended companies. On code
	 * "1" the recommendations replace the contents of mCompanyList and the main adapter is
	 * refreshed; code "0" and failures are only logged. Any province and city set from the
	 * location are still in the shared parameters at this point.
	 */
	final void requestCommendCompany(){
		// The list is cached on the application object, so the database is read only while the
		// cache is null; if it is still null afterwards, no identity parameters are added.
		if(mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null) {
			if(mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
			if(mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
				mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
			}
		}
		
		mQkyApplication.mQkyHttpConfig.qkyCompanyRecommend(mAbRequestParams, new AbStringHttpResponseListener() {
			
			// This listener's own dialog, separate from the activity's mDialog that the location
			// step and SearchCompanyListener use.
			private Dialog mDialog;

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());
				if(mServerCompanyList != null) {
					mServerCompanyList.clear();
				}
				JSONObject object = JSON.parseObject(content);
				if(object != null) {
					if("0".equals(object.getString("code"))) {
						AbLogUtil.i(mContext, "code = 0");
					} else if("1".equals(object.getString("code"))) {
						JSONArray recommends = object.getJSONArray("recommends");
						if(recommends != null) {
							mServerCompanyList = JSON.parseArray(recommends.toString(), Company.class);
						}
						// If recommends is missing, mServerCompanyList is still the list cleared
						// above, or null, so the shown list ends up empty.
						mCompanyList.clear();
						if(mServerCompanyList != null) {
							mCompanyList.addAll(mServerCompanyList);
						}
						mCompanyMainAdapter.notifyDataSetChanged();
					}
				}
			}

			// Shows the progress dialog when the request begins; onFinish dismisses it and drops
			// the reference, so a later show builds a fresh one.
			@Override
			public void onStart() {
				if(mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources().getString(R.string.request_process));
					mDialog.show();
				} else if(!mDialog.isShowing()) {
					mDialog.show();
				}
			}
			
			@Override
			public void onFinish() {
				try {
					if(mDialog != null) {
						mDialog.dismiss();
						mDialog = null;
					}
				} catch(Exception e) {
					AbLogUtil.e(TAG, "dialog dismiss error");
				}
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbLogUtil.i(mContext, "statusCode = " + statusCode);
			}
		});
	}
	
	/**
	 * 点击选择联系方式
	 * @param view
	 */
	@OnClick(R.id.bysearch_company_contact_layout)
	private void selectContact(View view) {
		// Passes the current selection list, which is null before the first pick; the result comes
		// back to onActivityResult under SELECTCONTACT.
		Intent intent = new Intent(mContext, BySearchCompanyContactActivity.class);
		intent.putExtra(BySearchCompanyContactActivity.SELECTCONTACTLIST, mContactTypeSelectList);
		startActivityForResult(intent, SELECTCONTACT);
	}
	/**
	 * 注册资金选择
	 * @param view
	 */
	@OnClick(R.id.bysearch_company_regist_capital_layout)
	private void selectTurnOver(View view) {
		Intent intent = new Intent(mContext, BySearchCompanyTurnOverActivity.class);
		intent.putExtra(BySearchCompanyTurnOverActivity.SELECTTURNOVERLIST, mRegisteredCapitalSelectList);
		startActivityForResult(intent, SELECTTUROVER);
	}
	
	/**
	 * 联系人数选择
	 * @param view
	 */
	@OnClick(R.id.bysearch_company_person_num_layout)
	private void selectNumber(View view) {
		Intent intent = new Intent(mContext, BySearchCompanyNumberActivity.class);
		intent.putExtra(BySearchCompanyNumberActivity.SELECTNUMBERLIST, selectedNumber);
		startActivityForResult(intent, SELECTNUMBER);
	}
	/**
	 * 客户所在行业选择
	 * @param view
	 */
	@OnClick(R.id.bysearch_company_industry_layout)
	private void selectIndustry(View view) {
		Intent intent = new Intent(mContext, BySearchCompanyIndustryActivity.class);
		intent.putExtra(BySearchCompanyIndustryActivity.SELECTINDUSTRYLIST, mIndustrySelectList);
		startActivityForResult(intent, SELECTINDUSTRY);
	}
	/**
	 * 联系人所在地址选择
	 * @param view
	 */
	@OnClick(R.id.bysearch_company_address_layout)
	private void selectAddress(View view) {
		Intent intent = new Intent(mContext, BySearchCompanyAddressActivity.class);
		intent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST, selectedAddress);
		startActivityForResult(intent, SELECTADDRESS);
	}
	
	/**
	 * 清除搜索内容
	 */
	@OnClick(R.id.search_clear)
	public void clickClearSearch(View view) {
		// Clearing the text fires the TextWatcher, which hides the clear button.
		mQueryText.getText().clear();
	}
	
	/**
	 * 搜索
	 * @param view
	 */
	@OnClick(R.id.search_img)
	public void clickSearch(View view) {
		
		// The keyword is trimmed, so input that is only whitespace counts as empty in the check
		// below.
		mKeyParams = mQueryText.getText().toString().trim();
		if (!isIllegelParams()) {
			AbToastUtil.showToast(mContext, R.string.search_hint_condition);
			return;
		}
		// Switches the list to CompanyAdapter, which SearchCompanyListener refreshes; both
		// adapters share mCompanyList.
		mListView.setAdapter(mCompanyAdapter);
		// Drops the city from the location step, so only the chosen province narrows the search.
		// The province put below is empty when none was chosen, which replaces the located one.
		mAbRequestParams.remove("city");
		mAbRequestParams.put("kword", mKeyParams);
		mAbRequestParams.put("cont", mContactTypeParams);
		mAbRequestParams.put("province", mProvinceParams);
		mAbRequestParams.put("turnover", mRegisteredCapitalParams);
		mAbRequestParams.put("personnum", mCompanyPersonNumParams);
		
		searchRequest();
	}
	
	/**
	 * 搜索请求
	 */
	private void searchRequest() {
		// Restarts paging at page 1 with the collected pages emptied and a page size of 20;
		// SearchCompanyListener then fills the lists. Each request gets a new listener.
		mCurrentPage = 1;
		mTempCompanyList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("pageSize", PAGESIZE + "");
		mQkyApplication.mQkyHttpConfig.qkySearchCompany(mAbRequestParams, new SearchCompanyListener(this, mContext));
	}
	
	/**
	 * Turns each picker's result into a filter parameter and shows the chosen names; a result
	 * without RESULT_OK, an intent or extras is ignored. Every case except industry then reruns
	 * the search from page 1, but only after a search has shown results and while at least one
	 * checked filter is set, otherwise it shows a hint toast. An exception in a case is swallowed
	 * and that case's remaining steps are skipped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECTCONTACT:
			if(resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				try {
					mContactTypeSelectList = (ArrayList<WhetherSelect>) (data.getExtras().get(BySearchCompanyContactActivity.SELECTCONTACTLIST));
					if(mContactTypeSelectList != null) {
						// Joins the chosen names with commas and drops the trailing one, so an
						// empty list leaves the text empty.
						StringBuffer sb = new StringBuffer("");
						for(int i=0; i<mContactTypeSelectList.size(); i++) {
							sb.append(mContactTypeSelectList.get(i).getName()).append(",");
						}
						if(sb.length() > 0) {
							sb.deleteCharAt(sb.length()-1);
						}
						mContactTypeText.setText(sb.toString());
						// Rebuilds the contact code from the names: each of 1, 2 and 3 is removed
						// first and then appended if its name is present, so repeated picks never
						// duplicate a digit and the leading "0" stays. Example: from "0", picking
						// 手机 and 邮箱 gives "01" and then "013".
						if(sb.toString().contains("手机")) {
							mContactTypeParams = mContactTypeParams.replaceAll("1", "");
							mContactTypeParams += "1";
						} else {
							mContactTypeParams = mContactTypeParams.replaceAll("1", "");
						}
						if(sb.toString().contains("电话")) {
							mContactTypeParams = mContactTypeParams.replaceAll("2", "");
							mContactTypeParams += "2";
						} else {
							mContactTypeParams = mContactTypeParams.replaceAll("2", "");
						}
						if(sb.toString().contains("邮箱")) {
							mContactTypeParams = mContactTypeParams.replaceAll("3", "");
							mContactTypeParams += "3";
						} else {
							mContactTypeParams = mContactTypeParams.replaceAll("3", "");
						}
					} else {
						// A null list resets the code to its initial "0".
						mContactTypeParams = "0";
						mContactTypeText.setText("");
					}
					mAbRequestParams.put("cont", mContactTypeParams);
					// Before the first search that shows results, the parameter is kept for later
					// but no request is sent.
					if(isFirstSearch) {
						return;
					}
					if(!isIllegelParams()) {
						AbToastUtil.showToast(mContext, R.string.search_hint_condition);
						return;
					}
					searchRequest();
				} catch(Exception e) {
					
				}
			} 
			break;
		case SELECTTUROVER:
			if (resultCode == RESULT_OK && data != null
					&& data.getExtras() != null) {
				try {
					mRegisteredCapitalSelectList = (ArrayList<WhetherSelect>) (data
							.getExtras()
							.get(BySearchCompanyTurnOverActivity.SELECTTURNOVERLIST));
					if (mRegisteredCapitalSelectList != null) {
						StringBuffer mWhetherparams = new StringBuffer("");
						StringBuffer sb = new StringBuffer("");
						for (int i = 0; i < mRegisteredCapitalSelectList.size(); i++) {
							String name = mRegisteredCapitalSelectList.get(i).getName();
							// Two display names are mapped to server values and the others are
							// sent as shown. Example: picking 低于10万 and 超过一亿 sends "0-10万,10000万"
							// while the label shows "低于10万,超过一亿".
							if("低于10万".equals(name)) {
								mWhetherparams.append("0-10万").append(",");
							} else if("超过一亿".equals(name)) {
								mWhetherparams.append("10000万").append(",");
							} else {
								mWhetherparams.append(name).append(",");
							}
							sb.append(name).append(",");
						}
						if (mWhetherparams.length() > 0) {
							mWhetherparams.deleteCharAt(mWhetherparams.length() - 1);
						}
						if (sb.length() > 0) {
							sb.deleteCharAt(sb.length() - 1);
						}
						mRegisteredCapitalParams = mWhetherparams.toString();
						mRegistCapitalText.setText(sb.toString());
					} else {
						mRegistCapitalText.setText("");
						mRegisteredCapitalParams = "";
					}
					mAbRequestParams.put("turnover", mRegisteredCapitalParams);
					if(isFirstSearch) {
						return;
					}
					if(!isIllegelParams()) {
						AbToastUtil.showToast(mContext, R.string.search_hint_condition);
						return;
					}
					searchRequest();
				} catch (Exception e) {

				}
			}
			break;
		case SELECTINDUSTRY:
			if (resultCode == RESULT_OK && data != null
					&& data.getExtras() != null) {
				try {
					mIndustrySelectList = (ArrayList<WhetherSelect>) (data
							.getExtras()
							.get(BySearchCompanyIndustryActivity.SELECTINDUSTRYLIST));
				} catch (Exception e) {

				}
			}
			break;
		case SELECTNUMBER:
			if (resultCode == RESULT_OK && data != null
					&& data.getExtras() != null) {
				try {
					selectedNumber = (String) (data.getExtras()
							.get(BySearchCompanyNumberActivity.SELECTNUMBERLIST));
					if (!TextUtils.isEmpty(selectedNumber)) {
						mPersonnumText.setText(selectedNumber);
						// "全国" here and in the address case means no filter, so it is sent as an
						// empty string; an empty choice does the same and also clears the label.
						if("全国".equals(selectedNumber)) {
							mCompanyPersonNumParams = "";
						} else {
							mCompanyPersonNumParams = selectedNumber;
						}
					} else {
						mPersonnumText.setText("");
						mCompanyPersonNumParams = "";
					}
					mAbRequestParams.put("personnum", mCompanyPersonNumParams);
					if(isFirstSearch) {
						return;
					}
					if(!isIllegelParams()) {
						AbToastUtil.showToast(mContext, R.string.search_hint_condition);
						return;
					}
					searchRequest();
				} catch (Exception e) {

				}
			}
			break;
		case SELECTADDRESS:
			if (resultCode == RESULT_OK && data != null
					&& data.getExtras() != null) {
				try {
					selectedAddress = (String) (data.getExtras()
							.get(BySearchCompanyAddressActivity.SELECTADDRESSLIST));
					if (!TextUtils.isEmpty(selectedAddress)) {
						mAddressSelectText.setText(selectedAddress);
						if("全国".equals(selectedAddress)) {
							mProvinceParams = "";
						} else {
							mProvinceParams = selectedAddress;
						}
					} else {
						mAddressSelectText.setText("");
						mProvinceParams = "";
					}
					mAbRequestParams.put("province", mProvinceParams);
					if(isFirstSearch) {
						return;
					}
					if(!isIllegelParams()) {
						AbToastUtil.showToast(mContext, R.string.search_hint_condition);
						return;
					}
					searchRequest();
				} catch (Exception e) {

				}
			}
			break;
		default:
			// Request codes not listed above go to the base activity.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	/**
	 * Views are injected before anything touches them, and mContext is set before initTitleBar and
	 * the location client use it. Pull refresh and load more start disabled; SearchCompanyListener
	 * turns load more on once the results fill a page. The two lists are created before location
	 * starts, and the list first shows CompanyMainAdapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_bysearch_company);
		ViewUtils.inject(this);
		mContext = this;
		
		initTitleBar();

		mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.myPullToRefreshView);  
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        mAbPullToRefreshView.setPullRefreshEnable(false);
        mAbPullToRefreshView.setLoadMoreEnable(false);
		
		mCompanyList = new ArrayList<Company>();
		mTempCompanyList = new ArrayList<Company>();
		mLocClient = new LocationClient(mContext);
		getMyLocation();
		mCompanyMainAdapter = new CompanyMainAdapter(mContext, R.layout.list_item_company, mCompanyList);
		mCompanyAdapter = new CompanyAdapter(mContext, R.layout.list_item_company, mCompanyList);
		mListView.setAdapter(mCompanyMainAdapter);
       
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 of CompanyMainAdapter is its header and opens nothing; every row of
				// CompanyAdapter opens its detail page.
				if(position != 0 || mListView.getAdapter() instanceof CompanyAdapter) {
					Company company = null;
					// The item comes from whichever adapter the list holds at that moment; both
					// read from mCompanyList.
					if(mListView.getAdapter() instanceof CompanyAdapter) {
						company = ((CompanyAdapter)mListView.getAdapter()).getItem(position);
					} else if(mListView.getAdapter() instanceof CompanyMainAdapter) {
						company = ((CompanyMainAdapter)mListView.getAdapter()).getItem(position);
					}
					Intent intent = new Intent(mContext, CompanyDetailActivity.class);
					intent.putExtra("company", company);
					startActivity(intent);
				}
			} 
		});
		
		mQueryText.addTextChangedListener(new TextWatcher() {
			// 根据输入内容显示或隐藏清除按钮
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
				}
			}
			// Also sets the clear button before each change from the old text; onTextChanged then
			// sets it again from the new text, and that state is the one that remains.
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
				}
			}
			public void afterTextChanged(Editable s) {
			}
		
		});
	}

	/**
	 * Requests the next page with the current filters; SearchCompanyListener appends it, or steps
	 * mCurrentPage back if the page was empty. Example: after pages 1 and 2 a load asks for page
	 * 3, and if that comes back empty mCurrentPage returns to 2.
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("pageSize", PAGESIZE + "");
		mQkyApplication.mQkyHttpConfig.qkySearchCompany(mAbRequestParams, new SearchCompanyListener(this, mContext));
	}

	/**
	 * Reloads from page 1 with the current filters, the same reset searchRequest does.
	 */
	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		mCurrentPage = 1;
		mTempCompanyList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("pageSize", PAGESIZE + "");
		mQkyApplication.mQkyHttpConfig.qkySearchCompany(mAbRequestParams, new SearchCompanyListener(this, mContext));
	}

	/**
	 * Pairs with onResume to report this screen to Umeng analytics under TAG.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(TAG);
	}
	
	
}
