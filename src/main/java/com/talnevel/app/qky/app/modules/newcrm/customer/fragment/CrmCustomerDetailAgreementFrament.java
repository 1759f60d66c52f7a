/*
 * Shows a paged, pull-to-refresh list of agreements for the customer whose id arrives in the host
 * activity's intent, and opens the detail or create screen for them. onCreate builds one shared
 * AbRequestParams with identity, customer and sort fields. A header refresh restarts at page 1 and
 * a footer load moves to the next page; each sends those params through the application's HTTP
 * config with a GetAgreementListListener. The listener merges server pages into
 * mTempAgreementList, copies that into mAgreementList (the adapter's backing list) and toggles an
 * empty-state panel. mCurrentPage is shared between requests and callbacks and is rolled back when
 * a page fails or comes back empty.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementCreateActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.adapter.CrmAgreementAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同
 * @ClassName: CrmCustomerDetailAgreementFrament 
 */
public class CrmCustomerDetailAgreementFrament extends BaseFragment implements OnFooterLoadListener, OnHeaderRefreshListener{

	public static final String TAG = "CrmCustomerDetailAgreementFrament";

	Context mContext;

	Dialog mDialog;

	private QKYApplication mQkyApplication;

	private CrmNewCustomerDetailActivity mActivity;

	private String mCustomerid;

	private String mSysid;
	
	private ListView mListView;

	AbPullToRefreshView mAbPullToRefreshView = null;
	
	CrmAgreementAdapter mCrmAgreementAdapter;

	List<CrmAgreement> mAgreementList;
	
	/**
	 * Staging list for merging pages: a footer load seeds it with the items already shown so the
	 * next page is appended, and a header refresh empties it so results replace the list.
	 */
	List<CrmAgreement> mTempAgreementList;
	
	/**
	 * Holds only the most recently parsed page; it is cleared at the start of every successful
	 * response.
	 */
	List<CrmAgreement> mServerAgreementList;
	
	/**
	 * 1-based page number sent as pageNum. It is incremented before a footer request and
	 * decremented when that page fails or is empty; onFinish keeps it at least 1.
	 */
	int mCurrentPage = 1;
	
	private int mTypeParams = 1;
	
	@ViewInject(R.id.crm_agreement_null_linear)
	LinearLayout mNullDataLinear;//无数据
	
	@ViewInject(R.id.crm_agreement_null_txt)
	TextView mNullDataView;
	
	@ViewInject(R.id.crm_agreement_list_bottom_add)
	private LinearLayout mBottomeLayout;
	
	@ViewInject(R.id.comm_line_view)
	private View mBottomLine;
	
	/**
	 * Created once in onCreate and reused for every request; only pageNum is rewritten per
	 * request, and the other keys are set once by initParams.
	 */
	public AbRequestParams mAbRequestParams;
	 
	@OnClick({R.id.crm_agreement_null_linear})
	private void clickNoDate(View v){
		// The panel is enabled only after a failed load, so this tap-to-retry works after errors
		// but not on a plain empty result.
		mNullDataLinear.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}
	
	private void initList() {
		mAgreementList = new ArrayList<CrmAgreement>();
		mTempAgreementList = new ArrayList<CrmAgreement>();
		
	}
	
