/*
 * Handles the response to a card-exchange request for one CEOMember row. It shows the activity's
 * shared progress dialog while the request runs and dismisses it when the request finishes.
 * Response code "1" marks that member as a friend and refreshes the list adapter, and code "0"
 * shows the server's msg as a toast.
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

class ExchangeCardListener extends BaseListener{
	
	private CEOMember ceoMember;

	final CEOAllMemberActivity activity;
	
	public ExchangeCardListener(CEOAllMemberActivity ceoFriendListAcivity, Context context,
			CEOMember member) {
		super(context);
		this.activity = ceoFriendListAcivity;
		this.ceoMember = member;
	}

	@Override
	public void onStart() {
		
		// The dialog is created once and kept on the activity; later exchanges reuse it and show
		// it only if it is hidden.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
					"发送中..");
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
		
	}

	@Override
	public void onFinish() {
		// Any exception from dismiss is printed, not thrown.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		
		AbLogUtil.i(activity.mContext, "mAbRequestParams = " + activity.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// Codes other than "0" and "1" change nothing.
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				// The flag is set on the member passed to onExchangeClick, and the adapter is then
				// notified so the rows redraw.
				ceoMember.setFriendflag(1);
				activity.mCEOFriendAdapter.notifyDataSetChanged();
			}
		}
	
	}

	@Override
	public void onFailure(int statusCode, String content,
			Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "交换失败");
		AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
	
	}

}
