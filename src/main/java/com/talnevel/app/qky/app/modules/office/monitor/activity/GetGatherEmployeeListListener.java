/*
 * Handles the HTTP response to the member-list request sent by DepartEveryBodyActivity.initParams,
 * writing the parsed rows into that activity's fields and refreshing its adapter. A failure is
 * only logged and leaves the shown list unchanged, while onFinish dismisses the activity's
 * progress dialog.
 */
package com.talnevel.app.qky.app.modules.office.monitor.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.model.monitor.EmployeeGather;

/**部门信息和时间，查看部门下所有成员考勤信息监听
 */
class GetGatherEmployeeListListener extends AbStringHttpResponseListener {
	final DepartEveryBodyActivity activity;

	GetGatherEmployeeListListener(DepartEveryBodyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Logs the failure and its status code; no message is shown to the user.
		AbLogUtil.i(activity.mContext, "获取汇总列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Any exception thrown while dismissing is swallowed so that it does not escape the
		// callback.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("TableFragment", "requestParams = " + activity.mAbRequestParams.getParamString());
		// Because the list is cleared first, a code "1" reply without a "list" array leaves the
		// server list empty, and the screen then shows no rows.
		if (activity.mServerEmployeeGatherList != null) {
			activity.mServerEmployeeGatherList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// Code "0" is an error reply whose msg is shown as a toast, and code "1" carries the
			// data; any other code leaves the list untouched.
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				LogUtils.i("TableFragment", jsonObject.getString("code"));
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null) {
					activity.mServerEmployeeGatherList =
							JSON.parseArray(jsonArray.toString(), EmployeeGather.class);
				}
				activity.mTempEmployeeGatherList.clear();
				if (activity.mServerEmployeeGatherList != null
						&& activity.mServerEmployeeGatherList.size() > 0) {
					activity.mTempEmployeeGatherList.addAll(activity.mServerEmployeeGatherList);
				}
				// The adapter was built over mEmployeeGatherList, so that list is refilled in
				// place rather than replaced before notifying.
				activity.mEmployeeGatherList.clear();
				activity.mEmployeeGatherList.addAll(activity.mTempEmployeeGatherList);
				activity.mGatherTableAdapter.notifyDataSetChanged();
			}
		}
	}
}
