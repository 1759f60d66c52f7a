/*
 * Receives the HTTP callbacks of a personal office statistics request started by
 * PersonalOfficesFragment and writes the result into that fragment's fields and text views.
 * onStart shows a loading dialog and onFinish dismisses it. onSuccess reads the
 * oa_multipleStatistics object from the JSON body, parses it into an OamultipleStatistics kept on
 * the fragment, and fills seven text views. Several of these views show two values joined by a
 * slash. The fragment's context and request parameters are read directly, so its views must be
 * injected before a response arrives.
 */
package com.talnevel.app.qky.app.modules.office.personal.fragment;

import android.app.Dialog;
import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.OamultipleStatistics;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class OfficesGetPersonalStasticsListener extends BaseListener {

	/**
	 * Built lazily on the first onStart and shown again if it was hidden; dismissed in onFinish.
	 */
	private Dialog mDialog;

	final PersonalOfficesFragment fragment;
	public OfficesGetPersonalStasticsListener(PersonalOfficesFragment fragment,Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获取失败");
		AbLogUtil.i(fragment.mContext, "statusCode" + statusCode);
	}

	@Override
	public void onFinish() {
		// Any exception thrown while dismissing is ignored so that finishing the request never
		// fails; without a prior onStart the dialog is null and nothing happens.
		try {
			if (mDialog != null) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		AbLogUtil.i(fragment.mContext, "onStart");
		// 打开进度条
		if (mDialog == null) {
			mDialog = QkyCommonUtils
					.createProgressDialog(
							fragment.mContext,
							fragment.getResources().getString(
									R.string.data_loading));
			mDialog.show();
		} else if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(fragment.mContext, "获取成功");
		AbLogUtil.i(fragment.mContext, "获取个人中心统计 = "
				+ fragment.mAbRequestParams.getParamString());
		JSONObject result = JSON.parseObject(content);
		// When the server answers with code "0", its msg is shown as a toast and no statistics are
		// read.
		if (result != null
				&& "0".equals(result.getString("code"))) {
			AbToastUtil.showToast(fragment.mContext, result.getString("msg"));
			return;
		}
		JSONObject oamultipleStatistics = result == null ? null : result
				.getJSONObject("oa_multipleStatistics");

		// A missing body or a missing oa_multipleStatistics object returns silently and keeps
		// whatever the views showed before.
		if (oamultipleStatistics == null) {
			return;
		}
		// The nested object is serialized and parsed again, this time into the typed model.
		fragment.mOamultipleStatistics = JSON.parseObject(oamultipleStatistics.toString(),
				OamultipleStatistics.class);
		// 如果获取的统计数据不为空
		if (fragment.mOamultipleStatistics != null) {

			fragment.mBelateNum.setText(fragment.mOamultipleStatistics.getLateNum());
			// Actual attendance against expected attendance, as "actual/should".
			fragment.mToWorkOrNotToWork.setText(fragment.mOamultipleStatistics.getActualWork()+"/"
					+fragment.mOamultipleStatistics.getShouldWork());
			// Work-out count and work-out time share one view, separated by a slash.
			fragment.mToOutOrNotTo.setText(fragment.mOamultipleStatistics.getWorkOutNum()+"/"
					+fragment.mOamultipleStatistics.getWorkOutTime());
			fragment.mToApplyAndTime.setText(fragment.mOamultipleStatistics.getLeaveNum()+"/"
					+fragment.mOamultipleStatistics.getLeaveTime());
			fragment.mTrendsAdd.setText(fragment.mOamultipleStatistics.getEventNum());
			fragment.mLogRate.setText(fragment.mOamultipleStatistics.getWorkLogTimelyRate()+"/"
					+fragment.mOamultipleStatistics.getWorkLogAverage());
			// The person's average approval time is shown next to the company-wide average.
			fragment.mApplyTime.setText(fragment.mOamultipleStatistics.getApprovalAverageCostTime()+"/"
					+fragment.mOamultipleStatistics.getApprovalAverageCostTimeForCompany());
		}
	}

}
