/*
 * Loads one page of comments for the detail activity and merges it into the list on screen. Before
 * each request the activity prepares mTempDynamicList: cleared for a refresh, or filled with the
 * current comments for a footer load. This listener appends the new page to it and then copies it
 * into mDynamicList, the adapter's list. mCurrentPage is stepped back whenever a page brings
 * nothing, so the next footer load asks for the same page again.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.DynamicComment;

class GetDynamicCommentHttpResponseListener extends BaseListener {

	final EventApprovalDetailActivity activity;

	public GetDynamicCommentHttpResponseListener(
			EventApprovalDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

		super.onFailure(statusCode, content, error);
		// A failed request undoes the page step; page 1 would fall to 0 and is held at 1.
		activity.mCurrentPage--;
		if (activity.mCurrentPage == 0) {
			activity.mCurrentPage = 1;
		}
		AbLogUtil.i(activity.mContext, "获取失败");
		AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
	}

	@Override
	public void onFinish() {

		activity.mAbPullToRefreshView.onFooterLoadFinish();
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onStart() {

		AbLogUtil.i(activity.mContext, "onStart");
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		// Clearing the previous page means that, if this reply has no list, the emptied list below
		// counts as no data.
		if (activity.mServerDynamicList != null) {
			activity.mServerDynamicList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);

		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
				activity.mCurrentPage--;
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null) {
					activity.mServerDynamicList = JSON.parseArray(
							jsonArray.toString(), DynamicComment.class);
				}

				if (activity.mServerDynamicList != null) {
					AbLogUtil.i("devuser", "mServerDynamicList = "
							+ activity.mServerDynamicList
									.toString());

					if (activity.mServerDynamicList.size() > 0) {
						activity.mTempDynamicList
								.addAll(activity.mServerDynamicList);
					} else {
						// An empty page steps the counter back; for example, a request for page 3
						// with no more comments returns mCurrentPage to 2.
						activity.mCurrentPage--;
					}
				} else {
					activity.mCurrentPage--;
				}

				activity.mDynamicList.clear();
				activity.mDynamicList.addAll(activity.mTempDynamicList);
				activity.mDynamicCommentAdapter.notifyDataSetChanged();
				
				// The first load, on a screen not opened for commenting, scrolls to the top. Later
				// loads, or an open with isComment set, scroll down by the header's height to the
				// comments. Posting delays the scroll until the view has handled the list change.
				if (activity.isFirstIn && !activity.isComment) {
					activity.mScrollview.post(new Runnable() {
						@Override
						public void run() {
							activity.mScrollview.smoothScrollTo(0, 0);
						}
					});
					activity.isFirstIn = false;
				} else {
					final int scrollY = activity.mHeaderLayout.getMeasuredHeight();
					activity.mScrollview.post(new Runnable() {
						@Override
						public void run() {
							activity.mScrollview.smoothScrollTo(0, scrollY);
						}
					});
				}
			}
		}
	}
}
