/*
 * Shows the contracts of one customer as a paged list with pull-to-refresh and load-more. The
 * customer arrives as the required "customer" extra. initParams puts the customer's id, along with
 * the user and list ids from the cached identity, into the shared request parameters once. Each
 * header refresh or footer load sends a request with its own "pageNum" and a new
 * GetAgreementListListener. The listener merges the returned page into the shown list and rolls
 * the page counter back when nothing new arrives. Rows open the contract detail screen, and the
 * title-bar button opens the add-contract screen.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAddAgreementActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AgreementAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CustomerAgreementListAcitivity extends BaseActivity implements OnFooterLoadListener,OnHeaderRefreshListener{
	
	private AbTitleBar mAbTitleBar;
	
	/** The m context. */
	Context mContext;
	
	/** The m customer. */
	Customer mCustomer;
	
	/** The m agreement list. */
	List<CrmAgreement> mAgreementList;
	
	/** The m server agreement list. */
	List<CrmAgreement> mServerAgreementList;
	
	/** The m temp agreement list. */
	List<CrmAgreement> mTempAgreementList;
	
	/** The listview. */
	@ViewInject(R.id.listview)
	private ListView mListView;
	
	/** The m agreement adapter. */
	AgreementAdapter mAgreementAdapter;
	
	
	 /** The m ab pull to refresh view. */
    AbPullToRefreshView mAbPullToRefreshView = null;
    
    /** The m current page. */
    int mCurrentPage = 1;

    /**
     * @see com.talnevel.app.qky.app.global.activty.BaseActivity#onCreate(android.os.Bundle)
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.customer_agreement_list_activity_layout);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		// The customer must be in the extras; without it the screen closes at once, and initParams
		// below relies on it being non-null.
		if(intent != null && intent.getExtras() != null){
			mCustomer = (Customer) intent.getExtras().get("customer");
		}
		if(mCustomer == null){
			// When an activity finishes inside onCreate, Android goes straight to onDestroy, so
			// onResume, which uses the pull view, is never reached.
			this.finish();
			return;
		}
		
		this.initTitleBar();
		mAgreementList = new ArrayList<CrmAgreement>();
		mTempAgreementList = new ArrayList<CrmAgreement>();
		// Called after the customer check because it reads mCustomer's id.
		this.initParams();
		mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.mPullView);
    	mAbPullToRefreshView.setOnHeaderRefreshListener(this);
    	mAbPullToRefreshView.setOnFooterLoadListener(this);
    	mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    	mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    	// The adapter holds mAgreementList itself; every update clears and refills that same
    	// instance.
    	mAgreementAdapter = new AgreementAdapter(mContext, R.layout.agreement_listitem, mAgreementList);
		mListView.setAdapter(mAgreementAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CrmAgreement agreement = mAgreementAdapter.getItem(position);
				Intent intent = new Intent(mContext,CrmAgreementDetailActivity.class);
				intent.putExtra("agreement", agreement);
				// This screen keeps running underneath; onResume refreshes the list again when the
				// user comes back.
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 初始化标题.<br/>
	 * 添加右侧图标<br/>
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.customer_agreement);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView rightImg = new ImageView(mContext);
		rightImg.setImageResource(R.drawable.title_btn_add);
		mAbTitleBar.addRightView(rightImg);
		rightImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,CrmAddAgreementActivity.class);
				intent.putExtra("customer", mCustomer);
				intent.putExtra("ishascustomer", true);
				// When the user returns, onResume refreshes from page 1, so a newly added contract
				// can appear without extra handling here.
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载子类网路请求参数.<br/>
	 */
	private void initParams(){
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null){
			if(mQkyApplication.mIdentityList.getIdentity() != null){
				// Values put here stay in mAbRequestParams for every later request; only "pageNum"
				// changes from one request to the next.
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList.getSocial() != null){
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		mAbRequestParams.put("customerid", mCustomer.getSysid());
	}
	
	/**
	 * 获取列表数据.<br/>
	 */
	class GetAgreementListListener  extends BaseListener{
		
		/**
		 * The Constructor.
		 *
		 * @param context the context
		 */
		public GetAgreementListListener(Context context) {
			super(context);
			
		}
		
		/**
		 * @see com.talnevel.app.qky.app.global.listener.BaseListener#onFailure(int, java.lang.String, java.lang.Throwable)
		 */
		 @Override
	    public void onFailure(int statusCode, String responseString,
				Throwable throwable) {
			 super.onFailure(statusCode, responseString, throwable);
			 // Undoes the increment made for this request. For example, a failed load of page 4
			 // puts the counter back to 3, so the next pull asks for page 4 again.
			 mCurrentPage = mCurrentPage - 1;
			 AbLogUtil.i(CustomerAgreementListAcitivity.this.mContext, "获取合同列表失败");
			 AbLogUtil.i(CustomerAgreementListAcitivity.this.mContext, "statusCode = " + statusCode);
	    }
		
		/**
		 * @see com.talnevel.app.qky.app.global.listener.BaseListener#onStart()
		 */
		@Override
		public void onStart() {
		
		}
		
		/**
		 * @see com.talnevel.app.qky.app.global.listener.BaseListener#onSuccess(int, java.lang.String)
		 */
		@Override
		public void onSuccess(int statusCode, String responseString) {
			// Empties the list left by the previous reply; if this reply has no array, the emptied
			// list stays and is handled below as an empty page.
			if(mServerAgreementList != null){
				mServerAgreementList.clear();
			}
			JSONObject jsonObject = JSON.parseObject(responseString);
			if(jsonObject == null){
				return;
			}
			// Code "0" shows the server's message and rolls the page counter back, leaving the
			// list untouched; a code other than "0" or "1" changes nothing and keeps the counter
			// as it is.
			if("0".equals(jsonObject.getString("code"))){
				AbToastUtil.showToast(CustomerAgreementListAcitivity.this.mContext, jsonObject.getString("msg"));
				mCurrentPage = mCurrentPage - 1;
			}else if("1".equals(jsonObject.getString("code"))){
				JSONArray jsonArray = jsonObject.getJSONArray("agreementList");
				if(jsonArray != null){
					mServerAgreementList =  JSON.parseArray(jsonArray.toString(), CrmAgreement.class);
				}
				// Page 1 replaces all rows, while later pages are added to the copy of the shown
				// rows made in onFooterLoad.
				if(mCurrentPage == 1){
					mTempAgreementList.clear();
				}
				if(mServerAgreementList != null){
					if(mServerAgreementList.size() > 0){
						mTempAgreementList.addAll(mServerAgreementList);
					}else{
						// An empty page means no more data, so the counter goes back to the last
						// page that had rows.
						mCurrentPage = mCurrentPage - 1;
					}
				}else{
					mCurrentPage = mCurrentPage - 1;
				}
				mAgreementList.clear();
				mAgreementList.addAll(mTempAgreementList);
				mAgreementAdapter.notifyDataSetChanged();
			}
	        
		}
		
		/**
		 * @see com.talnevel.app.qky.app.global.listener.BaseListener#onFinish()
		 */
		@Override
		public void onFinish() {
			// Both indicators are stopped because this one listener type serves both header and
			// footer requests.
			mAbPullToRefreshView.onHeaderRefreshFinish();
	    	mAbPullToRefreshView.onFooterLoadFinish();
			// Brings the counter back to 1 when page 1 itself failed or came back empty, for
			// example 1 - 1 = 0 becomes 1.
			if(mCurrentPage <= 0){
				mCurrentPage = 1;
			}
		}
		
		
    	
    }

	/**
	 * @see com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener#onFooterLoad(com.ab.view.pullview.AbPullToRefreshView)
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the rows now shown so that onSuccess can add the next page after them.
		mTempAgreementList.clear();
		mTempAgreementList.addAll(mAgreementList);
		// Incremented before the request is sent; the listener decrements it again if the page
		// fails or comes back empty.
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, new GetAgreementListListener(mContext));
	
	}

	/**
	 * @see com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener#onHeaderRefresh(com.ab.view.pullview.AbPullToRefreshView)
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets to the first page and drops the old rows; onSuccess for page 1 clears the copy as
		// well.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mTempAgreementList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, new GetAgreementListListener(mContext));
	
	}
	
	/**
	 * @see com.talnevel.app.qky.app.global.activty.BaseActivity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CustomerAgreementListAcitivity");
	}

	/**
	 * @see com.talnevel.app.qky.app.global.activty.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CustomerAgreementListAcitivity");
		// Puts the pull view into header refresh on every resume; onCreate sends no request of its
		// own.
		mAbPullToRefreshView.headerRefreshing();
	}
	
	
}
