/*
 * Handles the reply to a comment posted from the input box by clickSend, using the same shared
 * progress dialog as the other listeners. On code "1" it clears the input and broadcasts
 * EDIT_DYNAMIC with intent_comment_event and the event id. It then reloads the comment list from
 * page one and raises the event's discussnum by one. Any other code toasts the server's msg.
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

class ComentDynamicResponseListener3 extends BaseListener {
    final EventTaskDetailActivity activity;
	public ComentDynamicResponseListener3(EventTaskDetailActivity detailActivity, Context context) {
	    super(context);
	    activity = detailActivity;
	}

	@Override
	public void onFailure(int statusCode, String error, Throwable arg2) {
	    super.onFailure(statusCode, error, arg2);
	    AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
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
	    JSONObject object = JSON.parseObject(content);
	    if ("1".equals(object.getString("code"))) {
		// The text is cleared only on success, so a rejected comment stays in the box.
		activity.mCommentContentText.getText().clear();

		Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
		intent.putExtra("intent_comment_event", true);
		// id
		intent.putExtra("eventid", activity.mEvent.getSysid());
		activity.sendBroadcast(intent);

		activity.refreshDynamicComment();
		// 评论次数 +1
		int discuss = 0;
		// A missing or non-numeric discussnum falls back to 0, so it becomes "1". A value of "4"
		// becomes "5".
		try {
		    discuss = Integer.parseInt(activity.mEvent.getDiscussnum());
		} catch (Exception e) {
		}
		discuss++;
		activity.mEvent.setDiscussnum(discuss + "");
	    } else {
		AbToastUtil.showToast(activity.mContext, object.getString("msg"));
	    }
	    AbLogUtil.i(activity.mContext, object.toString());

	}
    }
