/*
 * Handles the server's reply to the reminder toggle that ReturnPlanDetailActivity sends when it is
 * not in create mode. onStart shows a progress dialog held by this listener itself, not the
 * activity's shared mDialog, and onFinish dismisses it. A success reply replaces the activity's
 * plan with the returned duty, redraws it through initViews and broadcasts
 * com.talnevel.app.ReturnPlanList_EDIT_PLAN. Any other reply shows the server's msg as a toast.
 */
package com.talnevel.app.qky.app.modules.newcrm.returnplan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

public class AddorUpdateCalendrLinsener extends BaseListener {

	final ReturnPlanDetailActivity activity;
	/**
	 * Created on the first onStart and reused after that; a later request through the same
	 * instance only shows it again if it is hidden.
	 */
	private Dialog mDialog;

	public AddorUpdateCalendrLinsener(ReturnPlanDetailActivity activity,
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
			if (mDialog != null) {
				mDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onStart() {
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
					activity.getResources().getString(
							R.string.common_handling_value));
			mDialog.show();
		} else {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Success needs the code field to read as the string 1; a missing code gives null and
		// falls to the toast branch.
		com.alibaba.fastjson.JSONObject jObject = JSON.parseObject(content);
		if ("1".equals(jObject.getString("code"))) {

			// With an empty or missing duty the old plan and views stay as they are, but the
			// broadcast below still goes out.
			if (!TextUtils.isEmpty(jObject.getString("duty"))) {
				CalendarRemark moneyPlan = JSON.parseObject(jObject.getString("duty"),
						CalendarRemark.class);
				if (moneyPlan != null) {
					activity.mMoneyPlan = moneyPlan;
					activity.initViews();
				}
			}
			Intent intent = new Intent(
					"com.talnevel.app.ReturnPlanList_EDIT_PLAN");
			activity.sendBroadcast(intent);

		} else {
			AbToastUtil.showToast(activity.mContext, jObject.getString("msg"));
		}
	}
}
