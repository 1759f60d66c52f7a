/*
 * Adds each page of comments returned by the server to the activity's backing list and keeps the
 * activity's page counter in step. An empty page, a null parse, a failure or any code other than
 * "1" steps the counter back by one, so the next footer load asks for the same page again. The
 * page field holds the counter as it stood when the request was built. onFinish compares that
 * value with the current counter to fix up the counter, and it also stops both pull-to-refresh
 * indicators.
 */
package com.talnevel.app.qky.app.modules.crm.record.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Comment;

class GetCommentListListener extends BaseListener {
	final CrmRecordDetailActivity activity;
	/**
	 * Counter value when this listener was built, used by onFinish to tell a page-0 request apart.
	 */
	private final int page;

	public GetCommentListListener(CrmRecordDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.page = activity.mCurrentPage;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// If this takes the counter to -1, onFinish resets it to 0.
		activity.mCurrentPage -= 1;
		AbLogUtil.i(activity.mContext, "获取评论列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);

	}

	@Override
	public void onFinish() {
		// Both indicators are stopped, whichever gesture started the load.
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		// A rollback that drops the counter to -1 is reset to 0, so the next footer load asks for
		// page 1. A request sent at page 0 that loaded its comments moves the counter to 1.
		if (activity.mCurrentPage < 0) {
			activity.mCurrentPage = 0;
		} else if (activity.mCurrentPage == 0 && page == 0) {
			activity.mCurrentPage = 1;
		}

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("devuser", "params = " + activity.mAbRequestParams.getParamString());
		// The previous page is cleared first. Example: if a "1" response has no commentList, an
		// earlier list stays empty and its size of 0 steps the counter back; if there was no
		// earlier list, the null branch steps it back instead.
		if (activity.mServerCustomerRecordCommentList != null) {
			activity.mServerCustomerRecordCommentList.clear();
		}
		JSONObject resultJson = JSON.parseObject(content);
		// A null parse result steps the counter back and returns without touching the adapter.
		if (resultJson == null) {
			activity.mCurrentPage -= 1;
			return;
		}
		// Code "0" shows the server's msg as a toast.
		if ("0".equals(resultJson.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, resultJson.getString("msg"));
			activity.mCurrentPage -= 1;
		} else if ("1".equals(resultJson.getString("code"))) {
			JSONArray array = resultJson.getJSONArray("commentList");
			if (array != null) {
				activity.mServerCustomerRecordCommentList = JSON.parseArray(array.toString(), Comment.class);
			}
			LogUtils.i("devuser", "mServerCustomerRecordCommentList = " + activity.mServerCustomerRecordCommentList);
			if (activity.mServerCustomerRecordCommentList != null) {
				if (activity.mServerCustomerRecordCommentList.size() > 0) {
					activity.mCustomerRecordCommentList.addAll(activity.mServerCustomerRecordCommentList);
				} else {
					activity.mCurrentPage -= 1;
				}
			} else {
				activity.mCurrentPage -= 1;
			}
			// The adapter is notified even when nothing was added, so a list just cleared by a
			// first-page request or a refresh is redrawn empty.
			activity.mCustomRecordCommentAdapter.notifyDataSetChanged();
		} else {
			activity.mCurrentPage -= 1;
		}
	}

}
