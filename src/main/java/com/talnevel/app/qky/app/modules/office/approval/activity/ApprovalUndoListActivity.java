/*
 * Shows the user's pending approvals as a paged pull-to-refresh list: pulling down reloads page 1,
 * pulling up asks for the next page, and GetApprovalListListener handles each reply from the
 * shared HTTP config. The listener appends each returned page to mTempApprovalList and then copies
 * that list into mApprovalList, which the adapter draws, so the screen shows every page loaded
 * since the last refresh. currentPage moves forward before a footer request and moves back when a
 * request fails or returns nothing, so the next pull-up asks for the same page again. Forwarding
 * an item opens a separate screen, and the row is removed only when that screen reports success.
 */
package com.talnevel.app.qky.app.modules.office.approval.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.approval.Approval;
import com.talnevel.app.qky.app.modules.office.approval.adapter.ApprovalUndoAdapter;
import com.talnevel.app.qky.app.modules.office.approval.adapter.ApprovalUndoAdapter.OnForwardProcessListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ApprovalUndoListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, OnForwardProcessListener {

	/**
	 * Page to request next. It starts at 1, is raised before a footer load, and is lowered again
	 * when a load fails or returns no rows.
	 */
	int currentPage = 1;

	@ViewInject(R.id.lv_approval)
	private ListView mListView;

	ApprovalUndoAdapter mApprovalUndoAdapter;

	/**
	 * Backing list handed to the adapter. Change it only in place (clear, addAll, remove), because
	 * reassigning it would leave the adapter drawing the old list.
	 */
	List<Approval> mApprovalList;

	private AbTitleBar mAbTitleBar;

	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * Running total of every row loaded since the last header refresh. Each successful reply is
	 * appended here and then copied whole into mApprovalList.
	 */
	List<Approval> mTempApprovalList;

	/**
	 * Rows parsed from the latest reply. It is reassigned on each parse and emptied once its rows
	 * are moved into mTempApprovalList.
	 */
	List<Approval> mServerApprovalList;

	Context mContext;

	private void initList() {
		mApprovalList = new ArrayList<Approval>();
		mTempApprovalList = new ArrayList<Approval>();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is raised before the request, and the listener lowers it if the request fails
		// or the page is empty. For example, 2 becomes 3 and goes back to 2 when page 3 has no
		// rows.
		currentPage++;
		// Seeding the running total from the shown list keeps rows already removed after a forward
		// out of the next merged result.
		mTempApprovalList.clear();
		mTempApprovalList.addAll(mApprovalList);
		// mAbRequestParams is shared across requests, so pageNo must be rewritten every time,
		// while the keys set in initParams stay.
		mAbRequestParams.put("pageNo", currentPage + "");

		mQkyApplication.mQkyHttpConfig
				.qkyGetApprovalList(
						mAbRequestParams,
						new GetApprovalListListener(ApprovalUndoListActivity.this,
								mContext));

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh restarts at page 1 and empties the running total, so the reply replaces the
		// list instead of being appended to it.
		currentPage = 1;
		
		if (mTempApprovalList != null) {
			mTempApprovalList.clear();
		}
		mAbRequestParams.put("pageNo", currentPage + "");
        mQkyApplication.mQkyHttpConfig.qkyGetApprovalList(mAbRequestParams, new GetApprovalListListener(ApprovalUndoListActivity.this, mContext));

	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.app_name_approval);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setLogo2(R.drawable.menu_btn);

		// The extra title-bar icon opens the list of approvals that are already handled.
		ImageView approvalogo = new ImageView(mContext);
		approvalogo.setImageResource(R.drawable.ic_title_done_approval);
		mAbTitleBar.addRightView(approvalogo);

		approvalogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ApprovalDoneActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onForwardClick(int position) {
		// Stored so onActivityResult knows which row to drop. The list must not change between
		// this click and the result, or a different row would be removed.
		mForwardPosition = position;

		Intent intent = new Intent(mContext, ApprovalFowardActivity.class);
		intent.putExtra("approval", mApprovalUndoAdapter.getItem(position));
		startActivityForResult(intent, FOWARD);

	}

	private int mForwardPosition;
	/** 转发 */
	private static final int FOWARD = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case FOWARD:
			// Only a confirmed forward removes the row from the shared list; cancelling leaves it
			// in place.
			if (resultCode == Activity.RESULT_OK) {
				mApprovalList.remove(mForwardPosition);
				mApprovalUndoAdapter.notifyDataSetChanged();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_pull_approval);
		ViewUtils.inject(this);
		// Set before initTitleBar and initParams, because both use mContext.
		mContext = this;

		initTitleBar();

		// initParams and initList must run before the adapter is built, since the adapter wraps
		// mApprovalList and the requests need these parameters.
		initParams();
		initList();

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

		mApprovalUndoAdapter = new ApprovalUndoAdapter(mContext, R.layout.list_item_approval, mApprovalList);
		mApprovalUndoAdapter.setForwardProcessListener(this);
		mListView.setAdapter(mApprovalUndoAdapter);
		// Triggered last, once the listeners and adapter are in place, to start the first page-1
		// load through onHeaderRefresh.
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * Fills the fixed request keys. The identity list is read from the local database only when
	 * the application has none yet. ids and listid are added only when the matching parts exist,
	 * and type is always 1.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}

		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("type", "1");
		
	}

	  @Override
	    protected void onResume() {
	        super.onResume();
	        // Reports page start and session resume to the Umeng analytics SDK, paired with the
	        // calls in onPause.
	        MobclickAgent.onPageStart("ApprovalMainActivity");
	        MobclickAgent.onResume(this);
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPageEnd("ApprovalMainActivity");
	        MobclickAgent.onPause(this);
	    }

	/**
	 * Handles one list request's callbacks and updates the activity's paging and list state
	 * through the held reference.
	 */
	class GetApprovalListListener extends BaseListener {

		final ApprovalUndoListActivity approvalActivity;

		public GetApprovalListListener(ApprovalUndoListActivity approvaldoneactivity, Context context) {
			super(context);
			approvalActivity = approvaldoneactivity;
		}

		@Override
		public void onFailure(int statusCode, String errorMsg, Throwable t) {
			super.onFailure(statusCode, errorMsg, t);
			// Undoes the page step taken before the request. On a header refresh this gives 0,
			// which onFinish puts back to 1.
			approvalActivity.currentPage--;
			AbLogUtil.i(approvalActivity.mContext, "获取失败");
			AbLogUtil.i(approvalActivity.mContext, "statusCode" + statusCode);
		}

		@Override
		public void onFinish() {

			// Example: a refresh sets page 1, a failure lowers it to 0, and this resets it so the
			// next pull-up asks for page 2.
			if (approvalActivity.currentPage == 0) {
				approvalActivity.currentPage = 1;
			}

			// Both loading indicators are closed because the same listener serves header and
			// footer requests.
			approvalActivity.mAbPullToRefreshView.onFooterLoadFinish();
			approvalActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			AbLogUtil.i(approvalActivity.mContext, "获取审批列表成功");

			if (approvalActivity.mServerApprovalList != null) {
				approvalActivity.mServerApprovalList.clear();
			}

			JSONObject jsonlogin = JSON.parseObject(content);

			if (jsonlogin != null) {
				// A code of 0 undoes the page step and shows the server's msg text as a toast.
				if ("0".equals(jsonlogin.getString("code"))) {
					approvalActivity.currentPage--;
					AbToastUtil.showToast(approvalActivity.mContext, jsonlogin.getString("msg"));

				} else if ("1".equals(jsonlogin.getString("code"))) {

					AbLogUtil.i(approvalActivity.mContext, "currentPage ： " + approvalActivity.currentPage);

					// Only the approvallist array is parsed into Approval objects. If it is
					// absent, mServerApprovalList keeps its earlier, already cleared contents.
					JSONArray jsonarrayAttach = JSON.parseObject(content).getJSONArray("approvallist");
					if (jsonarrayAttach != null) {
						approvalActivity.mServerApprovalList = JSON.parseArray(jsonarrayAttach.toString(), Approval.class);
						AbLogUtil.i(approvalActivity.mContext, "mServerApprovalList ： " + approvalActivity.mServerApprovalList);
					}

					if (approvalActivity.mServerApprovalList != null) {
						// An empty page undoes the page step, so the next pull-up asks for the
						// same page again.
						if (approvalActivity.mServerApprovalList.size() == 0) {
							approvalActivity.currentPage--;
						}

						if (approvalActivity.mServerApprovalList.size() > 0) {
							// type is read back here only for logging.
							String type = approvalActivity.mAbRequestParams.getUrlParams().get("type");
							AbLogUtil.i(approvalActivity.mContext, "type = " + type);
							AbLogUtil.i(approvalActivity.mContext, "mAbRequestParams = " + approvalActivity.mAbRequestParams.getParamString());
							approvalActivity.mTempApprovalList.addAll(approvalActivity.mServerApprovalList);
							approvalActivity.mServerApprovalList.clear();
						}
						AbLogUtil.i(approvalActivity.mContext, "mApprovalList ： " + approvalActivity.mApprovalList);
					}

					// 清空已有列表
					approvalActivity.mApprovalList.clear();

					// 设置数据
					approvalActivity.mApprovalList.addAll(approvalActivity.mTempApprovalList);

					// reset UI
					approvalActivity.mApprovalUndoAdapter.notifyDataSetChanged();
					
				}
			}
		}
	}
}
