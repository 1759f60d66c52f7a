/*
 * Shows a paged grid of CEO members loaded by a supplier-list request, filtered by typed search
 * text, an industry and an area. onViewCreated builds the request parameters, asks for page 1 and
 * registers a broadcast receiver. The industry and area picker activities report their choices
 * through that receiver, and each choice sends a new page-1 request. getCeoSupplierListener merges
 * each returned page into an accumulating list and copies it into the list the adapter shows.
 * mCurrentPage, mSearchText, selectIndustry, selectAddress and the single mAbRequestParams object
 * are shared state that every request reads and every response adjusts.
 */
package com.talnevel.app.qky.app.modules.ceo.fragment;

import com.talnevel.app.qky.app.R;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOMemberDetailActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSelectIndustryActivity;
import com.talnevel.app.qky.app.modules.ceo.adapter.CeoFindSupplierAdapter;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollGridView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CeoFindSupplierFragment extends BaseFragment implements OnFooterLoadListener {
	public static final String TAG = "CeoFindSupplierFragment";

	Context mContext;
	/**
	 * Action names the receiver listens for: the industry branch reads a WhetherSelect extra, and
	 * the address branch reads a string extra.
	 */
	public static final String MESSAGE_RECEIVED_INTRODUCE = "com.talnevel.app.qky.SELECT_INTRODUCE";
	public static final String MESSAGE_RECEIVED_ADDRESS = "com.talnevel.app.qky.SELECT_ADDRESS";
	private MessageReceiver mMessageReceiver;
	@ViewInject(R.id.ceo_supplier_find_eligibility_text)
	TextView mCeoSupplierEligibilityText;
	@ViewInject(R.id.search_edit)
	private EditText mSearchEditText;
	@ViewInject(R.id.search_clear)
	ImageView mSearchClearImage;
	@ViewInject(R.id.ceo_find_query)
	private LinearLayout mSearchLinearLayout;
	@ViewInject(R.id.ceo_find_query_image)
	private ImageView mSearchImage;

	@ViewInject(R.id.gv_supplier_man)
	private NoScrollGridView mGridView;
	@ViewInject(R.id.company_address_text)
	TextView mSelectAreaText;
	@ViewInject(R.id.company_select_text)
	TextView mSelectIndustryText;

	/**
	 * The adapter holds this exact list, so it is only ever cleared and refilled in place, never
	 * reassigned.
	 */
	List<CEOMember> mCEOMemberList;
	/**
	 * Every page loaded since the last page-1 request, in order; the adapter list is refreshed
	 * from it.
	 */
	List<CEOMember> mTempCEOMemberList;
	/**
	 * The latest page parsed from the server, or null when that page came back empty.
	 */
	List<CEOMember> mServerCEOMemberList;
	CeoFindSupplierAdapter mCeoFindSupplierAdapter;
	/**
	 * One-based page number: footer loads raise it, new searches and filters reset it to 1, and a
	 * failure or an empty page lowers it.
	 */
	int mCurrentPage = 1;
	String mSearchText;

	public Dialog mDialog;
	private QKYApplication mQkyApplication;
	/**
	 * Reused for every request; memberid is put once in initParams and carries over, while the
	 * other keys are overwritten per request.
	 */
	AbRequestParams mAbRequestParams;

	MyPullToRefreshView mAbPullToRefreshView;
	WhetherSelect mWhetherSelect;
	/**
	 * An empty filter value sends an empty parameter; the receiver maps the catch-all labels to
	 * empty.
	 */
	String selectIndustry = "";
	String selectAddress = "";

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext
				.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View currentView = inflater.inflate(R.layout.fragment_ceo_find_supplier,
				container, false);
		
		mAbPullToRefreshView = (MyPullToRefreshView) currentView
				.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// ProgressBar进度条图片就是SDK默认的，如果想自定义可按下面方法修改。
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(
						R.drawable.progress_circular));
		
		// Pull-down refresh is off, so the footer load-more is the only gesture that fetches data.
		mAbPullToRefreshView.setPullRefreshEnable(false);

		return currentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 注入view和事件
		ViewUtils.inject(this, view);

		// The lists must exist before the request is sent, because the listener adds to them.
		initList();
		initParams();
		rquestCeoList();
		registerMessageReceiver();
		// The adapter is built on mCEOMemberList itself, so notifyDataSetChanged in the listener
		// shows whatever the listener copied into it.
		mCeoFindSupplierAdapter = new CeoFindSupplierAdapter(mContext,
				R.layout.gridview_ceosupplierman_item, mCEOMemberList);
		mGridView.setAdapter(mCeoFindSupplierAdapter);
		mGridView.setFocusable(false);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CEOMember item = mCeoFindSupplierAdapter
						.getItem(position);
				Intent intent = new Intent(mContext,
						CEOMemberDetailActivity.class);
				// The member object travels as an intent extra, so the detail screen receives a
				// copy rather than this list's instance.
				intent.putExtra("ceomember", item);
				mContext.startActivity(intent);
			}

		});

		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the box resets the search term. If the current results came from a
				// clicked search, it reloads page 1 without text and clears the flag, so later
				// empty edits do not request again.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClearImage.setVisibility(View.GONE);
					mSearchText = "";
					setQueryBtnUnEnable();
					if (isClickSearch) {
						mCurrentPage = 1;
						rquestCeoList();
						isClickSearch = false;
					}
				} else {
					mSearchClearImage.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Reflects the old text; onTextChanged then sets the button and icon again from
				// the new text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClearImage.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClearImage.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@OnClick(R.id.ceo_find_query_image)
	@SuppressWarnings("unused")
	private void clickSearch(View view) {
		// 隐藏键盘
		CommonUtils.hideSoftKeybord(getActivity());
		// Trimmed, so whitespace-only input sends no request and leaves the previous results.
		mSearchText = mSearchEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(mSearchText)) {
			isClickSearch = true;
			mCurrentPage = 1;
			rquestCeoList();
		}
	}
	
	@OnClick(R.id.search_clear)
	@SuppressWarnings("unused")
	private void clickSearchClear(View view) {
		// 隐藏键盘
		CommonUtils.hideSoftKeybord(getActivity());
		// Clearing fires onTextChanged with empty text, which handles the reset and any reload.
		mSearchEditText.getText().clear();
	}
	
	/**
	 * Set only by a clicked search and cleared by the text watcher once the unfiltered reload is
	 * sent.
	 */
	boolean isClickSearch = false;
	
	final void setQueryBtnEnable(){
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(R.color.app_mycenter_menu_normal));
		mSearchImage.setImageResource(R.drawable.ic_ceo_find_query); 
	}
	
	final void setQueryBtnUnEnable(){
		mSearchLinearLayout.setEnabled(false); 
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(R.color.app_mycenter_menu_unnormal));
		mSearchImage.setImageResource(R.drawable.ic_ceo_find_unquery);
	}
	
	@OnClick(R.id.company_address_select_linear)
	@SuppressWarnings("unused")
	private void clickSelectArea(View view) {
		Intent intent = new Intent(mContext, BySearchCompanyAddressActivity.class);
		// The choice comes back as a MESSAGE_RECEIVED_ADDRESS broadcast, not as an activity
		// result.
		intent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST, selectAddress);
		intent.putExtra("type", "supplier");
		startActivity(intent);
	}
	
	@OnClick(R.id.company_select_linear)
	@SuppressWarnings("unused")
	private void clickSelectIndustry(View view) {
		Intent intent = new Intent(mContext, CEOSelectIndustryActivity.class);
		// mWhetherSelect is null until the first industry broadcast arrives.
		intent.putExtra(CEOSelectIndustryActivity.SELECTINDUSTRYLIST, mWhetherSelect);
		intent.putExtra("type", "supplier");
		startActivity(intent);
	}

	/**
	 * 功能：初始化列表
	 */
	private void initList() {
		mCEOMemberList = new ArrayList<CEOMember>();
		mTempCEOMemberList = new ArrayList<CEOMember>();
		mServerCEOMemberList = new ArrayList<CEOMember>();
	}

	/**
	 * 功能：初始化请求参数
	 */
	private void initParams() {
		// The identity list is loaded from the database once and cached on the application; with
		// no identity, memberid is never put.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("memberid", mQkyApplication.mIdentityList
						.getIdentity().getCeo_memberid());
			}
		}
	}

	/**
	 * 功能：获取CEO供应商列表
	 */
	final void rquestCeoList() {
		// Example: a clicked search for "abc" with no filters sends pageNum "1", searchname "abc",
		// industry "" and area "".
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("searchname", mSearchText);
		mAbRequestParams.put("industry", selectIndustry);
		mAbRequestParams.put("area", selectAddress);
		mQkyApplication.mQkyHttpConfig.qkyGetCeoSupplierList(mAbRequestParams,
				new getCeoSupplierListener(mContext));
	}

	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// rquestCeoList puts these same keys again, together with the current filters.
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("searchname", mSearchText);
		rquestCeoList();
	}

	/**
	 * 功能：获取CEO供应商列表的接口
	 * 
	 */
	class getCeoSupplierListener extends BaseListener {
		public getCeoSupplierListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			// A single progress dialog is created lazily and reused across requests.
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
			// Any exception from dismiss is caught, so the footer reset below still runs.
			try{
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Restores the floor after an empty first page: onSuccess lowers page 1 to 0, and this
			// raises it back to 1.
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
			mAbPullToRefreshView.onFooterLoadFinish();

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undoes the footer's increment, so the next footer load retries the same page; page 1
			// is never lowered.
			if (mCurrentPage > 1) {
				mCurrentPage--;
			}
			AbLogUtil.i(mContext, "获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			AbLogUtil.i(mContext, "CEO获取供应商 = "
					+ mAbRequestParams.getParamString());
			JSONObject resObj = JSON.parseObject(content);
			if (resObj != null) {
				String code = resObj.getString("code");
				// Code "0" only shows the server message, and any code other than "0" or "1" is
				// ignored.
				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext, resObj.getString("msg"));
				} else if ("1".equals(code)) {
					if (!TextUtils.isEmpty(resObj.getString("count"))) {
						String supplierCount = resObj.getString("count");
						mCeoSupplierEligibilityText.setText(getResources().getString(R.string.ceo_supplier_man_eligibility_text)+supplierCount + "家");
					}
					JSONArray dataArray = resObj.getJSONArray("list");
					// A missing or empty list is treated as the end of the data.
					if (dataArray != null && !dataArray.isEmpty()) {
						mServerCEOMemberList = JSON.parseArray(
								dataArray.toString(), CEOMember.class);
					} else {
						mServerCEOMemberList = null;
					}
					// Page 1 replaces the accumulated results, and later pages append. Example: 10
					// items on page 1 plus 10 on page 2 shows 20.
					if (mCurrentPage == 1 && mTempCEOMemberList != null) {
						mTempCEOMemberList.clear();
					}
					if (mServerCEOMemberList != null) {
						mTempCEOMemberList.addAll(mServerCEOMemberList);
					} else {
						// Empty page: page 3 returning nothing drops the counter to 2, so the next
						// footer load asks for page 3 again.
						mCurrentPage--;
					}
					mCEOMemberList.clear();
					mCEOMemberList.addAll(mTempCEOMemberList);
					mCeoFindSupplierAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	public void registerMessageReceiver() {
		// Unregisters the previous receiver first, so repeated calls never leave two receivers
		// registered.
		if (mMessageReceiver != null)
			getActivity().unregisterReceiver(mMessageReceiver);
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_INTRODUCE);
		filter.addAction(MESSAGE_RECEIVED_ADDRESS);
		getActivity().registerReceiver(mMessageReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mContext is the activity that registerMessageReceiver used to register.
		mContext.unregisterReceiver(mMessageReceiver);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An industry broadcast without a WhetherSelect, before any earlier selection, changes
			// nothing and sends no request.
			if (MESSAGE_RECEIVED_INTRODUCE.equals(intent.getAction())) {
				if (intent != null) {
					if (intent.getExtras() != null) {
						mWhetherSelect = (WhetherSelect) intent.getExtras()
								.get(CEOSelectIndustryActivity.SELECTINDUSTRYLIST);
					}
				}
				if (mWhetherSelect != null) {
					mSelectIndustryText.setText(mWhetherSelect.getName());
					// The catch-all label clears the industry filter, while the visible text still
					// shows it.
					if ("全部".equals(mWhetherSelect.getName())) {
						selectIndustry = "";
					} else {
						selectIndustry = mWhetherSelect.getName();
					}
					mCurrentPage = 1;
					rquestCeoList();
				}
			} else if (MESSAGE_RECEIVED_ADDRESS.equals(intent.getAction())) {
				if (intent != null) {
					// The address branch always resets to page 1 and requests, even when the extra
					// is absent.
					String selectAddressList = intent.getStringExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST);
					mSelectAreaText.setText(selectAddressList);
					if ("全国".equals(selectAddressList)) {
						selectAddress = "";
					} else {
						selectAddress = selectAddressList;
					}
				}
				mCurrentPage = 1;
				rquestCeoList();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each start/end pair brackets one
		// visible period.
		MobclickAgent.onPageStart(TAG); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
