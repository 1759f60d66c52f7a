/*
 * Handles the server reply for one page of the browsable customer list and keeps the owning
 * activity's page counter in line with what was actually loaded. A request first moves the
 * activity's page number. This listener then either appends the returned rows or rolls the number
 * back when the server reports an error, returns no rows, or the call fails. Finally it stops both
 * pull-to-refresh indicators.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;

/**
 * 类的用途：获取客户列表回调函数
 */
class GetCustomerListListener extends AbStringHttpResponseListener {
	final StatisticsCustomerActivity owner;

	GetCustomerListListener(StatisticsCustomerActivity mActivity) {
		this.owner = mActivity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// 服务端客户列表
		if (owner.mServerCustomerList != null) {
			owner.mServerCustomerList.clear();
		}
		// The server list was emptied above, so a reply without a "list" array counts as an empty
		// page below.
		JSONObject result = JSON.parseObject(content);
		if (result != null) {
			if ("0".equals(result.getString("code"))) {
				AbToastUtil.showToast(owner.mContext, result.getString("msg"));
				// Code "0" means the page was not served, so the page number is undone; e.g. a
				// footer load that moved it to 3 puts it back to 2.
				owner.mCurrentPage -= 1;
			} else if ("1".equals(result.getString("code"))) {
				JSONArray jsonArray = result.getJSONArray("list");
				if (jsonArray != null) {
					owner.mServerCustomerList = JSON.parseArray(jsonArray.toString(), StatisticsCustomer.class);
				}
				// Page 1 starts a fresh list; for later pages the temp list already holds the rows
				// shown before the footer load, so the new rows are appended to them.
				if (owner.mCurrentPage == 1) {
					owner.mTempCustomerList.clear();
				}
				if (owner.mServerCustomerList != null) {
					if (owner.mServerCustomerList.size() > 0) {
						owner.mTempCustomerList.addAll(owner.mServerCustomerList);
					} else {
						// An empty page means no more data: page 2 requested with nothing returned
						// falls back to 1, so the next footer load asks for 2 again.
						owner.mCurrentPage -= 1;
					}
				} else {
					owner.mCurrentPage -= 1;
				}
				owner.mCustomerList.clear();
				owner.mCustomerList.addAll(owner.mTempCustomerList);
				// The cache keeps the full browse list so that leaving a search can restore it.
				owner.mCacheCustomerList.clear();
				owner.mCacheCustomerList.addAll(owner.mCustomerList);
				owner.mCustomerAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		owner.mCurrentPage -= 1;
		AbLogUtil.i(owner.mContext, "获取客户列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(owner.mContext, "获取数据失败");

	}

	@Override
	public void onFinish() {
		// 加载完成
		owner.mAbPullToRefreshView.onHeaderRefreshFinish();
		owner.mAbPullToRefreshView.onFooterLoadFinish();
		// A failed or empty first page drives the counter to 0; it is clamped back to 1.
		if (owner.mCurrentPage <= 0) {
			owner.mCurrentPage = 1;
		}
	}
}
