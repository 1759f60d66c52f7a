/*
 * Handles the reply to a name search by replacing mCustomerList with the matching customers and
 * refreshing the search adapter. Unlike the paged callback, it never touches mCurrentPage, the
 * pull-to-refresh view or the empty layout.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;

/**
 * 搜索客户列表的回调
 */
class CrmCluesCustomerFragment$GetSearchCustomerListListener extends BaseListener {

	final CrmCluesCustomerFragment owner;

	public CrmCluesCustomerFragment$GetSearchCustomerListListener(
			CrmCluesCustomerFragment fragment, Context context) {
		super(context);
		this.owner = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Clears the last parsed list, so a reply without a list array leaves the search list
		// empty instead of showing older rows.
		if (owner.mServerCustomerList != null) {
			owner.mServerCustomerList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// On code "0" only the server message is shown, and the list stays as clickSearch left
			// it, already cleared.
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(owner.mContext,
						jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray jsonArray = jsonObject
						.getJSONArray("list");
				if (jsonArray != null) {
					owner.mServerCustomerList = JSON.parseArray(
							jsonArray.toString(), Customer.class);
				}
				// Search results are not paged, so each reply replaces the whole list instead of
				// adding to it.
				owner.mCustomerList.clear();
				if (owner.mServerCustomerList != null) {
					owner.mCustomerList
							.addAll(owner.mServerCustomerList);
				}
				owner.mSearchCustomerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content,
			Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(owner.mContext, "获取客户列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
	}

}
