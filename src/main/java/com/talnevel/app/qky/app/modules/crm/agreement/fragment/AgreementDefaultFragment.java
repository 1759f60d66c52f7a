/*
 * Shows a paged list of CRM agreements loaded from the server, where a pull down reloads page 1
 * and a pull up fetches the next page. onCreate builds the shared request parameters and lists,
 * onCreateView wires the pull view, and onActivityCreated binds the adapter and row taps. Each
 * request writes type and pageNum into mAbRequestParams and hands a new GetAgreementListListener
 * the response, which merges the page into mAgreementList through mTempAggreementList.
 * mCurrentPage is shared by both sides: it is advanced before a footer request and stepped back by
 * the listener when the request fails, the server answers code "0", or the page is empty.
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
 * 合同列表
 */
public class AgreementDefaultFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * Returned by getFragmentName, passed to the analytics page start and end calls, and used as
	 * the log tag for responses.
	 */
	private static final String TAG = "AgreementDefaultFrament";
	private QKYApplication mQkyApplication;
	/**
	 * Reused by every list request: listuserid is set once in initParams, while type and pageNum
	 * are written again before each request.
	 */
	public AbRequestParams mAbRequestParams;
	AbPullToRefreshView mAbPullToRefreshView = null;
	AgreementAdapter mAgreetmentAdapter;
	/**
	 * The adapter is built over this list, and the code only refills it in place with clear and
	 * addAll rather than assigning a new list.
	 */
	List<CrmAgreement> mAgreementList;
	/**
	 * Holds the last page parsed from the server and stays null until a response carries an
	 * agreementList array.
	 */
	List<CrmAgreement> mServerAgreetmentList;
	/**
	 * Staging list: it is seeded with the shown rows before a footer load and emptied before a
	 * page 1 refresh, then the new page is appended and copied into mAgreementList.
	 */
	List<CrmAgreement> mTempAggreementList;
	/**
	 * One-based number of the page last requested.
	 */
	int mCurrentPage = 1;

	private ListView mListView;
	Context mContext;
	/**
	 * Sent as the type parameter, 1 unless setmTypeParams is called; it is read at request time,
	 * so a change applies from the next refresh or footer load.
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

		// Relies on mAgreementList from onCreate and mListView from onCreateView, both of which
		// run before onActivityCreated.
		mAgreetmentAdapter = new AgreementAdapter(mContext,2130903491, mAgreementList);
		mListView.setAdapter(mAgreetmentAdapter);

		// A tap opens the detail screen with the adapter's item at that position as the
		// "agreement" extra.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrmAgreement agreement = mAgreetmentAdapter.getItem(position);
				Intent intent = new Intent(mContext,
						CrmAgreementDetailActivity.class);
				intent.putExtra("agreement", agreement);
				mContext.startActivity(intent);

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is attached before onCreate, so getActivity returns the host here; that
		// context is kept for toasts, logs and starting the detail screen.
		mContext = AgreementDefaultFragment.this.getActivity();
		// 初始化
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mAgreementList = new ArrayList<CrmAgreement>();
		mTempAggreementList = new ArrayList<CrmAgreement>();
		// initParams reads mQkyApplication and writes into mAbRequestParams, so it must stay after
		// both are set.
		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903411,
				container, false);

		mListView = (ListView) view.findViewById(R.id.common_list);
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.pull_to_refresh);
		// A pull down then calls onHeaderRefresh and a pull up calls onFooterLoad on this
		// fragment.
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

		// The identity is read from the database only when the application-wide cache is empty,
		// and it is stored there for later use.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}

		// Without a stored identity, listuserid is never added and requests go out without it.
		if ((mQkyApplication.mIdentityList != null)
				&& (mQkyApplication.mIdentityList.getIdentity() != null)) {
			mAbRequestParams.put("listuserid",
					mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// For example, if page 3 comes back empty the listener drops the counter to 2, so the next
		// pull up asks for page 3 again.
		mCurrentPage++;

		// 从当前显示的列表开始追加
		mTempAggreementList.clear();
		// Because the shown rows are copied first, the listener's addAll yields the old rows
		// followed by the new page.
		mTempAggreementList.addAll(mAgreementList);

		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("type", mTypeParams+"");
		// 获取合同列表
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams,
				new GetAgreementListListener(AgreementDefaultFragment.this));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarting at page 1 with an empty staging list makes a successful response replace the
		// shown rows instead of extending them.
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams+"");
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mTempAggreementList.clear();
		// 获取合同列表
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams,
				new GetAgreementListListener(AgreementDefaultFragment.this));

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
	 * Lets a host start the same header refresh that onResume starts.
	 */
	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * Static callback that reaches the fragment only through outer; a new instance is created for
	 * each request.
	 */
	static class GetAgreementListListener extends AbStringHttpResponseListener {

		final AgreementDefaultFragment outer;

		GetAgreementListListener(AgreementDefaultFragment agreementdefaultfragment) {
			super();
			outer = agreementdefaultfragment;
		}

		public void onFailure(int statusCode, String content, Throwable error) {

			// Undoes the advance made in onFooterLoad; after a failed page 1 refresh this gives 0,
			// which onFinish raises back to 1.
			outer.mCurrentPage = outer.mCurrentPage - 1;
			AbLogUtil.i(outer.mContext, "获取合同列表失败");
			AbLogUtil.i(outer.mContext, "statusCode = " + statusCode);

		}

		public void onFinish() {
			// Both indicators are stopped because the same listener serves header and footer
			// requests.
			outer.mAbPullToRefreshView
					.onHeaderRefreshFinish();
			outer.mAbPullToRefreshView
					.onFooterLoadFinish();
			// Keeps the counter at 1 or more, for example when a page 1 request answered with code
			// "0" has left it at 0.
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

			LogUtils.i(AgreementDefaultFragment.TAG, "requestParams = "
							+ outer.mAbRequestParams.getParamString());

			// Emptying the previous page means that a response without agreementList adds nothing
			// and is treated as an empty page.
			if (outer.mServerAgreetmentList != null) {
				outer.mServerAgreetmentList.clear();
			}

			jsonContent = JSON.parseObject(content);

			if (jsonContent != null) {
				// Any code other than "0" or "1" leaves both the list and the page counter
				// unchanged.
				code = jsonContent.getString("code");

				// Code "0" shows the server's msg as a toast and steps the page back, leaving the
				// shown rows as they were.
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

					// A page 1 result drops any staged rows so that it replaces the list.
					if (outer.mCurrentPage == 1) {
						outer.mTempAggreementList.clear();
					}

					// A missing or empty page steps the counter back, so pulling up past the end
					// keeps asking for the same next page.
					if (outer.mServerAgreetmentList != null) {

						if (outer.mServerAgreetmentList.size() > 0) {

							outer.mTempAggreementList.addAll(outer.mServerAgreetmentList);
						} else {
							outer.mCurrentPage = outer.mCurrentPage - 1;
						}
					} else {
						outer.mCurrentPage = outer.mCurrentPage - 1;
					}

					// Refilling in place keeps the list instance the adapter was built over, and
					// notifyDataSetChanged redraws the rows.
					outer.mAgreementList.clear();
					outer.mAgreementList.addAll(outer.mTempAggreementList);
					outer.mAgreetmentAdapter.notifyDataSetChanged();
				}
			}

		}
	}

}
