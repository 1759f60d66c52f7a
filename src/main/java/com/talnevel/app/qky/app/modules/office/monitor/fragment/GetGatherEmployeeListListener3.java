/*
 * Handles the reply to the department summary request sent by SummeryFigureFragment, writing
 * straight into that fragment's fields. onStart shows the fragment's shared progress dialog and
 * onFinish dismisses it. onSuccess parses the JSON reply into the fragment's lists and queues
 * loadChart, while a code "0" reply or a failed request hides the chart.
 */
package com.talnevel.app.qky.app.modules.office.monitor.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.monitor.EmployeeGather;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetGatherEmployeeListListener3 extends BaseListener{

	final SummeryFigureFragment fragment;
	
	public GetGatherEmployeeListListener3(SummeryFigureFragment fragment,Context context){
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onStart() {
		// Reuses the fragment's dialog if one exists, so repeated requests show one dialog instead
		// of stacking new ones.
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(
					fragment.mContext, "加载中...");
			fragment.mDialog.show();
		}else{
			if (!fragment.mDialog.isShowing()) {
				fragment.mDialog.show();
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		fragment.mChart.setVisibility(View.GONE);
		AbLogUtil.i(fragment.mContext, "获取汇总列表失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Any exception from dismiss is only logged, so a dialog whose window is already gone
		// cannot break the finish callback.
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
			AbLogUtil.e("SummeryFigureFragment", "dissmiss dialog error");
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("SummeryFigureFragment", "requestParams = " + fragment.mAbRequestParams.getParamString());
		if (fragment.mServerEmployeeGatherList != null) {
			// Empties the old server list first; if a code "1" reply has no "list" array, this
			// emptied list is reused, so the chart is cleared rather than left with stale bars.
			fragment.mServerEmployeeGatherList.clear();
		}
		JSONObject jsnobject = JSON.parseObject(content);
		if(jsnobject!=null){
			if ("0".equals(jsnobject.getString("code"))) {
				AbToastUtil
						.showToast(fragment.mContext, jsnobject.getString("msg"));
				fragment.mChart.setVisibility(View.GONE);
			} else if ("1".equals(jsnobject.getString("code"))) {
				LogUtils.i("SummeryFigureFragment", jsnobject.getString("code"));
				JSONArray employeeGatherlist = jsnobject
						.getJSONArray("list");
				if (employeeGatherlist != null) {
					fragment.mServerEmployeeGatherList = JSON.parseArray(employeeGatherlist.toString(),
							EmployeeGather.class);
				}
				fragment.mTempEmployeeGatherList.clear();
				if (fragment.mServerEmployeeGatherList != null
						&& fragment.mServerEmployeeGatherList.size() > 0) {
					fragment.mTempEmployeeGatherList
							.addAll(fragment.mServerEmployeeGatherList);
				}
				// The drawn list is cleared and refilled rather than reassigned, so the fragment
				// keeps the same instance that loadChart reads.
				fragment.mEmployeeGatherList.clear();
				fragment.mEmployeeGatherList
						.addAll(fragment.mTempEmployeeGatherList);
				
				// Posting queues loadChart on the fragment's handler, so the chart is rebuilt in a
				// later message after this callback returns.
				fragment.mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						fragment.loadChart();
					}
				});
			}
		}
	}
}
