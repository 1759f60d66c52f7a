/*
 * Shows a paged list of CRM agreements whose status is the finished-state string resource, fetched
 * through the application's shared HTTP config. A header pull reloads from page 1, and a footer
 * pull requests the next page and appends it. Both share one request-parameter object and the page
 * counter, and hand the reply to GetAgreementListListener. That listener rebuilds the shown list
 * from a temporary buffer and rolls the counter back when a page fails or comes back empty.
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
 * 合同 - 列表界面 - 已完成
 */
public class AgreementFinishFragment extends BaseFragment implements OnFooterLoadListener, OnHeaderRefreshListener {

	
	/**
	 * Returned as the fragment name, and used as the log tag and the analytics page name.
	 */
	private static final String TAG = "AgreementFinishFragment";
	
	// 合同列表
	private ListView mListView;
	
	Context mContext;
	
	private QKYApplication mQkyApplication;
	
	AgreementAdapter mAgreetmentAdapter;
	
	List<CrmAgreement> mAgreementList; //合同列表
	/**
	 * Last parsed page. It is cleared at the start of every reply, so a reply without
	 * agreementList leaves it empty rather than holding the old page.
	 */
	List<CrmAgreement> mServerAgreetmentList; //合同列表
	/**
	 * Buffer from which mAgreementList is rebuilt: a footer load seeds it with the rows on screen,
	 * and a header refresh empties it.
	 */
	List<CrmAgreement> mTempAggreementList;//临时的合同列表，下拉的时候使用
	
	/**
	 * Shared by every request: status and listuserid are put once in initParams, while pageNum and
	 * type are overwritten before each call.
	 */
	public AbRequestParams mAbRequestParams;
	
	//当前页码
	int mCurrentPage = 1;
	
	/**
	 * Sent as the type parameter, so a change through setmTypeParams only reaches the server on
	 * the next request.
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
		
		// Must come last, since it reads mContext, mQkyApplication and mAbRequestParams set above.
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
		
		// The field is declared further down and must be set here, because onResume calls
		// headerRefreshing on it.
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
		
		// The adapter gets mAgreementList, which the listener clears and refills in place and
		// never reassigns.
		mAgreetmentAdapter = new AgreementAdapter(mContext, R.layout.item_agreement_layout, mAgreementList);
		mListView.setAdapter(mAgreetmentAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				CrmAgreement agreementItem = mAgreetmentAdapter.getItem(position);
				Intent mIntent = new Intent(mContext, CrmAgreementDetailActivity.class);
				// Passing a CrmAgreement as an extra needs it to be Serializable or Parcelable.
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
		
		// Advanced before the request, and rolled back by the listener on failure or an empty
		// page. Example: on page 2 this makes 3, and an empty reply returns it to 2.
		mCurrentPage += 1;
		
		// 从当前显示的列表开始追加
		mTempAggreementList.clear();
		// Seeding with the rows on screen makes the new page append to them instead of replacing
		// them.
		mTempAggreementList.addAll(mAgreementList);
		
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("type", mTypeParams + "");
		
		//获取合同列表
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, new GetAgreementListListener());
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		
		// Page 1 also makes onSuccess clear the buffer, so a refresh replaces the whole list.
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
		
		// Starts a header refresh every time the fragment resumes; refreshList does the same on
		// demand.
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

			// Both indicators are stopped because this one listener serves header refreshes and
			// footer loads.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			
			// A failed or empty first page rolls the counter from 1 to 0; this restores it to 1.
			if(mCurrentPage<=0){
				mCurrentPage = 1;
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			
			LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());
			
			// Cleared before parsing so that a reply lacking agreementList counts below as an
			// empty page.
			if(mServerAgreetmentList!=null)
				mServerAgreetmentList.clear();
			
			JSONObject resultJsonObject = JSON.parseObject(content);
			
			if(resultJsonObject!=null){
				
				//错误
				if("0".equals( resultJsonObject.getString("code")) ){
					// Code "0" is an error reply: its msg is shown and the page advance is undone.
					AbToastUtil.showToast(mContext, resultJsonObject.getString("msg"));
					
					mCurrentPage -= 1;
					
				}else if("1".equals( resultJsonObject.getString("code")) ){
					
					// Only code "1" changes the list; any other code leaves the list and counter
					// as they are.
					JSONArray array = resultJsonObject.getJSONArray("agreementList");
					if(array != null){
						mServerAgreetmentList = JSON.parseArray(array.toString(), CrmAgreement.class);
					}
					// Page 1 always starts from an empty buffer, whichever pull sent it.
					if(mCurrentPage == 1){
						mTempAggreementList.clear();
					}
					if(mServerAgreetmentList!=null){
						// An empty page undoes the advance, so the buffer keeps the current rows
						// and the next footer load asks for the same page again.
						if(mServerAgreetmentList.size()>0){
							mTempAggreementList.addAll(mServerAgreetmentList);
						}else{
							mCurrentPage -= 1;
						}
					}else{
						//加载失败
						mCurrentPage -= 1;
					}
					
					// The shown list is refilled in place from the buffer before the adapter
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
			
			// A transport failure only undoes the page advance and leaves the list untouched.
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

		// The identity list is cached on the application and read from the database only while
		// still null.
		if( null==mQkyApplication.mIdentityList )
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		// listuserid is left out of every request when no identity is available.
		if (null != mQkyApplication.mIdentityList && null != mQkyApplication.mIdentityList.getIdentity()) {
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}

		mAbRequestParams.put("status", mContext.getResources().getString(R.string.state_finished_yet));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计方法
		MobclickAgent.onPageEnd(TAG);
	}
}
