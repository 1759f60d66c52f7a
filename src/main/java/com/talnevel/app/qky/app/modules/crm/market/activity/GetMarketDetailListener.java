/*
 * Handles the response to the activity detail request, sent from onCreate and after an edit. It
 * shows the shared progress dialog while the request runs. On code "1" it parses the "activity"
 * object, makes it the current mMarket and redraws the header; code "0" shows the server message.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmMarket;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetMarketDetailListener extends BaseListener {
	final CrmMarketDetailActivity detail;
	
	public GetMarketDetailListener(CrmMarketDetailActivity activity, Context context) {
		super(context);
		detail = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(detail.mContext, "获取活动详情失败");
		AbLogUtil.i(detail.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		// Any exception from dismissing is swallowed, so onFinish never throws.
		try {
			if (detail.mDialog != null) {
				detail.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		// The dialog is created on first use and stored in detail.mDialog, where
		// TransferMarketListener also finds it.
		if (detail.mDialog == null) {
			detail.mDialog = QkyCommonUtils.createProgressDialog(detail.mContext,
					"获取中...");
			detail.mDialog.show();
		} else if (!detail.mDialog.isShowing()) {
			detail.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(detail.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				detail.mMarketDetail = JSON.parseObject(jsonObject.getString("activity"), CrmMarket.class);
				// A null parse result keeps the market already shown.
				if (detail.mMarketDetail != null) {
					detail.mMarket = detail.mMarketDetail;
					detail.initMarketDetail();
				}
			}
		}
	}

}
