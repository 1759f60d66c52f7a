/*
 * Receives the reply to a request for one page of an agreement's invoice records and merges it
 * into the activity's lists. The activity raises or resets mCurrentPage before the request. This
 * listener steps it back by one when the page fails, is refused with code "0", or holds no
 * records, so the next footer load asks for that page again, and onFinish keeps it at least 1. A
 * successful page is appended to the temporary list, which is cleared first for page 1, and the
 * displayed list is then rebuilt from it.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmInvoice;

class GetInvoiceRecordListListener extends BaseListener {
	
	final CrmInvoiceMainActivity activity;
	
	public GetInvoiceRecordListListener(final CrmInvoiceMainActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Undoes the step made before the request. For example, a failed page 3 leaves
		// mCurrentPage at 2, and a failed refresh drops it to 0 until onFinish lifts it back to 1.
		activity.mCurrentPage = activity.mCurrentPage - 1;
		AbLogUtil.i(activity.mContext, "获取开票记录列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		// The same listener serves both header refresh and footer load, so both animations are
		// ended.
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
		activity.mAbPullToRefreshView.onFooterLoadFinish();

		if (activity.mCurrentPage <= 0) {
			activity.mCurrentPage = 1;
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		// The previous page's records are cleared first. A reply without an array then leaves this
		// list empty, and it counts as an empty page below.
		if (activity.mServerInvoiceRecordList != null) {
			activity.mServerInvoiceRecordList.clear();
		}
		JSONObject object = JSON.parseObject(content);

		if (object == null) {
			return;
		}

		// Code "0" means the server refused the page: its message is shown and the page counter
		// steps back.
		if ("0".equals(object.getString("code"))) {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
			activity.mCurrentPage = activity.mCurrentPage - 1;
		} else if ("1".equals(object.getString("code"))) {
			JSONArray jsonArray = object.getJSONArray("invoiceRecordList");
			if (jsonArray != null) {
				activity.mServerInvoiceRecordList = JSON.parseArray(
						jsonArray.toString(), CrmInvoice.class);
			}

			// A page-1 reply always starts from an empty temporary list, whatever was there
			// before.
			if (activity.mCurrentPage == 1) {
				activity.mTempInvoiceRecordList.clear();
			}

			// an empty or missing page means nothing more to load, so step back
			if (activity.mServerInvoiceRecordList != null) {
				if (activity.mServerInvoiceRecordList.size() > 0) {
					activity.mTempInvoiceRecordList.addAll(activity.mServerInvoiceRecordList);
				} else {
					activity.mCurrentPage = activity.mCurrentPage - 1;
				}
			} else {
				activity.mCurrentPage = activity.mCurrentPage - 1;
			}

			// The displayed list is rebuilt even when the page was empty, so an empty first page
			// clears the screen, while an empty later page leaves the earlier rows in place.
			activity.mInvoiceRecordList.clear();
			activity.mInvoiceRecordList.addAll(activity.mTempInvoiceRecordList);
			activity.mInvoiceRecordAdapter.notifyDataSetChanged();
		}
	}
}
