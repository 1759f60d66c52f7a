/*
 * Handles the server reply to a collect or uncollect request sent by
 * EventTaskDetailActivity.clickCollect. onStart and onFinish show and dismiss the progress dialog
 * stored on the activity. On code "1", onSuccess broadcasts an EDIT_DYNAMIC intent carrying the
 * event id. It then flips the event's iscolleced flag from the value captured when the request was
 * made and repaints the collect icon and label. Any other code toasts the server's msg.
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

class CollectListener3 extends BaseListener {
    final EventTaskDetailActivity activity;

	private Event collectEvent;
	/**
	 * The flag as it was when the request was built. onSuccess flips this snapshot rather than the
	 * event's current value, so the new state is always the opposite of what the request acted on.
	 */
	private String isCollect;

	public CollectListener3(EventTaskDetailActivity detailActivity, Event event) {
	    super(detailActivity.mContext);
	    activity = detailActivity;
	    collectEvent = event;
	    isCollect = collectEvent.getIscolleced();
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
	    // mDialog lives on the activity and is shared by every listener of this screen. It is
	    // created only on first use and afterwards just re-shown if it is hidden.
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
		intent.putExtra("intent_collent_event", true);
		// id
		intent.putExtra("eventid", activity.mEvent.getSysid());
		activity.mContext.sendBroadcast(intent);

		AbLogUtil.i("DynamicDetail", "修改收藏成功");
		// 更新UI
		if ("1".equals(isCollect)) {
		    // 取消收藏
		    collectEvent.setIscolleced("0");
		} else {
		    collectEvent.setIscolleced("1");
		}
		// 收藏
		if ("1".equals(collectEvent.getIscolleced())) {
			activity.mCollectImage.setImageResource(R.drawable.task_detail_collect_image_selected);
			activity.mCollectText.setText(activity.mContext.getResources().getString(R.string.task_detail_collected));
		} else {
			activity.mCollectImage.setImageResource(R.drawable.task_detail_collect_image_unselect);
			activity.mCollectText.setText(activity.mContext.getResources().getString(R.string.task_detail_collect));
		}

	    } else {
		AbToastUtil.showToast(activity.mContext, object.getString("msg"));
	    }

	}
    }
