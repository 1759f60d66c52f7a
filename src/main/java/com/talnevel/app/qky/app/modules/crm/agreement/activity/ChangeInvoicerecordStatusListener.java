/*
 * Handles the server reply to a request that switches one invoice record's pay flag, and shows the
 * activity's shared progress dialog while the request runs. When the reply's code is "1", it
 * writes the requested flag into the in-memory record and redraws the activity's list, so the row
 * changes without a reload. Any other code shows the server's message as a toast.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmInvoice;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class ChangeInvoicerecordStatusListener extends BaseListener {
	final CrmInvoiceMainActivity activity;
	private CrmInvoice plan;
	private String modifystatus;

	public ChangeInvoicerecordStatusListener(
			final CrmInvoiceMainActivity activity, final CrmInvoice plan,
			final String modifystatus) {
		super(activity.mContext);
		this.activity = activity;
		this.plan = plan;
		this.modifystatus = modifystatus;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onStart() {
		// The dialog lives in a field on the activity that the delete listener also uses, so it is
		// created once and afterwards only re-shown when it is hidden.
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
	public void onFinish() {
		try {

			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if ("1".equals(object.getString("code"))) {
			AbLogUtil.i(activity.mContext, "修改成功");

			// An empty status leaves the record untouched; the activity's toggle passes "0" or "1"
			// here.
			if (!TextUtils.isEmpty(modifystatus)) {
				plan.setPayflag(modifystatus);
			}

			activity.mInvoiceRecordAdapter.notifyDataSetChanged();
			

		} else {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, object.toString());
	}
}
