/*
 * Handles responses to ChanceGeneralRecordFragment's record list requests for both header refresh
 * and footer load, and keeps that fragment's paging state. Each response is written into the
 * fragment's fields: pages gather in mTempCrmRecordList, then are copied into mCrmRecordList and
 * the adapter is notified. mCurrentPage is lowered whenever a page fails, returns code "0" or
 * comes back empty, and onFinish clamps it to at least 1. The empty view is shown only when no
 * items remain, with its text and NodataType set to the cause.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.newcrm.StateGeneralRecord;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetRecordListListener extends BaseListener {

	final ChanceGeneralRecordFragment fragment;

	public GetRecordListListener(ChanceGeneralRecordFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// A failure keeps existing items visible. Only with no items does it show the clickable
		// load-failed message.
		if (fragment.mCrmRecordList.size() > 0) {
			fragment.mNullDataView.setVisibility(View.GONE);
		} else {
			fragment.mNullDataView.setVisibility(View.VISIBLE);
			fragment.mNullDataView.setEnabled(true);
			fragment.NodataType = ChanceGeneralRecordFragment.LOADFAIL;
			fragment.mNullDataView.setText(R.string.null_data_is_load_fail);
		}
		// Undoes the increment from a footer load. After a failed refresh of page 1 this gives 0,
		// which onFinish raises back to 1.
		fragment.mCurrentPage--;
		AbLogUtil.i(fragment.mContext, "获取记录列表失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Both loading indicators are ended because the same listener serves both header refresh
		// and footer load.
		fragment.mAbPullToRefreshView.onHeaderRefreshFinish();
		fragment.mAbPullToRefreshView.onFooterLoadFinish();
		// Example: a failed refresh moves the page from 1 to 0, and this check resets it to 1.
		if (fragment.mCurrentPage <= 0) {
			fragment.mCurrentPage = 1;
		}
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
		if (fragment.mIsReocord) {
			fragment.mIsReocord = false;
		}
	}

	@Override
	public void onStart() {
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(
					fragment.mContext, "加载中...");
			fragment.mDialog.show();
		} else if (!fragment.mDialog.isShowing()) {
			fragment.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Empties the previous page so that a response without a "list" array counts as an empty
		// page further down.
		if (fragment.mServerCrmRecordList != null) {
			fragment.mServerCrmRecordList.clear();
		}
		JSONObject json = JSON.parseObject(content);
		if (json != null) {
			String code = json.getString("code");
			if ("0".equals(code)) {
				AbToastUtil.showToast(fragment.mContext,
						json.getString("msg"));
				// A code "0" response shows the server's message and is treated like a failed page
				// for paging.
				fragment.mCurrentPage--;
			} else if ("1".equals(code)) {
				JSONArray array = json.getJSONArray("list");
				if (array != null) {
					fragment.mServerCrmRecordList = JSON.parseArray(array.toString(),
							StateGeneralRecord.class);
				}
				// On page 1 the gathered pages are dropped, so the result replaces the list
				// instead of extending it.
				if (fragment.mCurrentPage == 1) {
					fragment.mTempCrmRecordList.clear();
				}
				if (fragment.mServerCrmRecordList != null) {
					if (fragment.mServerCrmRecordList.size() > 0) {
						fragment.mTempCrmRecordList.addAll(fragment.mServerCrmRecordList);
					} else {
						// Example: at page 4, an empty page lowers the number to 3, so the next
						// footer pull asks for page 4 again.
						fragment.mCurrentPage--;
					}
				} else {
					fragment.mCurrentPage--;
				}
				// Copies into the list instance the adapter holds rather than assigning a new
				// list, so the adapter sees the change.
				fragment.mCrmRecordList.clear();
				fragment.mCrmRecordList.addAll(fragment.mTempCrmRecordList);
				fragment.mGeneralChanceRecordAdapter.notifyDataSetChanged();
				// 刚加入的记录自动滚到最上面
				if (fragment.isAddRecord) {
					// Scrolls to the top, where a newly added record appears, only on the first
					// successful load after the flag is set.
					fragment.mRecordListView.smoothScrollToPosition(0);
					fragment.isAddRecord = false;
				}
				if (fragment.mCrmRecordList.size() > 0) {
					fragment.mNullDataView.setVisibility(View.GONE);
				} else {
					// No items after a successful load shows the clickable no-data message and
					// sets NodataType to NODATA.
					fragment.mNullDataView.setVisibility(View.VISIBLE);
					fragment.NodataType = ChanceGeneralRecordFragment.NODATA;
					fragment.mNullDataView.setEnabled(true);
					fragment.mNullDataView.setText(R.string.null_data_is_vip_customer);
				}
			}
		}
	}

}
