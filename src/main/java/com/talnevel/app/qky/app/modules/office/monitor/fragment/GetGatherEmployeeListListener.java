/*
 * Handles the reply to the employee summary request sent by GrayRateFigureFragment.initParams,
 * writing straight into that fragment's package-private fields. onStart shows a progress dialog
 * that the fragment keeps in mDialog and reuses, and onFinish dismisses it. When the reply's code
 * is "1", the "list" array is parsed into the server list, copied through the temp list into
 * mEmployeeGatherList, and loadChart is posted. A code of "0" shows the server message and hides
 * the chart, and a transport failure also hides the chart.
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

/**
 * 获取员工汇总列表监听
 * 
 * @ClassName: GetGatherEmployeeListListener
 * 
 */
class GetGatherEmployeeListListener extends BaseListener {
	/**
	 * Fragment whose lists, chart, dialog and request parameters these callbacks read and replace.
	 */
	final GrayRateFigureFragment fragment;

	
	public GetGatherEmployeeListListener(GrayRateFigureFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		fragment.mChart.setVisibility(View.GONE);;
		// 显示失败结果
		AbLogUtil.i(fragment.mContext, "获取汇总列表失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// 隐藏
		try {
			// Any exception from dismissing is caught and logged, so the end of a request never
			// throws here.
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
			AbLogUtil.e("SummeryFigureFragment", "dissmiss dialog error");
		}
	}

	@Override
	public void onStart() {
		//开始
		if (fragment.mDialog == null) {
			// The dialog is built only on the first request. Later requests reuse the same
			// instance and show it only when it is hidden.
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext, "加载中...");
			fragment.mDialog.show();
		} else if(!fragment.mDialog.isShowing()){
			fragment.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		LogUtils.i("SummeryFigureFragment",
				"requestParams = " + fragment.mAbRequestParams.getParamString());

		// The old list is cleared first, so a code "1" reply without a "list" array ends with an
		// empty chart instead of the previous data. The field is null until the first successful
		// parse.
		if (fragment.mServerEmployeeGatherList != null) {
			fragment.mServerEmployeeGatherList.clear();
		}
		// 解析返回结果
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			
			// A reply whose code is neither "0" nor "1", or has no code, changes nothing and
			// leaves the chart as it was.
			if ("0".equals(jsonObject.getString("code"))) {
				// 显示失败结果
				AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));

				// 隐藏图表
				fragment.mChart.setVisibility(View.GONE);
			}else if ("1".equals(jsonObject.getString("code"))) {
				
				JSONArray jsonarr = jsonObject.getJSONArray("list");
				if (jsonarr != null) {
					fragment.mServerEmployeeGatherList = JSON.parseArray(jsonarr.toString(),
							EmployeeGather.class);
				}

				// 建立临时列表
				fragment.mTempEmployeeGatherList.clear();
				if (fragment.mServerEmployeeGatherList != null
						&& fragment.mServerEmployeeGatherList.size() > 0) {
					fragment.mTempEmployeeGatherList.addAll(fragment.mServerEmployeeGatherList);
				}

				// 数据
				fragment.mEmployeeGatherList.clear();
				fragment.mEmployeeGatherList.addAll(fragment.mTempEmployeeGatherList);
				
				

				// loadChart runs through the fragment's Handler, so it executes on the looper of
				// the thread that created the fragment.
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
