/*
 * Shows a pull-to-refresh, paged list of events fetched from the server, with the request type
 * fixed at "12". A header pull resets to page 1 and a footer pull asks for the next page. Both
 * send the one shared parameter object through the application's HTTP config, with a new
 * GetDynamicHttpResponseListener. That listener parses the JSON reply, merges the page into
 * mTempEventList, copies the result into mEventList (the list the adapter was built on) and
 * notifies the adapter. currentPage is shared state: it moves forward before a request, and the
 * listener steps it back when the request fails, returns code "0" or returns no items.
 */
package com.talnevel.app.qky.app.modules.office.space.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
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
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.modules.office.space.message.adapter.ReplyEventAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends BaseFragment implements OnHeaderRefreshListener, OnFooterLoadListener{

	AbPullToRefreshView mAbPullToRefreshView = null;
	Context mContext;
	/** 请求参数 */
	public AbRequestParams mAbRequestParams;

	/** 分页当前页 */
	int currentPage = 1;
	

	/**
	 * The adapter keeps this exact list, so it is refilled in place and never reassigned;
	 * mTempEventList holds every page merged so far, and mServerEventList holds only the last
	 * parsed page.
	 */
	ReplyEventAdapter mReplyEventAdapter;
	List<Event> mEventList;
	
	List<Event> mServerEventList;
	List<Event> mTempEventList;
	
	private QKYApplication mQkyApplication;
	
	@ViewInject(R.id.lv_list)
	private ListView mListView;

	@Override
	public String getFragmentName() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication =(QKYApplication) this.mContext.getApplicationContext();
		// One parameter object serves every request; initParams fills its fixed keys once, and
		// only pageNo changes afterwards.
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(2130903452, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page moves forward before the request is sent, and the listener steps it back if
		// that page fails or is empty; copying the shown list into mTempEventList lets the new
		// page be appended after it.
		currentPage++;
		mTempEventList.clear();
		mTempEventList.addAll(mEventList);
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetMyEventList(mAbRequestParams,
				new GetDynamicHttpResponseListener(this,mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		currentPage = 1;
		// Once cleared here, a failed refresh still leaves mEventList on screen unchanged, because
		// only onSuccess copies mTempEventList into it.
		if (mTempEventList != null)
			mTempEventList.clear();
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetMyEventList(mAbRequestParams,
				new GetDynamicHttpResponseListener(this,mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReplyFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReplyFragment");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
	
		// Runs after injection and before the first refresh at the end of this method, so ids,
		// listid and type are already in the parameters for the first request.
		initParams();
		
		mEventList = new ArrayList<Event>();
		mServerEventList = new ArrayList<Event>();
		mTempEventList =new ArrayList<Event>();
		
		// 获取下拉刷新View
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshListView);
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mReplyEventAdapter = new ReplyEventAdapter(mContext, R.layout.activity_trends_list_item,mEventList);
		
		mListView.setAdapter(mReplyEventAdapter);
		
		mAbPullToRefreshView.headerRefreshing();
	}
	
	/**
	 * 初始化查询参数
	 */
	private void initParams(){
		// The identity list is cached on the application object and read from the database only
		// when it is absent; if it, or one of its parts, is still null, the matching key is simply
		// not sent.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null)
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity()
					.getSysid());
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null)
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial()
					.getListid());
		mAbRequestParams.put("type", "12");
	}

	/**
	 * Static nested class with an explicit owner, so every callback reads and writes the
	 * fragment's fields through that reference.
	 */
	static class GetDynamicHttpResponseListener extends BaseListener {
		
		final ReplyFragment owner;
		public GetDynamicHttpResponseListener(
				ReplyFragment view, Context mContext) {
			super(mContext);
			this.owner = view;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			
			
			// Footer load of page 3 fails: 3 becomes 2, so the next footer pull asks for page 3
			// again; a failed header refresh goes 1 to 0 and is held at 1.
			owner.currentPage--;
			if (owner.currentPage == 0) {
				owner.currentPage = 1;
			}
			
			
			AbLogUtil.i(owner.mContext, "获取失败");
			AbLogUtil.i(owner.mContext, "statusCode" + statusCode);
			AbDialogUtil.removeDialog(owner.mContext);
		}

		@Override
		public void onFinish() {
			// The same listener type serves both pulls, so both progress indicators are ended
			// whichever one started the request.
			owner.mAbPullToRefreshView.onFooterLoadFinish();
			owner.mAbPullToRefreshView.onHeaderRefreshFinish();
			AbDialogUtil.removeDialog(owner.mContext);
		}

		@Override
		public void onStart() {
			AbLogUtil.i(owner.mContext, "onStart");
		}

		@Override
		public void onSuccess(int stateCode, String content) {
			AbLogUtil.i(owner.mContext, "获取成功");
			AbLogUtil.i(owner.mContext, "mAbRequestParams = "
					+ owner.mAbRequestParams.getParamString());

			
			JSONObject json = JSON.parseObject(content);
			// Records that code "0" already stepped the page back, so the empty-page branches
			// below do not step it back a second time.
			boolean rolledBack = false;
			if(json != null){
				String code = json.getString("code");
				if("0".equals(code)){
					owner.currentPage--;
					rolledBack = true;
					AbToastUtil.showToast(owner.mContext, json.getString("msg"));
				}
			}
			
			AbLogUtil.i(owner.mContext, "动态 ==" + json);
			JSONArray jsonList = json == null ? null : json.getJSONArray("list");
			// 读取列表数据
			if (jsonList != null) {
				owner.mServerEventList = JSON.parseArray(jsonList.toString(),
						Event.class);
				if (owner.mServerEventList != null) {
					// Walks the raw JSON array by index, pairing each parsed Event with its own
					// nested "eventsonlist" array, on the basis that parseArray yields events in
					// the same order.
					for (int i = 0; i < jsonList.size(); i++) {
						JSONObject json2 = jsonList.getJSONObject(i);
						JSONArray eventsonArray = json2.getJSONArray("eventsonlist");
						if (eventsonArray != null) {
							List<Eventson> sonUsers = JSON.parseArray(
									eventsonArray.toString(), Eventson.class);
							
							owner.mServerEventList.get(i).setEventsonlist(sonUsers);
						}
					}
				}
				// 执行刷新动作
				if (owner.currentPage == 1)
					owner.mTempEventList.clear();
				// By this point page 1 has cleared the accumulated list. An empty or unparsable
				// page steps the page back unless code "0" already did.
				if (owner.mServerEventList != null) {
					// Example: page 3 returns an empty list with a code other than "0", so
					// currentPage goes from 3 to 2 and the next footer pull asks for page 3 again.
					if (owner.mServerEventList.size() > 0) {
						owner.mTempEventList.addAll(owner.mServerEventList);
					} else if (!rolledBack) {
						// 没有更多
						--owner.currentPage;
					}
				} else if (!rolledBack)
					--owner.currentPage;

			}

			// With no "list" in the reply, the merged list shows as it stood: the earlier items
			// after a footer pull, or nothing after a header refresh, because onHeaderRefresh
			// cleared it.
			owner.mEventList.clear();
			owner.mEventList.addAll(owner.mTempEventList);
			owner.mReplyEventAdapter.notifyDataSetChanged();
			AbLogUtil.i(owner.mContext,
					"动态 == mServerDynamicList"
							+ owner.mServerEventList.toString());

			AbDialogUtil.removeDialog(owner.mContext);
		}
	}
}
