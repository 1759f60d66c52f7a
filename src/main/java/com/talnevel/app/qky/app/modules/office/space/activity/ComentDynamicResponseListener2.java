/*
 * Handles the reply to posting a comment from EventCrmDetailActivity, showing the activity's
 * shared progress dialog during the call. On a success code it clears the comment box and
 * broadcasts EDIT_DYNAMIC marked as a comment change. It then reloads the comments from page one
 * and raises the event's comment count by one. A failure code shows the server's msg instead, and
 * the raw response is logged either way.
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

class ComentDynamicResponseListener2 extends BaseListener {
	final EventCrmDetailActivity activity;
	public ComentDynamicResponseListener2(EventCrmDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = "+statusCode);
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
			// The box is cleared only here, so a failed send leaves the typed text in place.
			activity.mCommentContentText.getText().clear();

			//评论成功
			Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
			intent.putExtra("intent_comment_event", true);
			intent.putExtra("eventid", activity.mEvent.getSysid());
			activity.sendBroadcast(intent);

			activity.refreshDynamicComment();
			
			// The count is kept as a string; a missing or non-numeric value counts as 0, so "5"
			// becomes "6" and null becomes "1".
			int discuss = 0;
			try {
				discuss = Integer.parseInt(activity.mEvent.getDiscussnum());
			} catch (Exception e) {
			}
			
			discuss = discuss + 1;
			activity.mEvent.setDiscussnum(discuss+"");
		}else{
			AbToastUtil.showToast(activity.mContext,response.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, response.toString());
	}
}
