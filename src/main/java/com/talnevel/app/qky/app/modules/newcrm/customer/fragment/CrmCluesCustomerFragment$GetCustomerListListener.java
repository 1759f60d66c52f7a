/*
 * Handles the reply to a paged customer-list request by writing straight into
 * CrmCluesCustomerFragment's fields. A good page is added to mTempCustomerList, which is emptied
 * first when the page is 1, and then copied into mCustomerList for the adapter. An error reply, an
 * empty page or a failure rolls mCurrentPage back, so the next pull-up asks for the same page
 * again. onFinish always stops both pull animations and switches between the list layout and the
 * empty layout.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;

/**
 * 获取客户
 */
class CrmCluesCustomerFragment$GetCustomerListListener extends BaseListener {

	final CrmCluesCustomerFragment owner;

	public CrmCluesCustomerFragment$GetCustomerListListener(
			CrmCluesCustomerFragment fragment, Context context) {
		super(context);
		this.owner = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		owner.mAbPullToRefreshView.onHeaderRefreshFinish();
		owner.mAbPullToRefreshView.onFooterLoadFinish();
		// A first page that fails or comes back empty drops the counter to 0, so it is set back to
		// 1 here: page 1 fails, 1 becomes 0, then 1 again.
		if (owner.mCurrentPage <= 0) {
			owner.mCurrentPage = 1;
		}
		if (owner.mCustomerList != null && owner.mCustomerList.size() > 0) {
			owner.mAllLinear.setVisibility(View.VISIBLE);
			owner.mLackLinear.setVisibility(View.GONE);
		} else {
			owner.mAllLinear.setVisibility(View.GONE);
			owner.mLackLinear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Empties the previous page's list, so a reply with no list array leaves it at size zero
		// and the code below rolls the page back.
		if (owner.mServerCustomerList != null) {
			owner.mServerCustomerList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(owner.mContext,
						jsonObject.getString("msg"));
				owner.mCurrentPage--;
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray jsonArray = jsonObject
						.getJSONArray("list");
				if (jsonArray != null) {
					owner.mServerCustomerList = JSON.parseArray(
							jsonArray.toString(), Customer.class);
				}
				if (owner.mCurrentPage == 1) {
					owner.mTempCustomerList.clear();
				}
				if (owner.mServerCustomerList != null) {
					if (owner.mServerCustomerList.size() > 0) {
						owner.mTempCustomerList
								.addAll(owner.mServerCustomerList);
					} else {
						// For example, a footer load asks for page 3 and gets no rows, so
						// mCurrentPage goes back to 2 and the next footer load asks for page 3
						// again.
						owner.mCurrentPage--;
					}
				} else {
					owner.mCurrentPage--;
				}
				owner.mCustomerList.clear();
				owner.mCustomerList.addAll(owner.mTempCustomerList);
				owner.mCustomerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content,
			Throwable error) {
		super.onFailure(statusCode, content, error);
		owner.mCurrentPage--;
		AbLogUtil.i(owner.mContext, "获取客户列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
	}

}
