/*
 * Handles record-list pages for the first load, the footer load and a filter change. Each answer
 * either appends a page to mTempRecordList or steps mCurrentPage back. The displayed list
 * mMarketRecordList is then rebuilt from mTempRecordList and the adapter is notified.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmRecord;

class GetRecordListListener extends BaseListener {
	final CrmMarketDetailActivity detail;
	
	public GetRecordListListener(CrmMarketDetailActivity activity, Context context) {
		super(context);
		detail = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// The page raised before the request is given back, so the next footer load asks for it
		// again.
		--detail.mCurrentPage;
		AbLogUtil.i(detail.mContext, "获取记录列表失败");
		AbLogUtil.i(detail.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		detail.mAbPullToRefreshView.onHeaderRefreshFinish();
		detail.mAbPullToRefreshView.onFooterLoadFinish();
		// Example: page 1 fails, mCurrentPage drops from 1 to 0, and this sets it back to 1.
		if (detail.mCurrentPage <= 0) {
			detail.mCurrentPage = 1;
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (detail.mServerMarketRecordList != null) {
			detail.mServerMarketRecordList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(detail.mContext, jsonObject.getString("msg"));
				--detail.mCurrentPage;
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray array = jsonObject.getJSONArray("recordsList");
				if (array != null) {
					detail.mServerMarketRecordList = JSON.parseArray(array
							.toString(), CrmRecord.class);
				}
				// Page 1 replaces everything gathered before, which is how a filter change or
				// refresh drops old records.
				if (detail.mCurrentPage == 1) {
					detail.mTempRecordList.clear();
				}
				if (detail.mServerMarketRecordList != null) {
					if (detail.mServerMarketRecordList.size() > 0) {
						detail.mTempRecordList.addAll(detail.mServerMarketRecordList);
					} else {
						// An empty page means there are no more records; the counter returns to
						// the last page that had data.
						--detail.mCurrentPage;
					}
				} else {
					--detail.mCurrentPage;
				}
				detail.mMarketRecordList.clear();
				detail.mMarketRecordList.addAll(detail.mTempRecordList);
				detail.mCustomRecordAdapter.notifyDataSetChanged();
			}
		}
	}
}
