/*
 * Handles the notice-list responses for CEOMineInformationActivity and writes the results straight
 * into its fields. A page-1 response replaces the accumulated list, and a later page is appended
 * to it. The displayed list is then rebuilt from the accumulated list, the adapter is notified,
 * and the CEO_MINE_DEMAND action is broadcast. A failure, a server error or an empty page lowers
 * mCurrentPage, and onFinish stops both pull indicators and keeps the page at least 1.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CeoMineInformation;

class GetCeoNoticesListListener extends BaseListener {
	
	final CEOMineInformationActivity mActivity;
	
	public GetCeoNoticesListListener(CEOMineInformationActivity activity,Context mContext) {
		super(mContext);
		this.mActivity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		mActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
		mActivity.mAbPullToRefreshView.onFooterLoadFinish();
		// A decrement from a failed first page would leave 0; it is raised back to 1 here.
		if (mActivity.mCurrentPage <= 0) {
			mActivity.mCurrentPage = 1;
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// This undoes the increment made before the request, so the same page is asked for again.
		mActivity.mCurrentPage--;
		AbLogUtil.i(mActivity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i(CEOMineInformationActivity.TAG,
				"ceo信息列表 = " + mActivity.mAbRequestParams.getParamString());
		// Cleared at the start of each response so that a response without a list adds nothing.
		if (mActivity.mServerCeoMineInformationList != null) {
			mActivity.mServerCeoMineInformationList.clear();
		}
		JSONObject object = JSON.parseObject(content);
		if (object != null) {
			if ("0".equals(object.getString("code"))) {// 服务器出现异常
				AbToastUtil.showToast(mActivity.mContext, object.getString("msg"));
				mActivity.mCurrentPage--;
			} else if ("1".equals(object.getString("code"))) {

				JSONArray mlist = object.getJSONArray("list");
				if (null != mlist) {
					mActivity.mServerCeoMineInformationList = com.alibaba.fastjson.JSON
							.parseArray(mlist.toString(), CeoMineInformation.class);
				}
				// A page-1 response starts a fresh list instead of appending to the old one.
				if (mActivity.mCurrentPage == 1) {
					mActivity.mTempCeoMineInformationList.clear();
				}
				if (mActivity.mServerCeoMineInformationList != null && mActivity.mServerCeoMineInformationList.size() > 0) {
					mActivity.mTempCeoMineInformationList
							.addAll(mActivity.mServerCeoMineInformationList);
				} else {
					// An empty page undoes the footer's increment, so the next footer load asks
					// for the same page.
					mActivity.mCurrentPage--;
				}
				// The list is cleared and refilled rather than reassigned, because the adapter
				// holds this list instance.
				mActivity.mCeoMineInformationList.clear();
				mActivity.mCeoMineInformationList
						.addAll(mActivity.mTempCeoMineInformationList);
				mActivity.mCEOMineInformationAdapter.notifyDataSetChanged();
				if (null != mActivity.mCeoMineInformationList) {
					// 更改我的动态红点,广播
					Intent mCEOMineInforIntent = new Intent(
							"com.talnevel.app.qky.CEO_MINE_DEMAND");
					mActivity.sendBroadcast(mCEOMineInforIntent);
				}
			}
		}
	}
}
