/*
 * Applies a record list response for page loads started by footer loading, header refresh, the
 * label filter and onResume. Each successful page is added to mTempRecordList, which the caller
 * has seeded or cleared, and the list shown is then replaced by it. A code "0" reply, an empty or
 * missing page, or a failure steps mCurrentPage back by one so the same page is asked for again
 * next time. onFinish ends both pull animations and lifts the page to 1 when it has dropped to
 * zero or below.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmRecord;

/**
 * 获取跟进记录列表
 */
class GetRecordListListener extends BaseListener {
	final CrmContactDetailActivity activity;

	public GetRecordListListener(CrmContactDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		if (activity.mCurrentPage <= 0) {
			activity.mCurrentPage = 1;
		}
	}

	@Override
	public void onSuccess(int status, String content) {
		// 清空原先的服务器数据

		if (activity.mServerContactRecordList != null) {
			activity.mServerContactRecordList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);

		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
				activity.mCurrentPage = activity.mCurrentPage - 1;
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray activeListArray = jsonObject.getJSONArray("recordsList");
				if (activeListArray != null) {
					activity.mServerContactRecordList = JSON.parseArray(activeListArray.toString(), CrmRecord.class);
				}
				// Page 1 discards anything left in the accumulator.
				if (activity.mCurrentPage == 1) {
					activity.mTempRecordList.clear();
				}
				if (activity.mServerContactRecordList != null) {
					if (activity.mServerContactRecordList.size() > 0) {
						activity.mTempRecordList.addAll(activity.mServerContactRecordList);
					} else {
						// Example: 20 records shown and page 2 returns an empty array; the page
						// drops from 2 to 1 and the same 20 records stay shown.
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}
				} else {
					activity.mCurrentPage = activity.mCurrentPage - 1;
				}
				activity.mContactRecordList.clear();
				activity.mContactRecordList.addAll(activity.mTempRecordList);
				activity.mContactRecordAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Undoes the caller's page step; from page 1 this gives 0, which onFinish lifts to 1.
		activity.mCurrentPage = activity.mCurrentPage - 1;

		AbLogUtil.i(activity.mContext, "获取记录列表失败");

		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
