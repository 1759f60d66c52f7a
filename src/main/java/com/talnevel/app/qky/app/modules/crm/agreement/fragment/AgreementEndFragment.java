/*
 * Shows a paged list of CRM agreements whose requests also carry a status filter, with pull down
 * reloading page 1 and pull up appending the next page. onCreate prepares mAbRequestParams,
 * including listuserid and status, plus the backing lists. onCreateView hooks the pull view to
 * this fragment, and onActivityCreated binds the adapter and opens the detail screen on a tap.
 * Each request sets type and pageNum, and a fresh GetAgreementListListener parses the JSON reply,
 * stages rows in mTempAggreementList and copies them into mAgreementList. mCurrentPage is advanced
 * before a footer load and stepped back on failure, on code "0" or on an empty page.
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
import com.talnevel.app.qky.app.R;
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
 * Apart from the status parameter added in initParams, its code matches AgreementDefaultFragment
 * line for line.
 */
public class AgreementEndFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {
	/**
	 * Identifies this fragment in getFragmentName, in the analytics page calls and in the response
	 * log.
	 */
	private static final String TAG = "AgreementEndFragment";
	private QKYApplication mQkyApplication;
	/**
	 * Shared by all requests: listuserid and status are set once, while type and pageNum are
	 * rewritten per request.
	 */
	public AbRequestParams mAbRequestParams;
	AbPullToRefreshView mAbPullToRefreshView = null;
	AgreementAdapter mAgreetmentAdapter;
	/**
	 * The list the adapter is built over, changed only in place by the listener.
	 */
	List<CrmAgreement> mAgreementList;
	/**
	 * The latest server page, which is null until a reply with an agreementList array is parsed.
	 */
	List<CrmAgreement> mServerAgreetmentList;
	/**
	 * Working list where old rows and the new page are combined before they are copied to the
	 * shown list.
	 */
	List<CrmAgreement> mTempAggreementList;
	/**
	 * One-based page number of the most recent request.
	 */
	int mCurrentPage = 1;

	private ListView mListView;
	Context mContext;
	/**
	 * Value of the type parameter, read on every request, so calling setmTypeParams affects the
	 * next load.
	 */
	private int mTypeParams = 1;

	@Override
	public String getFragmentName() {
		return TAG;
	}

	public int getmTypeParams() {
		return mTypeParams;
	}

	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order matters: mAgreementList is built in onCreate and mListView is found in
		// onCreateView, before this runs.
		mAgreetmentAdapter = new AgreementAdapter(mContext, 2130903491,mAgreementList);
		mListView.setAdapter(mAgreetmentAdapter);

