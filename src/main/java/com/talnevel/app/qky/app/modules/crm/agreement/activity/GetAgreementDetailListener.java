/*
 * Receives the agreement-detail response requested in onResume, showing the activity's shared
 * progress dialog while it runs. A parsed agreement replaces mAgreement and is redrawn through
 * initAgreementDetail; code 0 shows the server's message.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetAgreementDetailListener extends BaseListener {

	final CrmAgreementDetailActivity mActivity;
	
	public GetAgreementDetailListener(CrmAgreementDetailActivity activity, Context context) {
		super(context);
		mActivity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Only logs, so the header keeps whatever it last showed.
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(mActivity.mContext, "获取合同详情失败");
		AbLogUtil.i(mActivity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Any exception from dismiss is caught and dropped so the callback still completes.
		try {
			if (mActivity.mDialog != null) {
				mActivity.mDialog.dismiss();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onStart() {
		// Reuses an existing dialog, showing it only when hidden.
		if (mActivity.mDialog == null) {
			mActivity.mDialog = QkyCommonUtils.createProgressDialog(mActivity.mContext, "获取中...");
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

		if (obj != null) {

			if ("0".equals(obj.getString("code"))) {
				AbToastUtil.showToast(mActivity.mContext, obj.getString("msg"));

			} else if ("1".equals(obj.getString("code"))) {
				// The agreement arrives as a nested JSON value under agreement; if it parses to
				// null, the screen keeps its previous data.
				mActivity.mAgreementDetail = JSON.parseObject(obj.getString("agreement"), CrmAgreement.class);
				if (mActivity.mAgreementDetail != null) {
					mActivity.mAgreement = mActivity.mAgreementDetail;
					mActivity.initAgreementDetail();
				}
			}
			
		}
	}
}
