/*
 * Applies search responses to CrmSubordinatePersonalFragment. On code 1 the parsed rows replace
 * mCustomerList and the search adapter is refreshed; on code 0 the server message is shown.
 * Searches are not paged, so mCurrentPage is untouched, and onFinish leaves the pull view and the
 * no-data message alone.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.personal.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;

class GetSearchCustomerListListener extends BaseListener {
	final CrmSubordinatePersonalFragment fragment;

	public GetSearchCustomerListListener(CrmSubordinatePersonalFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获取客户列表失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Emptying the old list means a response without a list array yields no rows instead of
		// the previous results.
		if (fragment.mServerCustomerList != null) {
			fragment.mServerCustomerList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray array = jsonObject.getJSONArray("list");
				if (array != null) {
					fragment.mServerCustomerList = JSON.parseArray(
							array.toString(), Customer.class);
				}
				// The list is cleared even when the response has no list, so the search view then
				// shows nothing.
				fragment.mCustomerList.clear();
				if (fragment.mServerCustomerList != null) {
					fragment.mCustomerList.addAll(fragment.mServerCustomerList);
				}
				// Only the search adapter is notified, since only the search ListView is visible
				// in search mode.
				fragment.mSearchCustomerAdapter.notifyDataSetChanged();
			}
		}
	}
}
