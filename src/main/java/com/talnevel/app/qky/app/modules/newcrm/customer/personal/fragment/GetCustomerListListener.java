/*
 * Applies paged-list responses to CrmSubordinatePersonalFragment and keeps mCurrentPage in step
 * with the pages actually received. A code 1 response appends the parsed rows to
 * mTempCustomerList, or starts it afresh on page 1, and then copies the result into mCustomerList.
 * A code 0 response shows the server message and undoes the page increment. onFinish stops both
 * pull indicators and switches between the list and the no-data message.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.personal.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;

// Handles the paged subordinate customer list responses
class GetCustomerListListener extends BaseListener {
	final CrmSubordinatePersonalFragment fragment;

	public GetCustomerListListener(CrmSubordinatePersonalFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Undoes the increment so the same page is requested next time. A failed page 1 drops to
		// 0, and onFinish raises it back to 1.
		fragment.mCurrentPage = fragment.mCurrentPage - 1;
		AbLogUtil.i(fragment.mContext, "获取客户列表失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
		fragment.mTextNodataRemind.setText(R.string.str_nodata_refresh_remind);
	}

	@Override
	public void onFinish() {
		fragment.mAbPullToRefreshView.onHeaderRefreshFinish();
		fragment.mAbPullToRefreshView.onFooterLoadFinish();
		// Keeps the counter 1-based after a rollback from page 1.
		if (fragment.mCurrentPage <= 0) {
			fragment.mCurrentPage = 1;
		}
		// Visibility follows the final list size, so the no-data text also appears after a failure
		// when nothing has been loaded.
		if (fragment.mCustomerList != null
				&& fragment.mCustomerList.size() > 0) {
			fragment.mLinearAll.setVisibility(View.VISIBLE);
			fragment.mTextNodataRemind.setVisibility(View.GONE);
		} else {
			fragment.mLinearAll.setVisibility(View.GONE);
			fragment.mTextNodataRemind.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("devlog", "我下属的客户列表 = "
				+ fragment.mCustomParams.getParamString());
		// The previous response's list is emptied first. If this response has no list array, the
		// old object stays in the field but empty, and the size check below treats the page as
		// empty.
		if (fragment.mServerCustomerList != null) {
			fragment.mServerCustomerList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);

		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));
				fragment.mCurrentPage = fragment.mCurrentPage - 1;
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray array = jsonObject.getJSONArray("list");
				if (array != null) {
					fragment.mServerCustomerList = JSON.parseArray(
							array.toString(), Customer.class);
				}

				// Page 1 replaces the accumulator. Later pages add to the rows that onFooterLoad
				// copied in.
				if (fragment.mCurrentPage == 1) {
					fragment.mTempCustomerList.clear();
				}

				if (fragment.mServerCustomerList != null) {
					if (fragment.mServerCustomerList.size() > 0) {
						fragment.mTempCustomerList.addAll(fragment.mServerCustomerList);
					} else {
						// An empty page rolls the counter back. For example, a pull-up that asked
						// for page 3 and got no rows leaves mCurrentPage at 2, so the next pull
						// asks for page 3 again.
						fragment.mCurrentPage = fragment.mCurrentPage - 1;
					}
				} else {
					fragment.mCurrentPage = fragment.mCurrentPage - 1;
				}
				// mCustomerList is refilled in place rather than reassigned, because both adapters
				// hold that same list object.
				fragment.mCustomerList.clear();
				fragment.mCustomerList.addAll(fragment.mTempCustomerList);
				fragment.mCustomerAdapter.notifyDataSetChanged();
			}
		}
	}
}
