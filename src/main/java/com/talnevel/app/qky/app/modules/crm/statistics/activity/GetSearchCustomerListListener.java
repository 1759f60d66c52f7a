/*
 * Handles a one-shot customer name search for the owning activity, showing a progress dialog from
 * the start of the request until it finishes. A successful reply replaces the shown list with the
 * server's matches. There is no paging, and the cached browse list is left alone so it can be
 * restored when the search is cleared.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 类的用途：搜索客户列表回调函数
 */
class GetSearchCustomerListListener extends AbStringHttpResponseListener {
	final StatisticsCustomerActivity owner;

	GetSearchCustomerListListener(StatisticsCustomerActivity mActivity) {
		this.owner = mActivity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// 服务端客户列表
		if (owner.mServerCustomerList != null) {
			owner.mServerCustomerList.clear();
		}
		JSONObject result = JSON.parseObject(content);
		if (result != null) {
			// Code "0" only shows the server message, so the list stays as empty as the search
			// click left it.
			if ("0".equals(result.getString("code"))) {
				AbToastUtil.showToast(owner.mContext, result.getString("msg"));
			} else if ("1".equals(result.getString("code"))) {
				JSONArray jsonArray = result.getJSONArray("list");
				if (jsonArray != null) {
					owner.mServerCustomerList = JSON.parseArray(jsonArray.toString(), StatisticsCustomer.class);
				}
				// Search results replace earlier rows instead of appending to them.
				if (owner.mTempCustomerList != null) {
					owner.mTempCustomerList.clear();
				}
				if (owner.mServerCustomerList != null) {
					owner.mTempCustomerList.addAll(owner.mServerCustomerList);
				}
				owner.mCustomerList.clear();
				owner.mCustomerList.addAll(owner.mTempCustomerList);

				// Only the search adapter is notified here, since the search list view is the
				// visible one during a search.
				owner.mSearchCustomerAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbLogUtil.i(owner.mContext, "获取客户列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(owner.mContext, "获取数据失败");

	}

	@Override
	public void onFinish() {
		// 加载完成
		try {
			if (owner.mDialog != null)
				owner.mDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		// The dialog is created on the first search and reused for later ones.
		if (owner.mDialog == null) {
			owner.mDialog = QkyCommonUtils.createProgressDialog(owner.mContext, "加载中..");
			owner.mDialog.show();

		} else if (!owner.mDialog.isShowing()) {
			owner.mDialog.show();

		}
	}
}
