/*
 * Handles the reply to deleting one comment, keeping the DynamicComment that was tapped and
 * showing the activity's shared progress dialog during the call. On a success code it broadcasts
 * EDIT_DYNAMIC marked as a comment delete. It then removes that comment from the list adapter and
 * lowers the event's comment count. A failure code shows the server's msg, and the response is
 * logged in both cases.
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

class DeleteCommentListener2 extends BaseListener {
	final EventCrmDetailActivity activity;
	/** 要删除的动态評論 */
	private DynamicComment dynamciComment;

	public DeleteCommentListener2(EventCrmDetailActivity activity, Context context, DynamicComment dynamciComment) {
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
			if(activity.mDialog != null){
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		if(activity.mDialog == null){
			activity.mDialog= QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		}else if(!activity.mDialog.isShowing()){
			activity.mDialog.show();
		}

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject response = JSON.parseObject(content);
		if("1".equals(response.getString("code"))){
			//删除评论成功
			Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
			intent.putExtra("intent_comment_delete", true);
			intent.putExtra("eventid", activity.mEvent.getSysid());
			activity.sendBroadcast(intent);

			// Removal goes by the object taken from the adapter in onDeleteClick, so the rest of
			// the list stays without a reload.
			activity.mDynamicCommentAdapter.remove(dynamciComment);
			activity.mDynamicCommentAdapter.notifyDataSetChanged();

			int discuss = 0;
			try {
				discuss = Integer.parseInt(activity.mEvent.getDiscussnum());
			} catch (Exception e) {
			}
			// The count never goes below 0: "3" becomes "2", while "0" or an unparsable value
			// gives -1 and is clamped back to 0.
			discuss = discuss - 1;
			if (discuss < 0) {
				discuss = 0;
			}
			activity.mEvent.setDiscussnum(discuss+"");
		}else{
			AbToastUtil.showToast(activity.mContext,response.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, response.toString());
	}
}
