/*
 * Handles the reply to the chart-data request for SaleTrendChanceFragment and shares the
 * fragment's lazily created progress dialog with the customer-list listener. A reply with code "1"
 * replaces mAgreementMoneyList and redraws the chart through setData. Only after that does it
 * start the customer-list request with the same parameters, so each successful chart load is
 * followed by a list load. Code "0" shows the server message and stops there.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.statistics.AgreementMoney;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class getAgreementListener extends BaseListener {

	final SaleTrendChanceFragment owner;

	public getAgreementListener(SaleTrendChanceFragment owner, Context mContext) {
		super(mContext);
		this.owner = owner;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(owner.mContext, "获取失败");
		AbLogUtil.i(owner.mContext, "statusCode" + statusCode);
	}

	@Override
	public void onFinish() {
		if (owner.mDialog != null) {
			owner.mDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		if (owner.mDialog == null) {
			owner.mDialog = QkyCommonUtils.createProgressDialog(owner.mContext, "加载中..");
			owner.mDialog.show();
		} else if (!owner.mDialog.isShowing()) {
			owner.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Cleared first, so a reply without a "list" array leaves the chart with no points instead
		// of showing the previous range.
		if (owner.mServerAgreementMoneyList != null) {
			owner.mServerAgreementMoneyList.clear();
		}
		
		AbLogUtil.i(owner.mContext, "mAbRequestParams = " + owner.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {

			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(owner.mContext, jsonObject.getString("msg"));

				try {
					if (owner.mDialog != null) {
						owner.mDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("1".equals(jsonObject.getString("code"))) {
				AbLogUtil.i(owner.mContext, "获取列表成功");

				JSONObject joJsonObject = JSON.parseObject(content);
				JSONArray jsonArray = joJsonObject.getJSONArray("list");
				if (jsonArray != null) {
					owner.mServerAgreementMoneyList = JSON.parseArray(jsonArray.toString(), AgreementMoney.class);
				}

				owner.mAgreementMoneyList.clear();
				if (owner.mServerAgreementMoneyList != null) {
					owner.mAgreementMoneyList.addAll(owner.mServerAgreementMoneyList);
				}

				owner.setData();
				
				// Uses whatever pagenum and sort the shared params hold at this moment.
				owner.requestAgreement();
			}
		}
	}

}
