/*
 * Fragment showing a pull-to-refresh list of the user's own posts, fetched page by page through
 * qkyGetMySendCommentList. GetDynamicHttpResponseListener2 handles each response and works
 * directly on this class's package-private fields (currentPage, the three Event lists, the adapter
 * and the pull view), so the two classes share that state. One request-params object is built in
 * onCreate and filled in onViewCreated; after that only "pageNo" changes per request.
 * onViewCreated must inject views, set params and create the lists before it triggers the first
 * header refresh.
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
import com.talnevel.app.R;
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

/***
 * 动态中的-我发表的Fragment
 */

public class SendCommentFragment extends BaseFragment implements OnHeaderRefreshListener, OnFooterLoadListener {

	/** 上下文对象 */
	Context mContext;
	/** 全局变量类对象 */
	private QKYApplication mQkyApplication;

	/** 自定义上下拉刷新View */
	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * Filled by ViewUtils.inject in onViewCreated; it is null until then.
	 */
	@ViewInject(R.id.list_view)
	private ListView mListView;
	/** 评论和动态的Adapter */
	ReplyEventAdapter mReplyEventAdapter;

	/****************************************************************************************************/

	/** 网络请求参数类 */
	public AbRequestParams mAbRequestParams;

	/** 服务端动态列表数据 */
	List<Event> mServerEventList;
	/** 真正显示的数据 */
	List<Event> mEventList;
	/** 临时的数据 */
	List<Event> mTempEventList;

	// 记录当前页数
	int currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The listener uses this activity context for logging, toasts and dialog removal.
		mContext = this.getActivity();
		// The application object holds the cached identity list and the HTTP config used for every
		// request here.
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		/**网络请求参数类 **/
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		return inflater.inflate(R.layout.just_pull_refresh_list, container,
				false);
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before mListView.setAdapter below, or mListView would still be null.
		ViewUtils.inject(this, view);

		// Depends on mQkyApplication and mAbRequestParams, which onCreate set up.
		initParams();

		// Created before the adapter, which wraps mEventList; later updates refill this same
		// instance.
		mEventList = new ArrayList<Event>();
		mTempEventList = new ArrayList<Event>();
		/** 刷新部分 **/
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mReplyEventAdapter = new ReplyEventAdapter(mContext,
				R.layout.lay_item_reply, mEventList); // 动态

		mListView.setAdapter(mReplyEventAdapter);
		// Switches the view into header-refresh state, the same path as a pull-down, which
		// requests page 1.
		mAbPullToRefreshView.headerRefreshing();

	}

	/***
	 * methodName：initParams
	 * 
	 * function use：初始化参数
	 */
	private void initParams() {
		// The identity list is cached on the application and read from the database only when it
		// is not there yet.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);

		}
		// "ids" and "listid" are added only when those parts exist; otherwise the request goes out
		// without them.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());// 身份id
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		// Fixed type for this list; InformActivity sends "1" for its own request.
		mAbRequestParams.put("type", "0");

	}

	/** 下拉刷新 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to page 1 and emptying the temp list makes the response replace the list
		// instead of appending to it.
		currentPage = 1;
		if (mTempEventList != null) {
			mTempEventList.clear();
		}
		// The same params object is reused for every request, so pageNo is set anew each time.
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetMySendCommentList(
				mAbRequestParams, new GetDynamicHttpResponseListener2(this,
						mContext));
	}

	/** 上拉加载 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page advances before the request. The listener steps it back on an empty page or a
		// failure, e.g. page 2 returning nothing goes back to 1, so the next pull asks for 2
		// again.
		currentPage++;
		mTempEventList.clear();
		// Seeds the temp list with what is shown, so the listener appends the new page to it.
		mTempEventList.addAll(mEventList);
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetMySendCommentList(
				mAbRequestParams, new GetDynamicHttpResponseListener2(this,
						mContext));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// MobclickAgent page tracking: onPageEnd here pairs with onPageStart in onResume under the
		// same page name.
		super.onPause();
		// Umeng
		MobclickAgent.onPageEnd("TrendsFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng
		MobclickAgent.onPageStart("TrendsFragment");
	}
}
