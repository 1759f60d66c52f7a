/*
 * Shows a paged list of CRM agreements whose status is the in-execution string resource, loaded
 * through the application's shared HTTP config. Pulling the header reloads page 1, and pulling the
 * footer fetches the next page and appends it. Both paths reuse one request-parameter object and
 * the page counter, and pass the reply to GetAgreementListListener. That listener rebuilds the
 * visible list from a temporary buffer and steps the counter back whenever a page fails or is
 * empty.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AgreementAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同 - 列表界面 - 执行中
 */
public class AgreementInExeFragment extends BaseFragment implements OnFooterLoadListener, OnHeaderRefreshListener {

	
	/**
	 * Used as the fragment name, the log tag and the analytics page name.
	 */
	private static final String TAG = "AgreementInExeFragment";
	
	// 合同列表
	private ListView mListView;
	
	Context mContext;
	
	private QKYApplication mQkyApplication;
	
	AgreementAdapter mAgreetmentAdapter;
	
	List<CrmAgreement> mAgreementList; //合同列表
	/**
	 * Last page parsed from the server. It is emptied at the start of each reply, so a reply
	 * missing agreementList cannot leave the previous page in it.
	 */
	List<CrmAgreement> mServerAgreetmentList; //合同列表
	/**
	 * Staging list copied into mAgreementList: footer loads fill it with the current rows first,
	 * and header refreshes clear it.
	 */
	List<CrmAgreement> mTempAggreementList;//临时的合同列表，下拉的时候使用
	
	/**
	 * One object for all requests: status and listuserid are set once in initParams, while pageNum
	 * and type are rewritten before each call.
	 */
	public AbRequestParams mAbRequestParams;
	
	//当前页码
	int mCurrentPage = 1;
	
	/**
	 * Sent as type; a value set through setmTypeParams takes effect on the next request.
	 */
	private int mTypeParams = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mAgreementList = new ArrayList<CrmAgreement>();
		mTempAggreementList = new ArrayList<CrmAgreement>();
		
		// Runs after the assignments above, which it depends on for context, application and
		// parameters.
		initParams();
	}
	
	@Override
	public String getFragmentName() {
		
		return TAG;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.common_list_view, container, false);
		
		mListView = (ListView) contentView.findViewById(R.id.content_list);
		
		// Set here because onResume and refreshList call headerRefreshing on this field, which is
		// declared further down.
		mAbPullToRefreshView = (AbPullToRefreshView) contentView.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter wraps mAgreementList, which is only cleared and refilled in place, never
		// replaced.
		mAgreetmentAdapter = new AgreementAdapter(mContext, R.layout.item_agreement_layout, mAgreementList);
		mListView.setAdapter(mAgreetmentAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				CrmAgreement agreementItem = mAgreetmentAdapter.getItem(position);
				Intent mIntent = new Intent(mContext, CrmAgreementDetailActivity.class);
				// Putting a CrmAgreement into the intent requires it to be Serializable or
				// Parcelable.
				mIntent.putExtra("agreement", agreementItem);
				mContext.startActivity(mIntent);
			}
		});
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ViewUtils.inject(this, view);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		
		// Incremented before asking, and decremented by the listener if the page fails or is
		// empty. Example: at page 4 this becomes 5, and a reply with no rows brings it back to 4.
		mCurrentPage += 1;
		
		// 从当前显示的列表开始追加
		mTempAggreementList.clear();
		// Starting from the visible rows makes the incoming page append to them.
		mTempAggreementList.addAll(mAgreementList);
		
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("type", mTypeParams + "");
		
		//获取合同列表
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, new GetAgreementListListener());
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		
		// Resetting to page 1 makes onSuccess empty the buffer, so the refreshed list replaces the
		// old one.
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams + "");
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		
		//每次加载的时候要清空临时列表
		mTempAggreementList.clear();
		
		//获取合同列表
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, new GetAgreementListListener());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Starts a header refresh on each resume; refreshList triggers the same thing from
		// outside.
		mAbPullToRefreshView.headerRefreshing();
		//友盟页面统计方法
		MobclickAgent.onPageStart(TAG);
	}
	
	private class GetAgreementListListener extends AbStringHttpResponseListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

			// Both indicators are finished because one listener handles header and footer requests
			// alike.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			
			// A first page that fails or is empty leaves the counter at 0; it is raised back to 1
			// here.
			if(mCurrentPage<=0){
				mCurrentPage = 1;
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			
			LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());
			
			// Emptied first so a reply without agreementList is treated below as a page with no
			// rows.
			if(mServerAgreetmentList!=null)
				mServerAgreetmentList.clear();
			
			JSONObject resultJsonObject = JSON.parseObject(content);
			
			if(resultJsonObject!=null){
				
				//错误
				if("0".equals( resultJsonObject.getString("code")) ){
					// Code "0" means the server reported an error: its msg is shown and the
					// advance is undone.
					AbToastUtil.showToast(mContext, resultJsonObject.getString("msg"));
					
					mCurrentPage -= 1;
					
				}else if("1".equals( resultJsonObject.getString("code")) ){
					
					// Only code "1" touches the list; other codes leave the list and the counter
					// unchanged.
					JSONArray array = resultJsonObject.getJSONArray("agreementList");
					if(array != null){
						mServerAgreetmentList = JSON.parseArray(array.toString(), CrmAgreement.class);
					}
					// A page-1 reply always starts from an empty buffer.
					if(mCurrentPage == 1){
						mTempAggreementList.clear();
					}
					if(mServerAgreetmentList!=null){
						// No rows undoes the advance; the buffer still holds the current rows, and
						// the next footer load retries the same page.
						if(mServerAgreetmentList.size()>0){
							mTempAggreementList.addAll(mServerAgreetmentList);
						}else{
							mCurrentPage -= 1;
						}
					}else{
						//加载失败
						mCurrentPage -= 1;
					}
					
					// The visible list is refilled in place from the buffer, then the adapter
					// redraws.
					mAgreementList.clear();
					mAgreementList.addAll(mTempAggreementList);
					mAgreetmentAdapter.notifyDataSetChanged();
				}
			}
			
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			//加载失败
			mCurrentPage -= 1;
			
			// A request failure only reverts the page advance; the shown rows stay.
			AbLogUtil.i(mContext, "获取合同列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

	}
	
	AbPullToRefreshView mAbPullToRefreshView = null;
	
	public void refreshList(){
		
		mAbPullToRefreshView.headerRefreshing();
	}
	
	public int getmTypeParams() {
		return mTypeParams;
	}

	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}
	
	private void initParams() {
		// The identity list lives on the application; it is loaded from the database only while it
		// is still null.
		if( null==mQkyApplication.mIdentityList )
		mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		// Without an identity, requests go out with no listuserid.
		if (null != mQkyApplication.mIdentityList && null != mQkyApplication.mIdentityList.getIdentity()) {
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}

		mAbRequestParams.put("status", mContext.getResources().getString(R.string.state_in_exe));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计方法
		MobclickAgent.onPageEnd(TAG);
	}
}
