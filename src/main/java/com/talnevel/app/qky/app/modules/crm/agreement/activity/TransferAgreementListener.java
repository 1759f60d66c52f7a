/*
 * Handles the response to transferring the agreement to the member picked in the member screen. It
 * shares the activity's progress dialog with the detail listener, closes the detail screen when
 * the server returns code 1, and otherwise shows the server's message.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class TransferAgreementListener extends BaseListener {

	final CrmAgreementDetailActivity mActivity;
	
	public TransferAgreementListener(CrmAgreementDetailActivity activity, Context context) {
		super(context);
		mActivity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		LogUtils.i(CrmAgreementDetailActivity.TAG, "statusCode = " + statusCode
				+ "content = " + content);
	}

	@Override
	public void onFinish() {
		try {
			if (mActivity.mDialog != null) {
				mActivity.mDialog.dismiss();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onStart() {

		// Reuses an existing dialog, so the text of whichever listener created it first stays on
		// screen.
		if (mActivity.mDialog == null) {
			mActivity.mDialog = QkyCommonUtils.createProgressDialog(mActivity.mContext, "发送中...");
			mActivity.mDialog.show();
		} else {
			if (!mActivity.mDialog.isShowing()) {
				mActivity.mDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject obj = JSON.parseObject(content);
		
		if(obj != null){
			if ("1".equals(obj.getString("code"))) {
				LogUtils.i(CrmAgreementDetailActivity.TAG, "转移成功");
				AbToastUtil.showToast(mActivity.mContext, "转移成功");
				// After a successful transfer the screen closes instead of refreshing.
				mActivity.finish();
			} else {
				AbToastUtil.showToast(mActivity.mContext, obj.getString("msg"));
			}
			// The full response is logged for both outcomes.
			LogUtils.i(CrmAgreementDetailActivity.TAG, obj.toString());
		}
	}

}
