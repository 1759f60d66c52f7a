/*
 * Handles the server response for one page of a member's demands and writes the results straight
 * into the fields of the CEOSomeonePutDemandsActivity it was given. onStart shows the shared
 * dialog, onSuccess merges the page into the list, onFailure undoes the page step, and onFinish
 * hides the dialog, keeps the page at least 1 and ends both pull animations.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CEODemand;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetCeoDemandListener extends BaseListener {
	final CEOSomeonePutDemandsActivity activity;
	public GetCeoDemandListener(CEOSomeonePutDemandsActivity activity,
			Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "获取失败");
		AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
		// Only footer loads raise the page above 1, so this undoes that step; a failed load of
		// page 3 leaves 2.
		if (activity.mCurrentPage > 1) {
			activity.mCurrentPage--;
		}
	}

	@Override
	public void onFinish() {
		try {
			if (null != activity.mDialog) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 当返回空值的时候
		if (activity.mCurrentPage <= 0) {
			activity.mCurrentPage = 1;
		}
		// Both are finished because the listener does not track which pull started the request.
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onStart() {
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "加载中..");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(activity.mContext, "CEO获取供应商 = "
				+ activity.mAbRequestParams.getParamString());
		// 转成JSONObject
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// Code "0" only shows the server's msg; any other code except "1" leaves the list
			// untouched.
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				// 数量不为空
				if (!TextUtils.isEmpty(jsonObject
						.getString("count"))) {
					String count = jsonObject
							.getString("count");
					activity.mCeoSupplierEligibilityText.setText(activity.getResources().getString(
							R.string.ceo_supplier_find_demand_item_count_text)
							+ count + "个");
				}
				// 获取list集合
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null) {
					// 把json转成集合
					activity.mServerCEODemandList = JSON
							.parseArray(jsonArray.toString(),
									CEODemand.class);
				} else {
					activity.mServerCEODemandList = null;
				}
				if (activity.mCurrentPage == 1) {
					if (activity.mTempCEODemandList != null) {
						activity.mTempCEODemandList.clear();
					}
				}
				if (activity.mServerCEODemandList != null) {
					activity.mTempCEODemandList.addAll(activity.mServerCEODemandList);
				} else {
					// An absent list steps the page back, so the next footer load asks for the
					// same page again.
					activity.mCurrentPage -= 1;
				}
				activity.mCEODemandList.clear();
				activity.mCEODemandList.addAll(activity.mTempCEODemandList);
				activity.mCeoFindDemandAdapter.notifyDataSetChanged();
			}
		}

	}
		}
