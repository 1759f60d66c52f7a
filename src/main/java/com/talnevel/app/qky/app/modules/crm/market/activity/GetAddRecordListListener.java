/*
 * Handles the page-1 record reload that refreshRecordList starts when RECORD_RECEIVED_ACTION
 * arrives. It works like GetRecordListListener, but collects pages in mTempAddRecordList and then
 * copies that list into mMarketRecordList, the adapter's data, before notifying the adapter.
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

class GetAddRecordListListener extends BaseListener {
	final CrmMarketDetailActivity detail;
	
	public GetAddRecordListListener(CrmMarketDetailActivity activity, Context context) {
		super(context);
		detail = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Undoes the page step so the failed page is asked for again.
		--detail.mCurrentPage;
		AbLogUtil.i(detail.mContext, "获取记录列表失败");
		AbLogUtil.i(detail.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		detail.mAbPullToRefreshView.onHeaderRefreshFinish();
		detail.mAbPullToRefreshView.onFooterLoadFinish();
		// A failed or empty page 1 leaves mCurrentPage at 0; it is set back to 1 so the next
		// request asks for page 1.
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
			// Code "0" carries a server message, and the page is stepped back as on failure.
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(detail.mContext, jsonObject.getString("msg"));
				--detail.mCurrentPage;
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray array = jsonObject.getJSONArray("recordsList");
				if (array != null) {
					detail.mServerMarketRecordList = JSON.parseArray(array
							.toString(), CrmRecord.class);
				}
				// Page 1 starts the collection over, so the reload replaces what was shown.
				if (detail.mCurrentPage == 1) {
					detail.mTempAddRecordList.clear();
				}
				if (detail.mServerMarketRecordList != null) {
					if (detail.mServerMarketRecordList.size() > 0) {
						detail.mTempAddRecordList.addAll(detail.mServerMarketRecordList);
					} else {
						--detail.mCurrentPage;
					}
				} else {
					--detail.mCurrentPage;
				}
				detail.mMarketRecordList.clear();
				detail.mMarketRecordList.addAll(detail.mTempAddRecordList);
				detail.mCustomRecordAdapter.notifyDataSetChanged();
			}
		}
	}
}
