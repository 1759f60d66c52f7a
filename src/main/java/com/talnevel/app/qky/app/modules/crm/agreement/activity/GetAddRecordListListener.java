/*
 * Handles record-list responses for reloads started by the record broadcast, collecting rows in
 * mTempAddRecordList; otherwise it follows the same paging rules as GetRecordListListener,
 * stepping mCurrentPage back on failures, error codes and empty pages.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmRecord;

class GetAddRecordListListener extends BaseListener {

final CrmAgreementDetailActivity mActivity;
	
	public GetAddRecordListListener(CrmAgreementDetailActivity activity, Context context) {
		super(context);
		mActivity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Steps the page back so the next footer load asks for the same page again.
		mActivity.mCurrentPage = mActivity.mCurrentPage - 1;
		AbLogUtil.i(mActivity.mContext, "获取记录列表失败");
		AbLogUtil.i(mActivity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Both spinner states are ended, whichever pull started the request.
		mActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
		mActivity.mAbPullToRefreshView.onFooterLoadFinish();
		// Raises the counter back to 1 after a page-1 failure took it to 0.
		if(mActivity.mCurrentPage <= 0){
			mActivity.mCurrentPage = 1;
		}
	}

	@Override
	public void onStart() {

	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		// Empties the previous parse; if the new response lacks recordsList, this emptied list is
		// what the checks below see, so it counts as an empty page.
		if(mActivity.mServerAgreementRecordList != null){
			mActivity.mServerAgreementRecordList.clear();
		}
		
		JSONObject obj = JSON.parseObject(content);
		if (obj != null) {
			// Code 0 carries a server message to show; code 1 carries the rows; any other code
			// changes nothing.
			if ("0".equals(obj.getString("code"))) {
				// 错误
				AbToastUtil.showToast(mActivity.mContext, obj.getString("msg"));
				mActivity.mCurrentPage = mActivity.mCurrentPage - 1;
			} else if ("1".equals(obj.getString("code"))) {
				// 成功
				JSONArray array = obj.getJSONArray("recordsList");

				if (array != null) {
					mActivity.mServerAgreementRecordList = JSON.parseArray(array.toString(), CrmRecord.class);
				}
				
				// On page 1 the accumulator restarts, so the response replaces everything.
				if(mActivity.mCurrentPage == 1){
					mActivity.mTempAddRecordList.clear();
				}
				
				if(mActivity.mServerAgreementRecordList != null){
					if(mActivity.mServerAgreementRecordList.size() > 0){
						mActivity.mTempAddRecordList.addAll(mActivity.mServerAgreementRecordList);
					} else {
						// An empty page steps the counter back; for example, if page 3 is empty,
						// mCurrentPage returns to 2 and the next footer load asks for 3 again.
						mActivity.mCurrentPage = mActivity.mCurrentPage - 1;
					}
				} else {
					mActivity.mCurrentPage = mActivity.mCurrentPage - 1;
				}
				
				// Refills the adapter's own list object in place, then notifies it.
				mActivity.mAgreementRecordList.clear();
				mActivity.mAgreementRecordList.addAll(mActivity.mTempAddRecordList);
				mActivity.mCustomRecordAdapter.notifyDataSetChanged();
			}
		}
	}

}
