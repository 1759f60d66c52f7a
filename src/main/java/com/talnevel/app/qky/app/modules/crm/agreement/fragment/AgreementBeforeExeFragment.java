/*
 * Shows a paged, pull-to-refresh list of agreements filtered by a status string and a type number,
 * and opens the detail screen when an agreement is tapped. onCreate builds the request parameters
 * and lists, onCreateView wires the pull view to this fragment, and onActivityCreated attaches an
 * AgreementAdapter over mAgreementList, so the lifecycle order matters. Pull-down and onResume
 * reset to page one, while pull-up moves to the next page. Both send the request with a
 * GetAgreementListListener, which reads and rewrites this fragment's page counter, lists and
 * adapter directly.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AgreementAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AgreementBeforeExeFragment extends BaseFragment implements OnFooterLoadListener,OnHeaderRefreshListener{

	private static final String TAG = "AgreementBeforeExeFragment";
	private ListView mListView;
	
	Context mContext;
	private QKYApplication mQkyApplication;
	/**
	 * Kept across requests: status and listuserid are put once in initParams, while type and
	 * pageNum are overwritten before every request.
	 */
	public AbRequestParams mAbRequestParams;
	/**
	 * The adapter's backing list; only its contents are replaced, never the reference, so the
	 * adapter always sees the current rows.
	 */
	List<CrmAgreement> mAgreementList;
	/**
	 * Working copy that the next result is appended to: a footer load seeds it with the rows
	 * already shown, and a header refresh empties it.
	 */
	List<CrmAgreement> mTempAggreementList;
	List<CrmAgreement> mServerAgreetmentList;
	AgreementAdapter mAgreetmentAdapter;
	AbPullToRefreshView mAbPullToRefreshView = null;
	
	/**
	 * One-based page number sent as pageNum; the listener steps it back when a page fails or comes
	 * back empty.
	 */
	int mCurrentPage = 1;
	
	/**
	 * Sent as the type parameter, so a new value takes effect on the next refresh or page load.
	 */
	private int mTypeParams = 1;
	
	public int getmTypeParams() {
		return mTypeParams;
	}

	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext and mAgreementList come from onCreate and mListView from onCreateView, both of
		// which the fragment lifecycle runs before this method.
		mAgreetmentAdapter = new AgreementAdapter(mContext, R.layout.agreement_list_item, mAgreementList);
		mListView.setAdapter(mAgreetmentAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CrmAgreement mAgreement = mAgreetmentAdapter.getItem(position);
				
				Intent mIntent = new Intent(mContext, CrmAgreementDetailActivity.class);
				// This putExtra overload needs CrmAgreement to be Serializable or Parcelable in
				// order to compile.
				mIntent.putExtra("agreement", mAgreement);
				mContext.startActivity(mIntent);
				
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mAgreementList = new ArrayList<CrmAgreement>();
		mTempAggreementList = new ArrayList<CrmAgreement>();
		// initParams reads mContext and mQkyApplication, so it must come after they are assigned
		// above.
		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.crm_task_manager_fragment_item,
				container, false);
		mListView = (ListView) mView.findViewById(R.id.taskMessagelistView);
		
		//下拉刷新，上拉加载
		mAbPullToRefreshView = (AbPullToRefreshView)mView.findViewById(R.id.mAbPullToRefreshView);
		//设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		// Both listeners are this fragment, so pulls land in onHeaderRefresh and onFooterLoad
		// below.
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		//设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(2130838614));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(2130838614));
		
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);	
	}
	/**
	 * 添加参数
	 */
	private void initParams() {
		// Loads the identity list from the database once and caches it on the application; with no
		// identity, the request goes out without listuserid.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList!=null) {
			if (mQkyApplication.mIdentityList.getIdentity()!=null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
		}
		mAbRequestParams.put("status", mContext.getResources().getString(R.string.agreement_before_exe));
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		// Example: with 20 rows shown from page 1, this asks for page 2 and seeds the working list
		// with those 20 rows, so the reply is appended after them.
		mCurrentPage++;
		mTempAggreementList.clear();
		mTempAggreementList.addAll(mAgreementList);
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mAbRequestParams.put("type", mTypeParams+"");
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, new GetAgreementListListener(this));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		// Restarts at page 1 and empties the working copy, so the reply replaces the list rather
		// than extending it.
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams+"");
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mTempAggreementList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams, new GetAgreementListListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a header refresh on every return to the screen, so the list is reloaded from page
		// 1.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart(TAG);
	}
	
	public void refreshList() {
		// Triggers the same page-one reload that onResume does.
		mAbPullToRefreshView.headerRefreshing();
	}
	
}
