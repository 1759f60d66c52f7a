/*
 * Handles the reply to a zan or cancel-zan request from EventTaskDetailActivity.clickZan, showing
 * and dismissing the activity's shared progress dialog. On code "1" it broadcasts EDIT_DYNAMIC
 * with intent_zan_event and the event id. It then flips the event's iszan from the value captured
 * at construction and updates the zan image and label. Any other code toasts the server's msg and
 * leaves the flag unchanged.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class ZanListener3 extends BaseListener {
    final EventTaskDetailActivity activity;
	private Event ZanEvent;
	/**
	 * The iszan value at request time. onSuccess flips this snapshot, so the new state is the
	 * opposite of what clickZan acted on.
	 */
	private String zan;

	public ZanListener3(EventTaskDetailActivity detailActivity, Event event) {
	    super(detailActivity.mContext);
	    activity = detailActivity;
	    ZanEvent = event;
	    zan = ZanEvent.getIszan();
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
	    JSONObject object = JSON.parseObject(content);
	    if ("1".equals(object.getString("code"))) {
		Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
		intent.putExtra("intent_zan_event", true);
		// id
		intent.putExtra("eventid", activity.mEvent.getSysid());
		activity.mContext.sendBroadcast(intent);

		AbLogUtil.i(activity.mContext, "修改赞成功");
		// 更新UI
		if ("1".equals(zan)) {
		    // 取消赞
		    ZanEvent.setIszan("0");
		} else {
		    ZanEvent.setIszan("1");
		}
		// Example: snapshot "0" sets iszan to "1", which shows the selected image with the cancel
		// label. Snapshot "1" sets "0" and shows the unselected image with the plain label.
		if ("1".equals(ZanEvent.getIszan())) {
		    // 取消赞
			activity.mZanImage.setImageResource(R.drawable.zan_selected);
			activity.mZanText.setText(activity.mContext.getResources().getString(R.string.detail_cancle_zan));
		} else {
			activity.mZanImage.setImageResource(R.drawable.zan_unselect);
			activity.mZanText.setText(activity.mContext.getResources().getString(R.string.detail_zan));
		}
	    } else {
		AbToastUtil.showToast(activity.mContext, object.getString("msg"));
	    }

	}
    }
