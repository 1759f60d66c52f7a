/*
 * Shows a paged, pull-to-refresh list of CrmMarket records from the server, filtered by the
 * current user and by a status string read from a resource. onCreate builds one shared
 * request-parameter object. onCreateView hooks the pull view's header and footer callbacks to this
 * fragment. onActivityCreated binds the adapter to mMarketList and opens CrmMarketDetailActivity
 * when a row is tapped. Each header refresh or footer load sends pageNum and type through the
 * application's HTTP config, and GetMarketListListener merges the reply into mTempMarketList,
 * copies it into mMarketList and rolls mCurrentPage back when a page fails or comes back empty.
 */
package com.talnevel.app.qky.app.modules.crm.market.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.talnevel.app.qky.app.model.crm.CrmMarket;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmMarketDetailActivity;
import com.talnevel.app.qky.app.modules.crm.market.adapter.MarketAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MarketFinishFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {
	public AbRequestParams mAbRequestParams;
	/**
	 * List the adapter holds; its contents are only cleared and refilled in place, so the
	 * adapter's reference stays valid.
	 */
	List<CrmMarket> mMarketList;
	/**
	 * Staging list: it holds a snapshot of the shown rows before a footer load and is emptied on
	 * refresh, and onSuccess appends the new page to it before copying it to mMarketList.
	 */
	List<CrmMarket> mTempMarketList;
	// 翻页标志
	int mCurrentPage = 1;
	/**
	 * Last page parsed from the server; it is cleared at the start of every onSuccess, so a reply
	 * without an "activity" array counts as an empty page.
	 */
	List<CrmMarket> mServerMarketList;
	Context mContext;
	private QKYApplication mQkyApplication;

	MarketAdapter mMarketAdapter;

	private static final String TAG = "MarketFinishFragment";

	AbPullToRefreshView mAbPullToRefreshView = null;

	private ListView mListView;

	/**
	 * Sent as "type" on every request; change it with the setter before a refresh to fetch a
	 * different type.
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
		// Runs after onCreate created mMarketList and after onCreateView found mListView; both
		// must exist here.
		mMarketAdapter = new MarketAdapter(mContext,
				R.layout.item_market_list_layout, mMarketList);
		mListView.setAdapter(mMarketAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrmMarket market = mMarketAdapter.getItem(position);
				Intent intent = new Intent(mContext,
						CrmMarketDetailActivity.class);
				intent.putExtra("market", market);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mMarketList = new ArrayList<CrmMarket>();
		mTempMarketList = new ArrayList<CrmMarket>();
		// Needs mContext and mQkyApplication, which are set on the lines above.
		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_list, container,
				false);
		mListView = (ListView) view.findViewById(R.id.listview);
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		return view;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Snapshot the rows on screen so the next page is appended after them; e.g. with page 2
		// shown, the request asks for page 3, and an empty reply steps back to 2.
		mTempMarketList.clear();
		mTempMarketList.addAll(mMarketList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", "" + mCurrentPage);
		mAbRequestParams.put("type", "" + mTypeParams);
		mQkyApplication.mQkyHttpConfig.qkyGetMarketList(mAbRequestParams,
				new GetMarketListListener());
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Page 1 with an empty staging list means the reply replaces the list instead of extending
		// it.
		mCurrentPage = 1;
		mAbRequestParams.put("type", "" + mTypeParams);
		mAbRequestParams.put("pageNum", "" + mCurrentPage);
		mTempMarketList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetMarketList(mAbRequestParams,
				new GetMarketListListener());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Puts the pull view into header refresh each time the fragment resumes.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
	}

	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * 初始化请求参数
	 */
	private void initParams() {
		// Falls back to the local database when the application has no cached identity and stores
		// the result on the application for later use.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// listuserid is added only when an identity exists; otherwise the request is sent without
		// it.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
        // status comes from the finish-list title resource and stays fixed for the fragment's
        // lifetime.
        mAbRequestParams.put("status", mContext.getResources().getString(R.string.title_market_list_finish));
	}

	/********************** 获取列表信息监听器开始 **********************/
	class GetMarketListListener extends AbStringHttpResponseListener {
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Undoes the increment from onFooterLoad; a failed refresh takes page 1 to 0, and
			// onFinish resets that.
			mCurrentPage--;
			AbLogUtil.i(mContext, "获取活动列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// Ends both the header and the footer animation, whichever started the request, then
			// clamps the page to at least 1.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i(TAG,
					"requestParams = " + mAbRequestParams.getParamString());
			if (mServerMarketList != null) {
				mServerMarketList.clear();
			}
			JSONObject parseObject = JSON.parseObject(content);
			if (parseObject != null) {
				// Code "0" is an error reply: its msg is shown and the page is stepped back.
				if ("0".equals(parseObject.getString("code"))) {
					AbToastUtil.showToast(mContext,
							parseObject.getString("msg"));
					mCurrentPage--;
				} else if ("1".equals(parseObject.getString("code"))) {
					JSONArray contentArray = parseObject
							.getJSONArray("activity");
					if (contentArray != null) {
						mServerMarketList = JSON.parseArray(
								contentArray.toString(), CrmMarket.class);
					}
					// On the first page, drop any old rows so a refresh does not duplicate them.
					if (mCurrentPage == 1) {
						mTempMarketList.clear();
					}
					if (mServerMarketList != null) {
						if (mServerMarketList.size() > 0) {
							mTempMarketList.addAll(mServerMarketList);
						} else {
							// An empty page keeps the list as it is and steps the page back, so
							// the next footer load asks for the same page again.
							mCurrentPage--;
						}
					} else {
						mCurrentPage--;
					}
					// The list is refilled in place and the adapter is notified, because the
					// adapter holds this exact list.
					mMarketList.clear();
					mMarketList.addAll(mTempMarketList);
					mMarketAdapter.notifyDataSetChanged();

				}
			}

		}
	}
	/********************** 获取列表信息监听器结束 **********************/
}
