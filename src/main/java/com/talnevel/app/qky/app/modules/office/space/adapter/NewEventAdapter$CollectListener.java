/*
 * Handles the server reply to a collect toggle on one Event. onStart shows the adapter's shared
 * progress dialog, onFinish dismisses it, and onSuccess applies the result to the list. The
 * collect flag is read once, when the listener is built, and onSuccess flips from that stored
 * value rather than from the Event's value when the reply arrives.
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
 * 收藏
 */
class NewEventAdapter$CollectListener extends BaseListener {

	public NewEventAdapter$CollectListener(final NewEventAdapter adapter, final Event collectEvent) {
		super(adapter.mContext);
		this.adapter = adapter;
		this.collectEvent = collectEvent;
		// The flag is stored before the request runs. onSuccess writes its opposite: "1" becomes
		// "0", and any other value, null included, becomes "1".
		isCollect = this.collectEvent.getIscolleced();
	}

	final NewEventAdapter adapter;

	private Event collectEvent;

	private String isCollect;

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i("EventAdapter", "statusCode = " + statusCode);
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
		// The dialog is created on first use and only reshown after that, so every request reuses
		// one dialog held on the adapter.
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
		// Only a code of "1" counts as success. Any other or missing code shows the server's msg
		// as a toast and leaves the Event unchanged.
		if ("1".equals(object.getString("code"))) {
			// In the collect screen the Event is removed from the list and a broadcast carries its
			// sysid with intent_collent_event set to true. Elsewhere only the local flag flips.
			if (adapter.isCollectActivity) {
				adapter.remove(collectEvent);
				Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
				intent.putExtra("intent_collent_event", true);
				intent.putExtra("eventid", collectEvent.getSysid());
				adapter.mContext.sendBroadcast(intent);
			} else {
				AbLogUtil.i("EventAdapter", "修改收藏成功");
				if ("1".equals(isCollect)) {
					collectEvent.setIscolleced("0");
				} else {
					collectEvent.setIscolleced("1");
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			AbToastUtil.showToast(adapter.mContext, object.getString("msg"));
		}

	}

}
