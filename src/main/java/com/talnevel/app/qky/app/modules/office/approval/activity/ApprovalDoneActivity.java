/*
 * Lists approvals requested with type "2" a page at a time in a pull-to-refresh ListView. Pulling
 * the header reloads from page 1, and reaching the footer asks for the next page.
 * GetApprovalListListener merges each response into the accumulating list mTempApprovalList and
 * copies it into mApprovalList, which backs the adapter; it rolls currentPage back when a request
 * fails or returns nothing. Tapping a row opens the apply detail screen for that row's sysid, and
 * a RESULT_OK from there triggers a new header refresh. The shared request parameters are built
 * once in initParams, and only pageNo changes between requests.
 */
package com.talnevel.app.qky.app.modules.office.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.approval.Approval;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.approval.adapter.ApprovalAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDoneActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {
	/** 顶部条. */
	private AbTitleBar mAbTitleBar = null;

	Context mContext;

	/** 审批列表下拉刷新. */
	AbPullToRefreshView mAbPullToRefreshView = null;

	@ViewInject(R.id.approval_list)
	private ListView mListView;

	/** 页码. */
	int currentPage = 1;

	/** 服务器返回的审批列表. */
	List<Approval> mServerApprovalList;
	
	/** 审批列表. */
	List<Approval> mApprovalList;

	/**
	 * Holds the last row tapped, whose sysid is sent to the detail screen.
	 */
	Approval mApproval;
	
	/** 分页后界面数据列表. */
	List<Approval> mTempApprovalList ;

	/**
	 * Adapter over mApprovalList; changes reach the screen only through notifyDataSetChanged in
	 * onSuccess.
	 */
	ApprovalAdapter mApprovalAdapter;

	/** 回退删除请求值. */
	private static final int DELETE_APPLY = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.approval_main);
		ViewUtils.inject(this);
		// Assigned before initTitleBar and the adapter are built, because both take this context.
		mContext = this;

		initTitleBar();

		//获取身份列表 并设置listid ids
		initParams();

		//数据集合初始化
		initList();

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		// The adapter is given the mApprovalList object itself, so the listener refills that same
		// list in place rather than replacing it.
		mApprovalAdapter = new ApprovalAdapter(mContext,
				R.layout.qiushi_listview_item, mApprovalList);
		//listview适配器
		mListView.setAdapter(mApprovalAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(mContext, ApplyArrpovalDetailActivity.class);
				mApproval = mApprovalAdapter.getItem(position);
				//传递申请ID过去
				intent.putExtra("applyid", mApproval.getSysid());
				// DELETE_APPLY tags this request so that onActivityResult can reload the list when
				// the detail screen returns RESULT_OK.
				startActivityForResult(intent, DELETE_APPLY);
			}
			
		});
		
		// Starts a header refresh when the screen opens; onActivityResult uses the same call to
		// reload.
		mAbPullToRefreshView.headerRefreshing();
	}
	
	// 到底加载更多数据
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page number goes up before the request, and the listener undoes this on failure, on
		// code "0" or on an empty page. For example, with two pages shown, currentPage becomes 3,
		// and an empty reply sets it back to 2.
		currentPage++;
		// The accumulator is reset to exactly the rows on screen, so the new page is appended
		// after the visible rows.
		mTempApprovalList.clear();
		mTempApprovalList.addAll(mApprovalList);

		// This pageNo overwrites the value left by the previous request in the shared params.
		mAbRequestParams.put("pageNo", currentPage + "");
		// 请求服务器
		mQkyApplication.mQkyHttpConfig.qkyGetApprovalList(mAbRequestParams,
				new GetApprovalListListener(mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// 清零
		currentPage = 1;
		// 首先删除分页数据集合对象
		if (mTempApprovalList != null) {
			// Clearing the accumulator makes the first page replace the displayed rows when it
			// arrives, instead of adding to them.
			mTempApprovalList.clear();
		}

		mAbRequestParams.put("pageNo", currentPage + "");
		// 请求服务器
		mQkyApplication.mQkyHttpConfig.qkyGetApprovalList(mAbRequestParams,
				new GetApprovalListListener(mContext));
	}

	/**
	 * Both lists must exist before the adapter is built and before any response arrives, because
	 * the listener adds to them without null checks.
	 */
	private void initList() {
		mApprovalList = new ArrayList<Approval>();

		mTempApprovalList = new ArrayList<Approval>();
	}

	/** 多处使用的请求参数 稀释一下 单独放在一处构造. */
	private void initParams() {
		// The identity list is cached on the application object and is read from the database only
		// when it is absent.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// ids and listid are added only when the identity list has an identity or a social
			// entry; otherwise the request goes out without them.
			mAbRequestParams.put("ids",
					mQkyApplication.mIdentityList.getIdentity().getSysid());
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid",
					mQkyApplication.mIdentityList.getSocial().getListid());
		}
		
		//设置type参数
		mAbRequestParams.put("type", "2");
	}

	/** 初始化顶部条. */
	private void initTitleBar() {

		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.approval_title_done);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView rightprogressImageView = new ImageView(mContext);
		rightprogressImageView.setImageResource(2130838877);
		mAbTitleBar.addRightView(rightprogressImageView);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the detail screen reloads the list; any other result keeps the
		// current rows.
		if (requestCode == DELETE_APPLY && resultCode == RESULT_OK) {
			mAbPullToRefreshView.headerRefreshing();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd("ApprovalDoneActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart("ApprovalDoneActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 功能 : 获取审批列表
	 */
	private class GetApprovalListListener extends BaseListener {

		public GetApprovalListListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// After the base handling, the page counter is rolled back so the next footer load
			// asks for the same page again.
			super.onFailure(statusCode, content, error);

			// 当前页数往前-1
			--currentPage;

			AbLogUtil.i(mContext, "获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			AbLogUtil.i(mContext, "获取审批列表成功");
			// 首先清空
			if (mServerApprovalList != null) {
				// The previous response's rows are emptied before the new content is parsed.
				mServerApprovalList.clear();
			}

			// Code "0" means no data: the page is rolled back and the server's msg is shown. Code
			// "1" carries the rows, and any other code changes neither the lists nor the page.
			JSONObject json = JSON.parseObject(content);
			if (json != null) {
				// 判断是否有数据返回
				if ("0".equals(json.getString("code"))) {
					// 当前页数往前-1
					--currentPage;
					AbToastUtil.showToast(mContext, json.getString("msg"));
				} else if ("1".equals(json.getString("code"))) {
					AbLogUtil.i(mContext, "currentPage ： " + currentPage);

					JSONObject jsonObject = JSON.parseObject(content);
					// The rows come from the approvallist array and are converted into Approval
					// objects.
					JSONArray jsonArray = jsonObject.getJSONArray("approvallist");
					if (jsonArray != null) {
						mServerApprovalList = JSON.parseArray(
								jsonArray.toString(), Approval.class);
						AbLogUtil.i(mContext, "mServerApprovalList ： "
								+ String.valueOf(mServerApprovalList));
					}

					if (mServerApprovalList != null) {
						// 返回list为空，当前页数往前-1
						if (mServerApprovalList.size() == 0) {
							// An empty page rolls the counter back, so reaching the end leaves
							// currentPage at the last page that had rows.
							--currentPage;
						}
						// Rows that arrived are appended to the accumulator, and then the server
						// list is emptied.
						if (mServerApprovalList.size() > 0) {
							String type = mAbRequestParams.getUrlParams().get(
									"type");
							AbLogUtil.i(mContext, "type = " + type);
							AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());
							// 将服务器返回的存储分页数据集合对象中
							mTempApprovalList.addAll(mServerApprovalList);

							// 服务器返回集合清空
							mServerApprovalList.clear();

						}
						AbLogUtil.i(mContext, "mApprovalList ： "
								+ String.valueOf(mApprovalList));
					}

					// 将分页后动态数组重新赋值给mApprovalList 显示数据
					mApprovalList.clear();
					// The displayed list is refilled in place so the adapter's reference stays
					// valid. After a header refresh it holds just the first page; after a footer
					// load it holds the old rows plus the new page.
					mApprovalList.addAll(mTempApprovalList);

					mApprovalAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFinish() {
			// A failed or empty refresh from page 1 drops the counter to 0, so it is reset to 1
			// and the next request asks for the first page.
			if (currentPage == 0) {
				currentPage = 1;
			}
			// Both the header and footer indicators are stopped, because this listener serves both
			// kinds of request.
			mAbPullToRefreshView.onFooterLoadFinish();
			mAbPullToRefreshView.onHeaderRefreshFinish();
		}
	}
}
