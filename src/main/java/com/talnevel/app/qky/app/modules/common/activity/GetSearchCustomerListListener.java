/*
 * Handles the keyword-search reply: on code 1 it replaces the contents of the activity's shared
 * mCustomerList with the parsed results and refreshes the search adapter. No paging state is kept.
 * A code of 0 or a failure only shows a toast, so the list that clickSearch cleared stays empty.
 */
package com.talnevel.app.qky.app.modules.common.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.model.crm.Customer;

/**
 * 
 * Description： 获取客户列表接口
 * 
 */
class GetSearchCustomerListListener extends AbStringHttpResponseListener {

	final CustomerRelateActivity outer;

	GetSearchCustomerListListener(CustomerRelateActivity activity) {
		this.outer = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Clearing first makes a reply without a list show no results, instead of the previous
		// reply's customers.
		if(outer. mServerCustomerList != null){
			outer. mServerCustomerList.clear();
		}
		JSONObject object = JSON.parseObject(content);
		if (object != null) {
			if ("0".equals(object.getString("code"))) {
				AbToastUtil.showToast(outer.mContext,
						object.getString("msg"));
			} else if ("1".equals(object.getString("code"))) {
				JSONArray list = object.getJSONArray("list");

				if (list != null) {
					outer. mServerCustomerList = JSON.parseArray(
							list.toString(), Customer.class);
				}
				// Replaces the list rather than appending to it, so each search shows only its own
				// results.
				outer.mCustomerList.clear();
				if (outer.mServerCustomerList != null) {
					outer.mCustomerList.addAll(outer.mServerCustomerList);
				}
				outer.mSearchCustomerAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// 显示错误信息
		AbLogUtil.i(outer.mContext, "获取客户列表失败");
		AbLogUtil.i(outer.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(outer.mContext, "获取数据失败");
	}

	@Override
	public void onFinish() {
	}
}
