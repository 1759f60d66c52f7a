/*
 * Handles the response to a like or unlike request for one record. The record's zan flag is saved
 * when the listener is built. On a "1" code the listener flips the record's flag from that saved
 * value and redraws the activity's zan icon and text; any other code shows the server's msg as a
 * toast. It shows and dismisses the activity's shared progress dialog in the same way as
 * DeleteRecordListener.
 */
package com.talnevel.app.qky.app.modules.crm.record.activity;

import com.talnevel.app.qky.app.R;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class ZanListener extends BaseListener {
	final CrmRecordDetailActivity activity;
	private CrmRecord record;
	/**
	 * The flag as it was when the request was sent. The flip uses this value rather than the
	 * record's flag at response time.
	 */
	private String zan;

	public ZanListener(CrmRecordDetailActivity activity, CrmRecord record) {
		super(activity.mContext);
		this.activity = activity;
		this.record = record;
		this.zan = this.record.getZan();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i("CrmContactRecordAdapter", "statusCode = " + statusCode);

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
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject resultJson = JSON.parseObject(content);
		if ("1".equals(resultJson.getString("code"))) {
			AbLogUtil.i("CrmContactRecordAdapter", "修改赞成功");
			// Example: a saved "1" becomes "0" and shows the normal icon with zan_text. Any other
			// value, null included, becomes "1".
			if ("1".equals(zan)) {
				record.setZan("0");
			} else {
				record.setZan("1");
			}
			// These branches match the ones in initViews, so the zan view looks the same after a
			// toggle as after the first load.
			if ("1".equals(record.getZan())) {
				activity.mZanImage.setImageResource(R.drawable.ic_action_zan_selected_small);
				activity.mZanText.setText(activity.mContext.getResources().getString(R.string.cancel_zan));
			} else {
				activity.mZanImage.setImageResource(R.drawable.ic_action_zan_normal_small);
				activity.mZanText.setText(activity.mContext.getResources().getString(R.string.zan_text));
			}
		} else {
			AbToastUtil.showToast(activity.mContext, resultJson.getString("msg"));
		}
	}

}
