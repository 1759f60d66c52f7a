/*
 * Receives one page of comments and merges it into the activity. Each non-empty page is appended
 * to mTempDynamicList, then mDynamicList is replaced with the accumulator and the adapter is
 * notified. mCurrentPage is stepped back when a request fails, returns code "0", or returns no
 * list or an empty list, so the next footer load asks for the same page. After a code "1" load the
 * scroll view moves to the top on the first load without isComment, and to the start of the
 * comment list otherwise.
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

class GetDynamicCommentHttpResponseListener3 extends BaseListener {
	final EventTaskDetailActivity activity;

    public GetDynamicCommentHttpResponseListener3(EventTaskDetailActivity detailActivity, Context context) {
	    super(context);
	    activity = detailActivity;
	}

	@Override
	public void onFailure(int statusCode, String error, Throwable arg2) {
	    super.onFailure(statusCode, error, arg2);
	    // Undoes the increment made before the request, clamped to stay at least 1: a failed first
	    // load goes 1, 0, 1.
	    activity.mCurrentPage--;
	    if (activity.mCurrentPage == 0) {
		activity.mCurrentPage = 1;
	    }
	    AbLogUtil.i(activity.mContext, "获取失败");
	    AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
	}

	@Override
	public void onFinish() {
	    // Both finish calls are made because either gesture may have started this load.
	    activity.mAbPullToRefreshView.onFooterLoadFinish();
	    activity.mAbPullToRefreshView.onHeaderRefreshFinish();

	}

	@Override
	public void onStart() {
	    AbLogUtil.i(activity.mContext, "onStart");
	}

	@Override
	public void onSuccess(int statusCode, String content) {
	    // 先清空
	    if (activity.mServerDynamicList != null) {
		activity.mServerDynamicList.clear();
	    }
	    // 将信息转化成 json对象
	    JSONObject object = JSON.parseObject(content);
	    if (object != null) {
		// Code "0" toasts msg and steps the page back without touching the displayed lists.
		if ("0".equals(object.getString("code"))) {
		    AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		    // 减少1
		    activity.mCurrentPage--;
		} else if ("1".equals(object.getString("code"))) {
		    // 将String 转成 数组对象
		    JSONArray array = object.getJSONArray("list");
		    if (array != null) {
			// The parsed page replaces mServerDynamicList, which was cleared at the top of this
			// method.
			activity.mServerDynamicList = JSON.parseArray(array.toString(), DynamicComment.class);
		    }
		    if (activity.mServerDynamicList != null) {
			AbLogUtil.i("EventTaskDetail", "mServerDynamicList = " + activity.mServerDynamicList.toString());
			if (activity.mServerDynamicList.size() > 0) {
			    activity.mTempDynamicList.addAll(activity.mServerDynamicList);
			} else {
			    activity.mCurrentPage--;
			}
		    } else {
			activity.mCurrentPage--;
		    }
		    // mDynamicList is refilled in place because the adapter holds this exact list.
		    activity.mDynamicList.clear();
		    activity.mDynamicList.addAll(activity.mTempDynamicList);
		    activity.mDynamicCommentAdapter.notifyDataSetChanged();
		    // 判断第一次加载完成，滚动到顶部
		    if (activity.isFirstIn && !activity.isComment) {
			activity.mScrollview.post(new Runnable() {
			    public void run() {
				// 滚动到顶端
				activity.mScrollview.smoothScrollTo(0, 0);
			    }
			});
			activity.isFirstIn = false;
		    } else {
			// 滚动到评论列表
			final int offset = activity.mHeaderLayout.getMeasuredHeight();
			activity.mScrollview.post(new Runnable() {
			    public void run() {
			    	activity.mScrollview.smoothScrollTo(0, offset);
			    }
			});
		    }

		}
	    }
	}
    }
