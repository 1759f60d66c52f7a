/*
 * Handles the response to a product-list page request made by ProductMainActivity and merges it
 * into that activity's lists and adapter by writing directly to its package-visible fields. The
 * caller sets mCurrentPage to the page being asked for before the request. Each path below that
 * brings no new rows (an error code, an empty or missing list, or a failed request) steps the page
 * back by one, so the next load asks for the same page again.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Product;

class GetProductListListener extends BaseListener {
	final ProductMainActivity activity;

	public GetProductListListener(ProductMainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// 结束下拉刷新
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		// A step back from page 1 can leave the page at 0; it is clamped back to 1 so the counter
		// never drops below the first page.
		if (activity.mCurrentPage <= 0) {
			activity.mCurrentPage = 1;
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i(
				ProductMainActivity.TAG,
				"requestParams = "
						+ activity.mAbRequestParams.getParamString());
		// The previous page is cleared first, so a response that fails to parse into a list adds
		// nothing to the list on screen.
		if (activity.mServerProductList != null) {
			activity.mServerProductList.clear();
		}
		JSONObject obj = JSON.parseObject(content);
		if (obj != null) {
			String code = obj.getString("code");
			// Code "0" shows the server's message and undoes the page advance. Code "1" is data.
			// Any other code changes nothing.
			if ("0".equals(code)) {
				AbToastUtil.showToast(activity.mContext, obj.getString("msg"));
				activity.mCurrentPage = activity.mCurrentPage - 1;
			} else if ("1".equals(code)) {
				JSONArray array = obj.getJSONArray("list");
				if (array != null) {
					activity.mServerProductList = JSON.parseArray(
							array.toString(), Product.class);
				}
				// Page 1 means a full reload, so the accumulated rows restart. Later pages append:
				// 20 rows already loaded plus a page 3 of 10 rows gives 30.
				if (activity.mCurrentPage == 1) {
					activity.mTempProductList.clear();
				}
				if (activity.mServerProductList != null) {
					if (activity.mServerProductList.size() > 0) {
						activity.mTempProductList
								.addAll(activity.mServerProductList);
					} else {
						// An empty page means the end was reached, so the counter returns to the
						// last page that had rows.
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}
				} else {
					activity.mCurrentPage = activity.mCurrentPage - 1;
				}
				// mProductList is the list the adapter was built with, so it is refilled in place
				// rather than replaced.
				activity.mProductList.clear();
				activity.mProductList.addAll(activity.mTempProductList);
				activity.mProductAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// A failed request undoes the page advance made by onFooterLoad or the reset made by
		// onHeaderRefresh.
		activity.mCurrentPage = activity.mCurrentPage - 1;
		AbLogUtil.i(activity.mContext, "获取活动列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

}
