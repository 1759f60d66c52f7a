/*
 * Handles the server reply to deleting one invoice record, and shows the activity's shared
 * progress dialog while the request runs. When the reply's code is "1", it removes that record
 * object from the displayed and temporary lists and redraws the list, so the row disappears
 * without a reload. Any other code shows the server's message as a toast.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmInvoice;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class DeleteInvoicerecordListener extends BaseListener {
	final CrmInvoiceMainActivity activity;
	private CrmInvoice crmInvoice;

	public DeleteInvoicerecordListener(final CrmInvoiceMainActivity activity,  final CrmInvoice crmInvoice) {
		super(activity.mContext);
		this.activity = activity;
		this.crmInvoice = crmInvoice;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onStart() {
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
			AbLogUtil.i(activity.mContext, "删除成功");
			// The record is removed from both lists because each page reply refills the displayed
			// list from the temporary one. If it stayed in the temporary list, the next page would
			// bring it back.
			activity.mInvoiceRecordList.remove(crmInvoice);
			activity.mTempInvoiceRecordList.remove(crmInvoice);
			activity.mInvoiceRecordAdapter.notifyDataSetChanged();
		} else {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, object.toString());
	}
}