	/**
	 * Must run after mAbRequestParams exists and mCustomerid has been read, which is the order
	 * onCreate uses. The identity list is loaded from the database only when the application has
	 * none cached, and the result is stored back on the application.
	 */
	private void initParams() {
		
		if(mQkyApplication.mIdentityList==null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		if(mQkyApplication.mIdentityList != null){
			if(mQkyApplication.mIdentityList.getIdentity()!=null){
				this.mSysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
				// listuserid and listid are added only when those identity parts exist; otherwise
				// the request goes out without them.
				mAbRequestParams.put("listuserid", this.mSysid);
			}
			if(mQkyApplication.mIdentityList.getSocial()!=null){
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}

		mAbRequestParams.put("customerid", this.mCustomerid);
		mAbRequestParams.put("desc", "1");
		mAbRequestParams.put("sort", "updatetime");

	}
	
    // 新增合同
    @OnClick(R.id.crm_agreement_list_bottom_add)
    public void clickNewAgreement(View view) {
    	Intent intent = new Intent (mContext, CrmAgreementCreateActivity.class);
    	// Outside CrmNewCustomerDetailActivity mActivity is null, so the create screen opens
    	// without a preset customer.
    	if (mActivity != null) {
			intent.putExtra("customer", mActivity.getmCustomer());
		}
    	startActivity(intent);
    } 

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter wraps mAgreementList itself, which is why the listener refills that same
		// list in place and calls notifyDataSetChanged instead of replacing it; the list comes
		// from initList in onCreate.
		this.mCrmAgreementAdapter = new CrmAgreementAdapter(mContext, R.layout.activity_crm_agreement_list_item, mAgreementList);
		this.mListView.setAdapter(mCrmAgreementAdapter);
		this.mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					 int position, long id) {
				
				CrmAgreement agreement = mCrmAgreementAdapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(mContext, CrmAgreementDetailActivity.class);
				intent.putExtra("agreement", agreement);
				mContext.startActivity(intent);
				
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is the host activity; it is used for intents, dialogs, toasts and the
		// application lookup.
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		Intent intent = getActivity().getIntent();
		if(intent != null) {
			mCustomerid = intent.getStringExtra("customerid");
		}
		
		if (getActivity() instanceof CrmNewCustomerDetailActivity) {
			mActivity = (CrmNewCustomerDetailActivity) getActivity();
		}
		
		// The lists must exist before onActivityCreated builds the adapter on mAgreementList.
		initList();
		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_crm_new_customer_detail_agreement, container, false);
		this.mListView = (ListView) view.findViewById(R.id.crm_new_customer_detail_agreement_list);
		this.mAbPullToRefreshView = (AbPullToRefreshView)view.findViewById(R.id.crm_new_customer_detail_agreement_mPullRefreshView);
		this.mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		this.mAbPullToRefreshView.setOnFooterLoadListener(this);
		this.mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		this.mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		return view;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the visible items into the staging list and then asks for the next page, for
		// example page 2 becomes a request for page 3.
		mTempAgreementList.clear();
		mTempAgreementList.addAll(mAgreementList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementListByCustomer(mAbRequestParams, 
				new GetAgreementListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets to page 1 and empties the staging list so the response replaces everything shown.
		mCurrentPage = 1;
		mTempAgreementList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementListByCustomer(mAbRequestParams, 
				new GetAgreementListListener(this, mContext));
	}
	
	public void refreshList() {
		this.mAbPullToRefreshView.headerRefreshing();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);  
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 on every resume, so returning from the create or detail screen shows
		// current data.
		this.mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart(TAG); 
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		// The add bar and its divider are shown only for customer type "0" or "2"; without a host
		// customer the layout's default visibility is kept.
		if (mActivity != null) {
			Customer customer = mActivity.getmCustomer();
			if (customer != null) {
				String customerType = customer.getCustomertype();
				if ("0".equals(customerType) || "2".equals(customerType)) {
					mBottomeLayout.setVisibility(View.VISIBLE);
					mBottomLine.setVisibility(View.VISIBLE);
					
				} else {
					mBottomeLayout.setVisibility(View.GONE);
					mBottomLine.setVisibility(View.GONE);
					
				}
			}
			
		}
	}

	/**
	 * Holds an explicit reference to the fragment and reads and writes its fields directly.
	 */
	class GetAgreementListListener extends BaseListener {
		final CrmCustomerDetailAgreementFrament fragment;

		public GetAgreementListListener(
				CrmCustomerDetailAgreementFrament fragment, Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			
			// Only when nothing is displayed is the panel shown with the failure text and enabled
			// for retry; a failure after data is loaded leaves the list as it is.
			if (fragment.mAgreementList.size()>0) {
				fragment.mNullDataLinear.setVisibility(View.GONE);
			} else {
				fragment.mNullDataLinear.setVisibility(View.VISIBLE);
				fragment.mNullDataLinear.setEnabled(true);
				fragment.mNullDataView.setText(R.string.crm_agreement_null);
			}
			
			// Undoes the page step, for example a failed footer load of page 3 goes back to 2 so
			// the next pull asks for page 3 again.
			fragment.mCurrentPage -= 1;
			AbLogUtil.i(fragment.mContext, "获取合同列表失败");
			AbLogUtil.i(fragment.mContext, "statusCode = "+statusCode);
		}

		@Override
		public void onFinish() {
			// Both finish calls are made because either gesture may have started this request.
			fragment. mAbPullToRefreshView.onHeaderRefreshFinish();
	    	fragment.mAbPullToRefreshView.onFooterLoadFinish();
			// 最后一次请求也未返回数据
			if (fragment.mCurrentPage <= 0) {
				// Example: a header refresh whose page 1 is empty decrements the page to 0, and
				// this puts it back to 1.
				fragment.mCurrentPage = 1;
			}
			// Any exception from dismissing the dialog is swallowed.
			try {
				if (fragment.mDialog != null) {
					fragment.mDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onStart() {
			// The progress dialog is created on the first request and reused afterwards, and it is
			// shown only if it is not already visible.
			if (fragment.mDialog == null) {
				fragment.mDialog = QkyCommonUtils.createProgressDialog(
						fragment.mContext, "加载中...");
				fragment.mDialog.show();
			} else {
				if (!fragment.mDialog.isShowing()) {
					fragment.mDialog.show();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (fragment.mServerAgreementList != null) {
				fragment.mServerAgreementList.clear();
			}
			
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject!=null) {
				// Code "0" shows the server's message and rolls the page back; any other code
				// apart from "1" changes nothing.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));
					fragment.mCurrentPage -= 1;
				} else if ("1".equals(jsonObject.getString("code"))) {
					JSONArray agreementList = jsonObject.getJSONArray("agreementList");
					if (agreementList != null) {
						fragment.mServerAgreementList = JSON.parseArray(agreementList.toString(), CrmAgreement.class);
					}
					
					// A first-page response replaces the staging contents rather than appending to
					// them.
					if (fragment.mCurrentPage == 1) {
						fragment.mTempAgreementList.clear();
					}
					
					// A missing or empty page rolls the counter back, for example an empty page 4
					// leaves it at 3 so the next footer load asks for page 4 again.
					if (fragment.mServerAgreementList != null) {
						if (fragment.mServerAgreementList.size()>0) {
							fragment.mTempAgreementList.addAll(fragment.mServerAgreementList);
						} else {
							fragment.mCurrentPage -= 1;
						}
					} else {
						fragment.mCurrentPage -= 1;
					}
					
					// Refills the adapter's own list in place from the merged staging list.
					fragment.mAgreementList.clear();
					fragment.mAgreementList.addAll(fragment.mTempAgreementList);
					fragment.mCrmAgreementAdapter.notifyDataSetChanged();
					
					if (fragment.mAgreementList.size()>0) {
						fragment.mNullDataLinear.setVisibility(View.GONE);
					} else {
						// An empty but successful result shows the panel with the no-data text and
						// disables it, unlike the failure case, which allows a retry.
						fragment.mNullDataLinear.setVisibility(View.VISIBLE);
						fragment.mNullDataLinear.setEnabled(false);
						fragment.mNullDataView.setText(R.string.crm_agreement_null_data);
					}
				}
			}
		}

	}
}
