/*
 * Handles the reply to the card-exchange request sent from CEOMemberDetailActivity. onStart shows
 * a sending dialog in the activity's shared mDialog, and onSuccess reads the JSON reply to either
 * toast the server message or switch the exchange button to its pending state. onFinish dismisses
 * the dialog.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 交换名片是的回调
 * 
 */
class ExchangeCardListener3 extends BaseListener {

	/**
	 * The activity whose dialog, params and exchange button this listener reads and changes.
	 */
	final CEOMemberDetailActivity activity;

	public ExchangeCardListener3(
			CEOMemberDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Base handling runs first; the status code goes only to the log.
		super.onFailure(statusCode, content, error);

		AbLogUtil.i(activity.mContext, "交换失败");

		AbLogUtil.i(activity.mContext, "statusCode" + statusCode);

	}

	@Override
	public void onFinish() {

		try {
			// Dismisses without clearing mDialog, so a later onStart from either listener reshows
			// this same dialog with its text.
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart() {
		// Creates the dialog only when none exists; otherwise it reshows the existing one, whose
		// text may come from the detail listener.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "发送中..");
			activity.mDialog.show();

		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		AbLogUtil.i(
				activity.mContext,
				"mAbRequestParams = "
						+ activity.mAbRequestParams
								.getParamString());

		JSONObject jsonObject = JSON
				.parseObject(content);

		if (jsonObject != null) {

			// Code "0" shows the server's msg; code "1" means the exchange was sent, so the button
			// turns pending and disabled as for friendflag 1; other codes change nothing.
			if ("0".equals(jsonObject.getString("code"))) {

				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));

			} else if ("1".equals(jsonObject.getString("code"))) {

				activity.mExchangeCardText.setText("交换中");
				activity.mExchangeCardText.setEnabled(false);
			}
		}

	}

}
