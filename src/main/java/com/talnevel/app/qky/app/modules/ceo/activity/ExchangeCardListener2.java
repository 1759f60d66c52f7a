/*
 * Handles the reply to an exchange-card request for one member. It shows the activity's shared
 * progress dialog while the request runs and dismisses it when the request finishes. On code "1"
 * it sets the member's friendflag to 1 and redraws the friend list; on code "0" it toasts the
 * server message.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class ExchangeCardListener2 extends BaseListener {
	
	final CEOFriendListAcivity activity;
	private CEOMember ceoMember;
	public ExchangeCardListener2(CEOFriendListAcivity activity, Context context, CEOMember ceoMember) {
		super(context);
		this.activity = activity;
		this.ceoMember = ceoMember;
	}

	@Override
	public void onStart() {
		// The dialog is created on the first exchange and stored on the activity, so later
		// exchanges show the same one again.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中..");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	};

	@Override
	public void onFinish() {
		// 不管成功或失败都会调用
		try {
			if (activity.mDialog != null) {
				// Any exception from dismissing is caught and printed, so onFinish itself never
				// throws.
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String error, Throwable t) {
		super.onFailure(statusCode, error, t);
		AbLogUtil.i(activity.mContext, "交换失败");
		AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(activity.mContext, "mAbRequestParams = " + activity.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// Replies with any other code, or no code, change nothing.
			if("0".equals(jsonObject.getString("code"))){
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			}else if("1".equals(jsonObject.getString("code"))){
				// Changes the object handed over by the adapter callback, then notifies the
				// adapter so the row is redrawn.
				ceoMember.setFriendflag(1);
				activity.mCEOFriendAdapter.notifyDataSetChanged();
			}
		}
	}
}
