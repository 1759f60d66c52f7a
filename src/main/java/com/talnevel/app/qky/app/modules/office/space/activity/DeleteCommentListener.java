/*
 * Handles the reply to deleting one comment, requested from onDeleteClick, and shows and dismisses
 * the activity's shared progress dialog. When the code is "1", it broadcasts EDIT_DYNAMIC with a
 * comment-deleted flag and the event id, removes the given comment from the adapter and lowers the
 * event's discussion count. Otherwise it toasts the server's msg.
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

class DeleteCommentListener extends BaseListener {

	final EventApprovalDetailActivity activity;

	/**
	 * The same comment object the activity took from the adapter, so the remove on success targets
	 * that item.
	 */
	private DynamicComment dynamciComment;

	public DeleteCommentListener(EventApprovalDetailActivity activity,
			Context context, DynamicComment dynamciComment) {
		super(context);
		this.activity = activity;
		this.dynamciComment = dynamciComment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

		super.onFailure(statusCode, content, error);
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
		JSONObject jsonObject = JSON.parseObject(content);
		if ("1".equals(jsonObject.getString("code"))) {
			Intent intent = new Intent(
					"com.talnevel.app.qky.EDIT_DYNAMIC");
			intent.putExtra("intent_comment_delete", true);
			intent.putExtra("eventid", activity.mEvent.getSysid());
			activity.sendBroadcast(intent);

			activity.mDynamicCommentAdapter.remove(dynamciComment);
			activity.mDynamicCommentAdapter.notifyDataSetChanged();

			// The count is lowered and clamped at zero. "3" gives "2", while "0" or an unparseable
			// value gives -1, which is reset to 0.
			int count = 0;
			try {
				count = Integer.parseInt(activity.mEvent.getDiscussnum());
			} catch (Exception e) {
			}
			count--;
			if (count < 0) {
				count = 0;
			}
			activity.mEvent.setDiscussnum(count + "");

		} else {
			AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
		}

		AbLogUtil.i(activity.mContext, jsonObject.toString());
	}

}
