/*
 * Shows the comments the user has received as a paged list, with pull-down refresh and pull-up
 * loading. The request params are built once from the user's identity and type "0". Each pull only
 * changes pageNo and sends a request with a new GetDynamicHttpResponseListener. That listener
 * updates currentPage and the lists here directly. mEventList backs the adapter, mTempEventList
 * stages the merged result, and mServerEventList holds the last page as parsed.
 */
package com.talnevel.app.qky.app.modules.office.space.comment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.space.message.adapter.ReplyEventAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReceiverCommentFragment extends BaseFragment implements OnFooterLoadListener, OnHeaderRefreshListener {
	
	/**
	 * Package-private so the response listener can end the header and footer animations.
	 */
	AbPullToRefreshView mAbPullToRefreshView = null;
    @ViewInject(R.id.comment_listview)
	private ListView mListView;
    
    Context mContext;
	private QKYApplication mQkyApplication;
	ReplyEventAdapter mReplyEventAdapter;
	
	/**
	 * The adapter's backing list; it is only cleared and refilled, never reassigned.
	 */
	List<Event> mEventList;
	List<Event> mServerEventList;
	/**
	 * Staging list: shown items plus the newly loaded page, copied into mEventList once a reply is
	 * handled.
	 */
	List<Event> mTempEventList;
	
	/**
	 * Shared across requests; pageNo is overwritten before each send, while ids, listid and type
	 * stay as set in initParams.
	 */
	public AbRequestParams mAbRequestParams;
	
	/**
	 * One-based page number. It is raised before a pull-up request and stepped back by the
	 * listener when that page brings nothing.
	 */
	int currentPage = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
        // Must be set here, because initParams in onViewCreated reads the identity list from it.
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_comment_receiver, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		
		// Reads mQkyApplication, which onCreate sets first.
		initParams();
		
		// Created before the adapter and before any refresh, since both the adapter and the
		// listener use these lists.
		mEventList = new ArrayList<Event>();
		mTempEventList = new ArrayList<Event>();
		
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
        
        // The adapter takes the mEventList object itself, which the listener later refills.
        mReplyEventAdapter = new ReplyEventAdapter(mContext, R.layout.comment_reply_listitem, mEventList);
        mListView.setAdapter(mReplyEventAdapter);
        
        // Starts the view in its header-refreshing state when the screen opens.
        mAbPullToRefreshView.headerRefreshing();
	}
	
	private void initParams() {
		// Loads the identity list from the database only if the application has not cached it yet,
		// and adds ids and listid only when each part exists.
		if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }
        mAbRequestParams.put("type", "0");
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with two pages shown, currentPage goes from 2 to 3, and the staging list is
		// reset to the shown items so page 3 is appended to them.
		currentPage++;
		mTempEventList.clear();
		mTempEventList.addAll(mEventList);
		mAbRequestParams.put("pageNo", "" + currentPage);
		mQkyApplication.mQkyHttpConfig.qkyGetMyReceiveCommentList(mAbRequestParams, new GetDynamicHttpResponseListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh always restarts at page 1 with an empty staging list, so the listener replaces
		// the list instead of appending.
		currentPage = 1;
		if(mTempEventList != null){
            mTempEventList.clear();
        }
		mAbRequestParams.put("pageNo", "" + currentPage);
		mQkyApplication.mQkyHttpConfig.qkyGetMyReceiveCommentList(mAbRequestParams, new GetDynamicHttpResponseListener(this, mContext));
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Analytics page name, paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("TrendsFragment");
    }
    
    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrendsFragment");
	}
    
}
