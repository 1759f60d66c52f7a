/*
 * Handles the reply to the member-detail request issued in CEOMemberDetailActivity.onCreate.
 * onStart shows a loading dialog in the activity's shared mDialog. onSuccess parses the member
 * from the JSON reply into mCeoMember and calls initViews so the screen shows the server copy.
 * onFinish dismisses the dialog and clears the reference.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 联系人详细信息的回调
 * 
 */
class GetCEOMemberDetailListener extends BaseListener {

	/**
	 * The activity whose dialog, member and views this listener updates.
	 */
	final CEOMemberDetailActivity activity;

	public GetCEOMemberDetailListener(
			CEOMemberDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Base handling runs first; the status code goes only to the log, and the views keep what
		// the intent extra gave them.
		super.onFailure(statusCode, content, error);

		AbLogUtil.i(activity.mContext, "获取失败");

		AbLogUtil.i(activity.mContext, "statusCode" + statusCode);

	}

	@Override
	public void onFinish() {

		try {
			// Clearing mDialog, even when dismiss throws, makes the next onStart build a new
			// dialog with its own text.
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
				activity.mDialog = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.mDialog = null;
		}

	}

	@Override
	public void onStart() {
		// mDialog is shared with ExchangeCardListener3, so an existing dialog is reused rather than
		// stacked.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "加载中..");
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

			// Code "0" toasts the server's msg; code "1" carries the member as a JSON string under
			// member.
			if ("0".equals(jsonObject.getString("code"))) {

				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));

			} else if ("1".equals(jsonObject.getString("code"))) {

				CEOMember ceomeMember = JSON.parseObject(
						jsonObject.getString("member"), CEOMember.class);

				// A null parse result leaves the views as filled from the intent extra.
				if (ceomeMember != null) {
					activity.mCeoMember = ceomeMember;
					// Re-running initViews also resets friendFlag, the exchange button and the
					// phone display from the returned member.
					activity.initViews();
				}
			}
		}

	}

}
