/*
 * Handles record pages for the resume reload, header refresh, footer load and filter changes. Each
 * success adds the page to mTempRecordList (restarting it on page 1), copies the whole accumulator
 * into mChanceRecordList, which backs the adapter, and notifies. A failure, a code "0" reply, a
 * missing array or an empty page steps mCurrentPage back by one, so the next footer load asks for
 * the same page again. onFinish stops both refresh indicators and keeps the page at least 1.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmRecord;

/**
 * 获取记录
 */

class GetRecordListListener extends BaseListener {
	final CrmChanceDetailActivity activity;

	public GetRecordListListener(CrmChanceDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		activity.mCurrentPage = activity.mCurrentPage - 1;
		AbLogUtil.i(activity.mContext, "获取记录列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Clears the previous page before parsing; a reply without recordsList therefore leaves
		// this list empty.
		if (activity.mServerChanceRecordList != null) {
			activity.mServerChanceRecordList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
				activity.mCurrentPage = activity.mCurrentPage - 1;
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray dicListArray = jsonObject.getJSONArray("recordsList");
				if (dicListArray != null) {
					activity.mServerChanceRecordList = JSON.parseArray(dicListArray.toString(), CrmRecord.class);
				}
				if (activity.mCurrentPage == 1) {
					activity.mTempRecordList.clear();
				}
				if (activity.mServerChanceRecordList != null) {
					if (activity.mServerChanceRecordList.size() > 0) {
						activity.mTempRecordList.addAll(activity.mServerChanceRecordList);
					} else {
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}
				} else {
					activity.mCurrentPage = activity.mCurrentPage - 1;
				}
				// Rewritten rather than appended; for example, two pages of 10 records each give
				// 20 rows.
				activity.mChanceRecordList.clear();
				activity.mChanceRecordList.addAll(activity.mTempRecordList);
				activity.mCustomRecordAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onFinish() {
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		// Example: an empty first page goes from 1 to 0 and is reset here, so the next request
		// asks for page 1.
		if (activity.mCurrentPage <= 0) {
			activity.mCurrentPage = 1;
		}
	}
}
