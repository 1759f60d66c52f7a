/*
 * Handles the reply to posting a comment from clickSend, sharing the activity's progress dialog
 * with the other listeners. When the code is "1", it clears the input box, broadcasts EDIT_DYNAMIC
 * with the event id, reloads comments from page one and raises the event's discussion count by
 * one. Otherwise it toasts the server's msg.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class ComentDynamicResponseListener extends BaseListener {

	final EventApprovalDetailActivity activity;

	public ComentDynamicResponseListener(EventApprovalDetailActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {

		// Any exception from dismiss is caught and dropped here without logging, unlike
		// CollectListener, which logs it.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		JSONObject jsonObject = JSON.parseObject(content);
		if ("1".equals(jsonObject.getString("code"))) {

			activity.mCommentContentText.getText().clear();
			Intent intent = new Intent(
					"com.talnevel.app.qky.EDIT_DYNAMIC");
			intent.putExtra("intent_comment_event", true);
			intent.putExtra("eventid", activity.mEvent.getSysid());
			activity.sendBroadcast(intent);
			activity.refreshDynamicComment();

			// A count that is missing or not a number leaves count at 0, so the stored result
			// becomes "1"; "5" becomes "6".
			int count = 0;
			try {
				count = Integer.parseInt(activity.mEvent.getDiscussnum());
			} catch (Exception e) {
			}
			count++;
			activity.mEvent.setDiscussnum(count + "");

		} else {
			AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
		}

		// Logged on both branches, after the success or error handling.
		AbLogUtil.i(activity.mContext, jsonObject.toString());
	}

}
