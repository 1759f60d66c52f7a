/*
 * Handles the callbacks of the request sent by GrayRateTableFragment.initParams and writes the
 * results straight into that fragment's fields. onStart shows the fragment's progress dialog,
 * onSuccess parses the JSON reply and refills the fragment's displayed list before notifying its
 * adapter, onFinish dismisses the dialog, and onFailure only logs. A code "1" reply expects the
 * fragment's temp list, display list and adapter to be set.
 */
package com.talnevel.app.qky.app.modules.office.monitor.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.monitor.EmployeeGather;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetGatherEmployeeListListener2 extends BaseListener{
	private static final String TAG = "GrayRateTableFragment";
	/**
	 * The fragment is where all state lives; the callbacks read and replace its fields and keep
	 * none of their own.
	 */
	final GrayRateTableFragment fragment;
	
	public GetGatherEmployeeListListener2(
			GrayRateTableFragment grayRateTableFragment,Context context) {
		super(context);
		fragment = grayRateTableFragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbLogUtil.i(fragment.mContext, "获取汇总列表失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}
	@Override
	public void onFinish() {
		// Any exception from dismissing is logged and swallowed, so onFinish never throws.
		try {
			if (fragment.mDialog != null)
				fragment.mDialog.dismiss();
		} catch (Exception e) {
			AbLogUtil.e(TAG, "dialog dismiss error");
		}
	}

	@Override
	public void onStart() {
		// One dialog is kept on the fragment and reused. It is created only the first time, and
		// after that it is shown again only if it is hidden.
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(
					fragment.mContext, "加载中...");
			fragment.mDialog.show();
		} else {
			if (!fragment.mDialog.isShowing()) {
				fragment.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i(TAG, "requestParams = " + fragment.mAbRequestParams.getParamString());
		// Clearing first means that a code "1" reply without "list" leaves the table empty. The
		// field is null until the first successful parse.
		if (fragment.mServerEmployeeGatherList != null) fragment.mServerEmployeeGatherList.clear();
		JSONObject result = JSON.parseObject(content);
		if (result != null) {
			// Code "0" carries a server message shown as a toast and leaves the table as it is.
			// Code "1" carries the rows. Any other code, or a null parse result, changes nothing
			// beyond the clear above.
			if ("0".equals(result.getString("code"))) {
				//服务器返回消息
				AbToastUtil.showToast(fragment.mContext,
						result.getString("msg") );
			} else if ("1".equals(result.getString("code"))) {
				JSONArray jsonArray = result.getJSONArray("list");
				if (jsonArray != null) {
					fragment.mServerEmployeeGatherList = JSON.parseArray(
							jsonArray.toString(), EmployeeGather.class);
					System.out.println("mServerEmployeeGatherList" + fragment.mServerEmployeeGatherList.toString());
				} 
				// The temp list is a staging copy. mEmployeeGatherList is then cleared and
				// refilled in place, so the object given to the adapter stays the field's object.
				fragment.mTempEmployeeGatherList.clear();
				if (fragment.mServerEmployeeGatherList != null && fragment.mServerEmployeeGatherList.size() > 0) {
					fragment.mTempEmployeeGatherList.addAll(fragment.mServerEmployeeGatherList);
				}
				fragment.mEmployeeGatherList.clear();
				fragment.mEmployeeGatherList.addAll(fragment.mTempEmployeeGatherList);
				fragment.mGatherTableAdapter.notifyDataSetChanged();
			}
		}
	
	}

	
}