		// Passes the tapped agreement to CrmAgreementDetailActivity under the "agreement" key.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrmAgreement agreement = mAgreetmentAdapter.getItem(position);
				Intent intent = new Intent(mContext,
						CrmAgreementDetailActivity.class);
				intent.putExtra("agreement",agreement);
				mContext.startActivity(intent);

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is non-null here because the fragment is attached before onCreate.
		mContext = AgreementEndFragment.this.getActivity();
		// 初始化
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mAgreementList = new ArrayList<CrmAgreement>();
		mTempAggreementList = new ArrayList<CrmAgreement>();
		// Must run after mQkyApplication and mAbRequestParams are assigned, since it uses both.
		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				2130903411, container, false);

		mListView = (ListView) view.findViewById(R.id.common_list);
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.pull_to_refresh);
		// Routes pull down to onHeaderRefresh and pull up to onFooterLoad.
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		return view;
	}

	// 初始化请求相关参数
	private void initParams() {

		// Falls back to the database only when the application holds no identity, and caches the
		// result on the application.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}

		// listuserid is added only when an identity with getIdentity exists.
		if ((mQkyApplication.mIdentityList != null)
				&& (mQkyApplication.mIdentityList.getIdentity() != null)) {
			mAbRequestParams.put("listuserid",
					mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		
		
		// The status value comes from the agreement_end string resource and stays in the params
		// for every later request.
		mAbRequestParams.put("status", mContext.getResources().getString(R.string.agreement_end));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The counter moves ahead first and is stepped back by the listener if the page fails or
		// is empty, so a failed load of page 4 leaves 3.
		mCurrentPage++;

		// 从当前显示的列表开始追加
		mTempAggreementList.clear();
		// Keeping the shown rows in the staging list lets the new page be appended after them.
		mTempAggreementList.addAll(mAgreementList);

		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("type", mTypeParams+"");
		// 获取合同列表
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams,
				new GetAgreementListListener(AgreementEndFragment.this));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Starting from page 1 with nothing staged means the reply replaces the rows rather than
		// adding to them.
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams+"");
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mTempAggreementList.clear();
		// 获取合同列表
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams,
				new GetAgreementListListener(AgreementEndFragment.this));

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
	}

	/**
	 * Host-facing way to start the same header refresh that onResume starts.
	 */
	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * Callback reaching the fragment through outer; each request gets its own instance.
	 */
	static class GetAgreementListListener extends AbStringHttpResponseListener {

		final AgreementEndFragment outer;

		GetAgreementListListener(AgreementEndFragment agreementendfragment) {
			super();
			outer = agreementendfragment;
		}

		public void onFailure(int statusCode, String content, Throwable error) {

			// Cancels the page advance; a failed page 1 refresh goes to 0 until onFinish lifts it
			// back to 1.
			outer.mCurrentPage = outer.mCurrentPage - 1;
			AbLogUtil.i(outer.mContext, "获取合同列表失败");
			AbLogUtil.i(outer.mContext, "statusCode = " + statusCode);

		}

		/**
		 * Ends both pull indicators, as one listener type handles both directions.
		 */
		public void onFinish() {
			outer.mAbPullToRefreshView
					.onHeaderRefreshFinish();
			outer.mAbPullToRefreshView
					.onFooterLoadFinish();
			// Floor of 1, for example after a code "0" reply to a page 1 request has left 0.
			if (outer.mCurrentPage <= 0) {
				outer.mCurrentPage = 1;
			}

		}

		public void onStart() {

		}

		public void onSuccess(int statusCode, String content) {
			String code;
			JSONObject jsonContent;
			JSONArray jsonAgreementArray;

			LogUtils.i(AgreementEndFragment.TAG, "requestParams = "
							+ outer.mAbRequestParams.getParamString());

			// Stops a reply without agreementList from appending the previous page again; such a
			// reply counts as empty.
			if (outer.mServerAgreetmentList != null) {
				outer.mServerAgreetmentList.clear();
			}

			jsonContent = JSON.parseObject(content);

			if (jsonContent != null) {
				// Codes other than "0" and "1" change nothing.
				code = jsonContent.getString("code");

				// On code "0" the server msg is toasted and the page is stepped back, with the
				// shown list kept.
				if ("0".equals(code)) {
					AbToastUtil.showToast(outer.mContext,
							jsonContent.getString("msg"));
					outer.mCurrentPage = outer.mCurrentPage - 1;
				} else if ("1".equals(code)) {

					jsonAgreementArray = jsonContent.getJSONArray("agreementList");
					if (jsonAgreementArray != null) {
						
						outer.mServerAgreetmentList = JSON.parseArray(
								jsonAgreementArray.toString(), CrmAgreement.class);

					}

					// Page 1 replies start from an empty staging list, so they replace the old
					// rows.
					if (outer.mCurrentPage == 1) {
						outer.mTempAggreementList.clear();
					}

					// A missing or empty page undoes the advance, so the next pull up asks for the
					// same page number again.
					if (outer.mServerAgreetmentList != null) {

						if (outer.mServerAgreetmentList.size() > 0) {

							outer.mTempAggreementList.addAll(outer.mServerAgreetmentList);
						} else {
							outer.mCurrentPage = outer.mCurrentPage - 1;
						}
					} else {
						outer.mCurrentPage = outer.mCurrentPage - 1;
					}

					// The in-place copy keeps the adapter's list instance, and the notify call
					// redraws the rows.
					outer.mAgreementList.clear();
					outer.mAgreementList.addAll(outer.mTempAggreementList);
					outer.mAgreetmentAdapter.notifyDataSetChanged();
				}
			}

		}
	}

}
