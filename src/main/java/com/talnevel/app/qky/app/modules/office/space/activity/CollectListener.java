/*
 * Handles the server reply to a collect or uncollect request sent from
 * EventApprovalDetailActivity.clickCollect. onStart shows the activity's shared progress dialog,
 * creating it on first use, and onFinish dismisses it. When the reply code is "1", it broadcasts
 * an EDIT_DYNAMIC intent carrying the event id, flips the event's collected flag and redraws the
 * collect icon and label. Any other code shows the server's msg as a toast.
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

class CollectListener extends BaseListener {

	final EventApprovalDetailActivity activity;
	/** 传入的原收藏动态实体 */
	private Event collectEvent;
	/** 判断是收藏还是取消收藏 */
	private String isCollect;

	public CollectListener(EventApprovalDetailActivity activity,
			Event collectEvent) {
		super(activity.mContext);
		this.activity = activity;

		this.collectEvent = collectEvent;
		// Snapshot of the flag taken when the request is built. onSuccess flips from this value,
		// not from whatever the event holds when the reply arrives.
		isCollect = collectEvent.getIscolleced();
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
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "发送中...");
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
			intent.putExtra("intent_collent_event", true);
			intent.putExtra("eventid", activity.mEvent.getSysid());
			activity.mContext.sendBroadcast(intent);

			AbLogUtil.i("DynamicDetail", "修改收藏成功");

			// The event passed in is the activity's mEvent, so flipping it here makes the next tap
			// in clickCollect send the opposite request. For example, "1" becomes "0", and the
			// button then offers to collect again.
			if ("1".equals(isCollect)) {
				collectEvent.setIscolleced("0");
			} else {
				collectEvent.setIscolleced("1");
			}

			if ("1".equals(collectEvent.getIscolleced())) {
				activity.mCollectImage
						.setImageResource(R.drawable.dynamic_detail_item_collecte);
				activity.mCollectText.setText(activity.mContext.getResources()
						.getString(R.string.collect_dynamic_cancel_collect));
			} else {
				activity.mCollectImage
						.setImageResource(R.drawable.dynamic_detail_item_noncollect);
				activity.mCollectText.setText(activity.mContext.getResources()
						.getString(R.string.collect_dynamic_collect));
			}

		} else {
			AbToastUtil.showToast(activity.mContext,
					jsonObject.getString("msg"));
		}
	}
}
