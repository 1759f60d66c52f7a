/*
 * Handles the reply to the detail request made by ReturnPlanDetailActivity.requestDetail. It uses
 * the activity's shared mDialog for progress: onStart creates it lazily and onFinish dismisses it.
 * A success code with a non-empty duty is parsed into a CalendarRemark, stored as the activity's
 * plan, and the screen is redrawn with initViews. Unlike the save listener, it sends no broadcast.
 */
package com.talnevel.app.qky.app.modules.newcrm.returnplan.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

public class GetBackMoneyDetailListener extends BaseListener {

	final ReturnPlanDetailActivity activity;

	public GetBackMoneyDetailListener(ReturnPlanDetailActivity activity,
			Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		LogUtils.i("ReturnPlanCreateActivity", "statusCode = " + statusCode);

	}

	@Override
	public void onFinish() {

		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onStart() {
		// The first request to get here creates activity.mDialog. Later ones, from this listener
		// or the delete listener, reuse it and show it only if it is hidden.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils
					.createProgressDialog(
							activity.mContext,
							activity.getResources().getString(
									R.string.common_handling_value));
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		com.alibaba.fastjson.JSONObject jObject = JSON.parseObject(content);
		if ("1".equals(jObject.getString("code"))) {

			// An empty or missing duty on success leaves the current plan and views untouched.
			if (!TextUtils.isEmpty(jObject.getString("duty"))) {
				CalendarRemark moneyPlan = JSON.parseObject(jObject.getString("duty"),
						CalendarRemark.class);
				if (moneyPlan != null) {
					activity.mMoneyPlan = moneyPlan;
					activity.initViews();
				}
			}

		}else {
			AbToastUtil.showToast(activity.mContext, jObject.getString("msg"));
		}
	}
}
