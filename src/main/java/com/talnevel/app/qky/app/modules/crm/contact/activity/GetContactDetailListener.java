/*
 * Handles the contact detail request. While it runs it shows the activity's shared progress
 * dialog. On a code "1" reply it sets the opportunity count and replaces the activity's contact
 * with the server copy before redrawing the header. A code "0" reply shows the server message;
 * failures are only logged.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 获取联系人详情
 */
class GetContactDetailListener extends BaseListener {
	final CrmContactDetailActivity activity;

	public GetContactDetailListener(CrmContactDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// The dialog is created once and kept on the activity; later requests only show it again.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "获取中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onFinish() {
		// Any exception from dismiss is ignored so the callback always completes.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onSuccess(int status, String content) {
		JSONObject jsonObj = JSON.parseObject(content);
		if (jsonObj != null) {
			if ("0".equals(jsonObj.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, jsonObj.getString("msg"));
			} else if ("1".equals(jsonObj.getString("code"))) {
				// 商机数量
				String chanceNum = jsonObj.getString("chanceNum");
				// A missing or empty chanceNum shows 0.
				if (TextUtils.isEmpty(chanceNum)) {
					activity.mChanceNumText.setText("0");
				} else {
					activity.mChanceNumText.setText(chanceNum);
				}

				activity.mContactDetail = JSON.parseObject(jsonObj.getString("contact"), CrmContact.class);

				// A contact that fails to parse leaves the current one shown.
				if (activity.mContactDetail != null) {
					activity.mContact = activity.mContactDetail;
					activity.initContactDetail();
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);

		AbLogUtil.i(activity.mContext, "获取联系人详情失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

}
