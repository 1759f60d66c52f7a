/*
 * Handles the reply to a zan toggle on one Event. onStart logs the adapter's request parameters
 * and shows the shared progress dialog, onFinish dismisses it, and onSuccess applies the result.
 * The iszan flag is read once at construction, and outside the collect screen onSuccess writes its
 * opposite.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 点赞相关
 */
class NewEventAdapter$ZanListener extends BaseListener {

	public NewEventAdapter$ZanListener(final NewEventAdapter adapter, final Event event) {
		super(adapter.mContext);
		this.adapter = adapter;
		ZanEvent = event;
		// The stored flag decides the new value: "1" later becomes "0", and any other value, null
		// included, becomes "1".
		zan = ZanEvent.getIszan();
	}

	final NewEventAdapter adapter;

	private Event ZanEvent;

	private String zan;

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(adapter.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		try {
			if (adapter.mDialog != null) {

				adapter.mDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onStart() {
		// adapter.mAbRequestParams must be non-null by the time the request starts.
		AbLogUtil.i(adapter.mContext, "params" + adapter.mAbRequestParams.getParamString());
		if (adapter.mDialog == null) {
			adapter.mDialog = QkyCommonUtils.createProgressDialog(adapter.mContext, "发送中...");
			adapter.mDialog.show();
		} else if (!adapter.mDialog.isShowing()) {
			adapter.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if ("1".equals(object.getString("code"))) {
			AbLogUtil.i(adapter.mContext, "修改赞成功");
			// In the collect screen the local flag is not flipped. Instead a broadcast goes out
			// with intent_zan_event set to true and the event's sysid, and the list is still
			// redrawn.
			if (adapter.isCollectActivity) {
				Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");

				intent.putExtra("intent_zan_event", true);
				intent.putExtra("eventid", ZanEvent.getSysid());
				adapter.mContext.sendBroadcast(intent);
			} else {
				if ("1".equals(zan))
					ZanEvent.setIszan("0");
				else
					ZanEvent.setIszan("1");
			}
			adapter.notifyDataSetChanged();
		} else {
			// Any code other than "1" only shows the server's msg, and iszan stays as it was.
			AbToastUtil.showToast(adapter.mContext, object.getString("msg"));
		}

	}

}
