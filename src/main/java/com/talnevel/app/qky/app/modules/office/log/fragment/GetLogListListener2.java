/*
 * Handles the reply to loading one page of weekly logs for LogWeekFragment, keeping the fragment's
 * page counter and lists in step. Each successful page is parsed into mServerLogList and merged
 * into mTempLogList, which is reset on page 1. That list is then copied into mLogList, which backs
 * mLogAdapter. Failures and empty pages step mCurrentPage back, and onFinish ends both pull
 * states, keeps the page at least 1 and toggles the empty-list hint.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.log.LogList;

/**
 * 获取周报列表后的处理
 * 
 */
class GetLogListListener2 extends BaseListener {
	private final LogWeekFragment fragment;

	public GetLogListListener2(LogWeekFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// If page 1 fails, the counter drops to 0, and onFinish then raises it back to 1.
		fragment.mCurrentPage--;
		AbLogUtil.i(fragment.mContext, "获取机会列表失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {

		// Both header and footer are finished because either a refresh or a load-more may have
		// started this request.
		fragment.mAbPullToRefreshView
				.onHeaderRefreshFinish();
		fragment.mAbPullToRefreshView.onFooterLoadFinish();

		if (fragment.mCurrentPage <= 0) {
			fragment.mCurrentPage = 1;
		}

		if (fragment.mLogList.size() == 0) {
			fragment.logGap.setVisibility(View.VISIBLE);
			fragment.mLognullTextOne
					.setText(R.string.log_list_null_one);
			fragment.mLognullTextTwo
					.setText(R.string.log_list_null_two);
		} else {
			fragment.logGap.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String headers) {
		LogUtils.i(LogWeekFragment.TAG,
				"requestParams = "
						+ fragment.mAbRequestParams
								.getParamString());
		if (fragment.mServerLogList != null) {
			// Clearing first means a reply with no "list" array leaves an empty, non-null list,
			// which is then counted below as an empty page.
			fragment.mServerLogList.clear();
		}

		JSONObject obj = JSON.parseObject(headers);

		if (obj != null) {

			if ("0".equals(obj.getString("code"))) {
				// 提示失败
				AbToastUtil.showToast(fragment.mContext,
						obj.getString("msg"));
				fragment.mCurrentPage--;

			} else if ("1".equals(obj
					.getString("code"))) {

				JSONArray array = obj.getJSONArray("list");
				if (array != null) {
					fragment.mServerLogList = JSON.parseArray(
							array.toString(), LogList.class);
				}

				// Page 1 replaces the accumulated list and later pages append to it. For example,
				// holding 10 rows and getting 5 on page 2 gives 15 rows.
				if (fragment.mCurrentPage == 1) {
					fragment.mTempLogList.clear();
				}

				if (fragment.mServerLogList != null) {// 有值的情况

					if (fragment.mServerLogList.size() > 0) {

						fragment.mTempLogList.addAll(fragment.mServerLogList);
					} else {
						// An empty page adds nothing and steps the counter back by one.
						fragment.mCurrentPage--;
					}

				} else {// 没值的情况

					fragment.mCurrentPage--;

				}

				// mLogList is rebuilt from mTempLogList rather than appended to, so the adapter
				// always sees the whole accumulated list.
				fragment.mLogList.clear();
				fragment.mLogList.addAll(fragment.mTempLogList);
				fragment.mLogAdapter.notifyDataSetChanged();
			}

		}

	}

}
