/*
 * Handles the browse-list reply for CustomerRelateActivity by writing directly into its fields. A
 * code of 1 appends the parsed page to mTempCustomerList, which is cleared first for page one,
 * then republishes it through mCustomerList. A code of 0, a failure or an empty page lowers
 * mCurrentPage so the same page is requested next time. onFinish stops both pull-to-refresh
 * animations and keeps the page at least 1.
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
class GetCustomerListListener extends AbStringHttpResponseListener {

	final CustomerRelateActivity outer;

	GetCustomerListListener(CustomerRelateActivity activity) {
		this.outer = activity;
	}

    @Override
	public void onFailure(int statusCode, String content, Throwable error) {
		outer.mCurrentPage--;
		// 显示错误信息
		AbLogUtil.i(outer.mContext, "获取客户列表失败");
		AbLogUtil.i(outer.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(outer.mContext, "获取数据失败");
	}

    @Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Clearing first means a reply without a list leaves this empty, so the previous page is
		// not appended again and the page is rolled back; for example, a code-1 reply with no list
		// lowers page 3 back to 2.
		if(outer. mServerCustomerList != null){
			outer. mServerCustomerList.clear();
		}
		JSONObject object = JSON.parseObject(content);
		if (object != null) {
			// Codes other than 0 and 1 change nothing, leaving mCurrentPage as onFooterLoad raised
			// it.
			if ("0".equals(object.getString("code"))) {
				AbToastUtil.showToast(outer.mContext,
						object.getString("msg"));
				outer.mCurrentPage--;
			} else if ("1".equals(object.getString("code"))) {
				JSONArray list = object.getJSONArray("list");

				if (list != null) {
					outer. mServerCustomerList = JSON.parseArray(
							list.toString(), Customer.class);
				}
				if (outer.mCurrentPage == 1) {
					outer. mTempCustomerList.clear();
				}
				if (outer.mServerCustomerList != null) {
					if (outer.mServerCustomerList.size() > 0) {
						outer.mTempCustomerList.addAll(outer.mServerCustomerList);
					} else {
						outer.mCurrentPage--;
					}
				} else {
					outer.mCurrentPage--;
				}
				outer.mCustomerList.clear();
				outer.mCustomerList.addAll(outer.mTempCustomerList);
				outer.mCustomerAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onFinish() {
		outer. mAbPullToRefreshView.onHeaderRefreshFinish();
		outer.mAbPullToRefreshView.onFooterLoadFinish();
		// A failed or empty first page drops the counter to 0; this puts it back to 1.
		if (outer.mCurrentPage <= 0) {
			outer.mCurrentPage = 1;
		}
	}
}
