/*
 * Shows the sales-stage dictionary entries as a pull-to-refresh list, and tapping an entry opens a
 * chance list for that stage. The request parameters are built in onCreate, the refresh view is
 * wired in onCreateView, and the adapter is bound to mDictionaryList in onActivityCreated, relying
 * on Android to call them in that order. Each resume starts a header refresh that asks the server
 * for the SALESTAGE dictionary. GetDicListListener parses the reply into mTempDictionaryList,
 * copies it into mDictionaryList and redraws. mCurrentPage is lowered on failed or empty replies
 * and clamped back to 1 when a request ends.
 */
package com.talnevel.app.qky.app.modules.crm.chance.fragment;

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
import com.ab.util.AbLogUtil;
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
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.crm.chance.activity.SaleStateChanceListActivity;
import com.talnevel.app.qky.app.modules.crm.chance.adapter.CrmChanceSaleStateAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChanceSaleStateFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * Used as the log tag and, through getFragmentName, as the page name reported to
	 * MobclickAgent.
	 */
	public static final String TAG = "ChanceSaleStateFragment";
	CrmChanceSaleStateAdapter mChanceAdapter;

	private ListView mListView;
	/**
	 * Filled once in onCreate and reused unchanged for every refresh request.
	 */
	public AbRequestParams mAbRequestParams;
	Context mContext;
	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * Stays 1 in normal use, because nothing here increments it. The listener lowers it only on a
	 * failed or empty reply, and onFinish then clamps it back to 1, so each successful reply
	 * replaces the whole list.
	 */
	int mCurrentPage = 1;
	/**
	 * Sent to the next screen as the string extra "typeparams" on item click, so 1 becomes "1".
	 * Change it with setmTypeParams before the user taps.
	 */
	int mTypeParams = 1;

	private QKYApplication mQkyApplication;
	/**
	 * The list given to the adapter; it is refilled in place with clear and addAll rather than
	 * reassigned.
	 */
	List<Dictionary> mDictionaryList;
	/**
	 * Entries parsed from the latest reply; null until a reply carries a SALESTAGE array.
	 */
	List<Dictionary> mServerDictionaryList;
	/**
	 * Collects the entries for the current reply before they are copied into mDictionaryList.
	 */
	List<Dictionary> mTempDictionaryList;

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs mDictionaryList from onCreate and mListView from onCreateView, both of which have
		// run by now.
		mChanceAdapter = new CrmChanceSaleStateAdapter(mContext,
				R.layout.crm_dictionary_item, mDictionaryList);
		mListView.setAdapter(mChanceAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Dictionary dic = mChanceAdapter.getItem(pos);

				Intent intent = new Intent(mContext,
						SaleStateChanceListActivity.class);
				intent.putExtra("dic", dic);
				intent.putExtra("typeparams", "" + mTypeParams);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context and the application object are captured here for use by later lifecycle
		// callbacks and by the listener.
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mDictionaryList = new ArrayList<Dictionary>();
		mTempDictionaryList = new ArrayList<Dictionary>();
		initParams();
	}

	private void initParams() {
		mAbRequestParams.put("dicCodes", "SALESTAGE");
		// The cached identity is loaded from the database only when the application has none. If
		// it is still null or has no social part, listid is left out of the request.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crm_fragment_pull_list_view,
				container, false);
		mListView = (ListView) view.findViewById(R.id.lv);
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mAbPullToRefreshView);
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// footer暂不用
		mAbPullToRefreshView.setLoadMoreEnable(false);
		return view;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Cleared before the request. The success handler also clears it for page 1, so stale
		// entries never survive a refresh.
		mTempDictionaryList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
				new GetDicListListener(this, mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i(getFragmentName(), " onPause()");
		MobclickAgent.onPageEnd(getFragmentName());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a header refresh on every resume, so the list is reloaded each time the fragment
		// comes back to the front.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart(getFragmentName());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(ChanceSaleStateFragment.this, view);
	}

	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * Applies the dictionary reply to the fragment through the explicit fragment field.
	 */
	private class GetDicListListener extends BaseListener {

		final ChanceSaleStateFragment fragment;

		public GetDicListListener(ChanceSaleStateFragment fragment,
				Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			fragment.mCurrentPage--;
			AbLogUtil.i(fragment.mContext, "获取机会列表失败");
			AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// Ends both the header and footer refresh animations.
			fragment.mAbPullToRefreshView.onHeaderRefreshFinish();
			fragment.mAbPullToRefreshView.onFooterLoadFinish();
			// A failed or empty reply takes mCurrentPage from 1 to 0. This resets it to 1, so the
			// next reply again clears and refills the list.
			if (fragment.mCurrentPage <= 0) {
				fragment.mCurrentPage = 1;
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i(ChanceSaleStateFragment.TAG,
					"requestParams = "
							+ fragment.mAbRequestParams.getParamString());
			// Emptying the old list matters here. If the new reply has no SALESTAGE array, this
			// emptied list stays in place, and the empty branch below lowers the page.
			if (fragment.mServerDictionaryList != null) {
				fragment.mServerDictionaryList.clear();
			}
			JSONObject jsonObj = JSON.parseObject(content);
			if (jsonObj != null) {
				// dicList is read as a string and parsed again, so it is handled the same way
				// whether it arrives as a nested object or as JSON text.
				JSONObject diclistObj = JSON.parseObject(jsonObj
						.getString("dicList"));
				if (diclistObj != null) {
					JSONArray array = diclistObj.getJSONArray("SALESTAGE");
					if (array != null) {
						fragment.mServerDictionaryList = JSON.parseArray(
								array.toString(), Dictionary.class);
					}

					if (fragment.mCurrentPage == 1) {
						fragment.mTempDictionaryList.clear();
					}
					if (fragment.mServerDictionaryList != null) {
						if (fragment.mServerDictionaryList.size() > 0) {
							fragment.mTempDictionaryList
									.addAll(fragment.mServerDictionaryList);
						} else {
							fragment.mCurrentPage--;
						}
					} else {
						fragment.mCurrentPage--;
					}
					// Replaces the shown entries with the collected ones and redraws. For example,
					// a reply with 5 stages leaves mDictionaryList at 5 items.
					fragment.mDictionaryList.clear();
					fragment.mDictionaryList
							.addAll(fragment.mTempDictionaryList);
					fragment.mChanceAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	public int getmTypeParams() {
		return mTypeParams;
	}

	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}

}
