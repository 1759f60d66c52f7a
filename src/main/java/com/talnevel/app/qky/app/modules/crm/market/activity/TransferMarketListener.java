/*
 * Handles the answer to moving the activity to another member, a request sent from
 * onActivityResult with tolistuserid and listuserid set. It shows the shared progress dialog while
 * sending. On code "1" it confirms with a toast and closes the detail screen; otherwise it shows
 * the server's msg.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class TransferMarketListener extends BaseListener {
	final CrmMarketDetailActivity detail;

	public TransferMarketListener(CrmMarketDetailActivity activity, Context context) {
		super(context);
		detail = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		LogUtils.i(CrmMarketDetailActivity.TAG, "statusCode = " + statusCode + "content = "
				+ content);
	}

	@Override
	public void onFinish() {
		try {
			if (detail.mDialog != null) {
				detail.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		// Reuses detail.mDialog when GetMarketDetailListener has already created it, so there is
		// only one progress dialog.
		if (detail.mDialog == null) {
			detail.mDialog = QkyCommonUtils.createProgressDialog(detail.mContext, "发送中...");
			detail.mDialog.show();
		} else if (!detail.mDialog.isShowing()) {
			detail.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject responseStr = JSON.parseObject(content);
		if ("1".equals(responseStr.getString("code"))) {
			LogUtils.i(CrmMarketDetailActivity.TAG, "转移成功");
			AbToastUtil.showToast(detail.mContext, "转移成功");
			detail.finish();
		} else {
			AbToastUtil.showToast(detail.mContext, responseStr.getString("msg"));
		}
		// The full response is logged whatever the code.
		LogUtils.i(CrmMarketDetailActivity.TAG, responseStr.toString());
	}
}
