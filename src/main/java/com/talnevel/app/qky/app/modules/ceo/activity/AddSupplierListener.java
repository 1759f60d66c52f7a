/*
 * Callbacks for the save request that CEOModifySupplierActivity sends with qkyAddSupplier. onStart
 * and onFinish show and hide the activity's shared progress dialog. onSuccess reads the JSON
 * "code": "0" shows the server's message, "1" confirms the change, broadcasts the CEO_MINE_DEMAND
 * action and closes the activity.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 供应商，标签，行业
 * 
 */
class AddSupplierListener extends BaseListener {

	/**
	 * The editing activity whose dialog, request params and lifecycle these callbacks drive.
	 */
	final CEOModifySupplierActivity mActivity;

	public AddSupplierListener(CEOModifySupplierActivity activity,
			Context mContext) {
		super(mContext);
		this.mActivity = activity;
	}

	@Override
	public void onStart() {
		// The dialog is created on the first save and kept in the activity's field, so a later
		// save reuses it and only shows it again if it is hidden.
		if (null == mActivity.mDialog) {
			mActivity.mDialog = QkyCommonUtils
					.createProgressDialog(mActivity.mContext,
							"发送中...");
			mActivity.mDialog.show();
		} else {
			if (!mActivity.mDialog.isShowing()) {
				mActivity.mDialog.show();
			}
		}
	}

	@Override
	public void onFinish() {
		// Any exception thrown while dismissing is caught and ignored, so onFinish never passes it
		// on.
		try {
			if (null != mActivity.mDialog) {
				mActivity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(mActivity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		AbLogUtil.i("yinyin",
				"加入供应商"
						+ mActivity.mAbRequestParams.getParamString());
		String msg = "";
		if (object != null) {
			// Only "0" and "1" are handled; any other code, or a null parse result, leaves the
			// screen as it is with no message.
			if ("0".equals(object.getString("code"))) {// 服务器出现异常
				msg = object.getString("msg");
				AbToastUtil.showToast(mActivity.mContext, msg);
			} else if ("1".equals(object.getString("code"))) {
				AbToastUtil.showToast(mActivity.mContext,
						"修改成功");
				// This is the same action that GetCeoNoticesListListener broadcasts after loading
				// notices.
				Intent intent = new Intent("com.talnevel.app.qky.CEO_MINE_DEMAND");
				mActivity.sendBroadcast(intent);
				mActivity.finish();
			}
		}
	}
}
