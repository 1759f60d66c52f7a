/*
 * Handles the reply to a like or unlike request from clickZan, mirroring CollectListener for the
 * like flag. It shows and dismisses the activity's shared progress dialog. When the code is "1",
 * it broadcasts EDIT_DYNAMIC with a like flag and the event id, flips the event's like flag and
 * redraws the like icon and label. Otherwise it toasts the server's msg.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class ZanListener extends BaseListener {

	final EventApprovalDetailActivity activity;

	/** 传入的原点赞动态实体 */
	private Event ZanEvent;
	/** 判断是点赞还是取消点赞 */
	private String zan;

	public ZanListener(EventApprovalDetailActivity activity, Event event) {
		super(activity.mContext);
		this.activity = activity;
		ZanEvent = event;
		// Captured when the request is made; the reply flips from this value.
		zan = ZanEvent.getIszan();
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
			AbLogUtil.e(activity.mContext, "dimiss error");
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

			Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
			intent.putExtra("intent_zan_event", true);
			intent.putExtra("eventid", activity.mEvent.getSysid());
			activity.mContext.sendBroadcast(intent);

			AbLogUtil.i(activity.mContext, "修改赞成功");

			// The event is the activity's mEvent, so after "0" becomes "1" here, the next tap in
			// clickZan sends the cancel request.
			if ("1".equals(zan)) {
				ZanEvent.setIszan("0");
			} else {
				ZanEvent.setIszan("1");
			}
			// A flag of "1" shows the liked icon with the cancel label; anything else shows the
			// plain icon with the like label, matching what initViews sets on open.
			if ("1".equals(ZanEvent.getIszan())) {
				activity.mZanImage
						.setImageResource(R.drawable.dynamic_card_item_zan);
				activity.mZanText.setText(activity.mContext.getResources()
						.getString(R.string.dynamic_detail_cancle));
			} else {
				activity.mZanImage
						.setImageResource(R.drawable.dynamic_detail_item_ding);
				activity.mZanText.setText(activity.mContext.getResources()
						.getString(R.string.dynamic_detail_zan));
			}

		} else {
			AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
		}
	}
}
