/*
 * Receives the HTTP callbacks of a personal CRM statistics request started by PersonalCrmFragment
 * and writes the result straight into that fragment's fields and text views. onStart shows a
 * loading dialog and onFinish dismisses it. onSuccess parses the JSON body into a
 * CrmmultipleStatistics stored on the fragment and then fills six text views. The fragment's
 * context and request parameters are read directly, so its views must already be injected before
 * onSuccess runs.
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
import com.talnevel.app.qky.app.model.personal.CrmmultipleStatistics;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class CrmGetPersonalStasticsListener extends BaseListener {

	/**
	 * Created on the first onStart and reused by later ones; dismissed in onFinish.
	 */
	private Dialog mDialog;

	final PersonalCrmFragment fragment;
	public CrmGetPersonalStasticsListener(PersonalCrmFragment fragment,Context context) {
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
		// Exceptions from dismissing are swallowed so that finishing the request never raises a
		// dialog error; if onStart never ran, the null check makes this do nothing.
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
		// A code of "0" shows the server's msg as a toast and returns before any parsing or view
		// update.
		if (result != null
				&& "0".equals(result.getString("code"))) {
			AbToastUtil.showToast(fragment.mContext, result.getString("msg"));
			return;
		}
		JSONObject crmmultipleStatistics = result == null ? null : result
				.getJSONObject("crm_multipleStatistics");

		// A body that did not parse, or one without the crm_multipleStatistics object, leaves the
		// fragment's data and views untouched.
		if (crmmultipleStatistics == null) {
			return;
		}
		// The nested object is turned back into text and parsed again into the model class.
		fragment.mCrmmultipleStatistics = JSON.parseObject(crmmultipleStatistics.toString(),
				CrmmultipleStatistics.class);
		// 如果获取的统计数据不为空
		if (fragment.mCrmmultipleStatistics != null) {

			fragment.mAddfollowNum.setText(fragment.mCrmmultipleStatistics.getNewRecordNum());
			fragment.mAddCustomerNum.setText(fragment.mCrmmultipleStatistics.getNewCustomerNum());
			fragment.mAddagreementNum.setText(fragment.mCrmmultipleStatistics.getNewAgreementNum());
			// Shows agreement total money and returned money as one "total/returned" pair.
			fragment.mAddsaleReturnmoney.setText(fragment.mCrmmultipleStatistics.getAgreementTotalMoney()+"/"+
						fragment.mCrmmultipleStatistics.getReturnTotayMoney());
			fragment.mNewcustomerFollowpro.setText(fragment.mCrmmultipleStatistics.getRecordRate());
			// Shows agreement total money against the goal money, in the same "a/b" form.
			fragment.mDonetaskMarkettask.setText(fragment.mCrmmultipleStatistics.getAgreementTotalMoney()+"/"
									+fragment.mCrmmultipleStatistics.getGoalMoney());
		}
	}

}
