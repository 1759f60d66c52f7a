/*
 * Handles the server reply to a comment delete on the task detail screen. onStart shows the
 * activity's shared progress dialog, creating it if needed, and onFinish dismisses it. On code "1"
 * it broadcasts EDIT_DYNAMIC with the event id, drops the held comment from the adapter and lowers
 * the event's discussion count. Any other code shows the server message.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.DynamicComment;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * Result handler for deleting one comment. It holds the exact comment object that was chosen.
 */
class DeleteCommentListener3 extends BaseListener {
    final EventTaskDetailActivity activity;
	/**
	 * The comment to drop from the adapter once the server confirms the delete.
	 */
	private DynamicComment dynamciComment;

	public DeleteCommentListener3(EventTaskDetailActivity detailActivity, Context context, DynamicComment dynamcComment) {
	    super(context);
	    activity = detailActivity;
	    dynamciComment = dynamcComment;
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
	    // The dialog lives on the activity, so this screen's other request listeners reuse the
	    // same instance. It is created only the first time.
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
		// The broadcast carries the event id so screens listening for EDIT_DYNAMIC can update that
		// one event.
		Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
		intent.putExtra("intent_comment_delete", true);
		// id
		intent.putExtra("eventid", activity.mEvent.getSysid());
		activity.sendBroadcast(intent);

		// Removes the held object from the adapter, which is backed by mDynamicList.
		activity.mDynamicCommentAdapter.remove(dynamciComment);
		activity.mDynamicCommentAdapter.notifyDataSetChanged();

		// 减少一次
		int discuss = 0;
		try {
		    discuss = Integer.parseInt(activity.mEvent.getDiscussnum());
		} catch (Exception e) {
		}
		// The count never drops below 0. "0" or an unparsable value both give "0".
		discuss--;
		if (discuss < 0) {
		    discuss = 0;
		}
		activity.mEvent.setDiscussnum(discuss + "");
	    } else {
		AbToastUtil.showToast(activity.mContext, object.getString("msg"));
	    }
	    // The parsed response is logged whether or not the delete succeeded.
	    AbLogUtil.i(activity.mContext, object.toString());
	}
    }
