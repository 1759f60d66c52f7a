/*
 * Handles the reply to a paged recycle-bin request by writing into CrmRecycleBinActivity's fields.
 * It appends the parsed page to the accumulated customers, rebuilds the shared row wrappers,
 * re-marks selected customers and refreshes both adapters. The activity's page counter is stepped
 * back whenever a page adds nothing. onFinish clamps the counter to at least 1 and closes the
 * shared progress dialog.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.SuperCustomer;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetCustomerListListener extends AbStringHttpResponseListener {

	final CrmRecycleBinActivity activity;

	GetCustomerListListener(CrmRecycleBinActivity activity) {
		this.activity = activity;
	}

	// 获取数据成功会调用这里
	public void onSuccess(int statusCode, String content) {

		// Empties the previous page, so a reply without a "list" array counts as an empty page
		// below.
		if (activity.mServerCustomerList != null) {
			activity.mServerCustomerList.clear();
		}

		JSONObject contentdata = JSON.parseObject(content);

		if (contentdata != null) {

			// Code "0" shows the server message and undoes the page advance; any code other than
			// "0" or "1" changes nothing.
			if ("0".equals(contentdata.getString("code"))) {
				AbToastUtil.showToast(activity.mContext,
						contentdata.getString("msg"));
				activity.mCurrentPage = activity.mCurrentPage - 1;
			} else if ("1".equals(contentdata.getString("code"))) {

				JSONArray obj_list = contentdata.getJSONArray("list");
				if (obj_list != null) {
					activity.mServerCustomerList = JSON.parseArray(
							obj_list.toString(), Customer.class);
				}
				// A page-1 reply replaces the accumulated list rather than extending it.
				if (activity.mCurrentPage == 1) {
					activity.mTempCustomerList.clear();
				}

				if (activity.mServerCustomerList != null) {

					if (activity.mServerCustomerList.size() > 0) {
						activity.mTempCustomerList
								.addAll(activity.mServerCustomerList);
					} else {
						// An empty page undoes the increment from onFooterLoad, so the next footer
						// load asks for the same page again.
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}
				} else {
					activity.mCurrentPage = activity.mCurrentPage - 1;
				}

				activity.mCustomerList.clear();
				activity.mCustomerList.addAll(activity.mTempCustomerList);

				// Rows are rebuilt only when there are customers; with none, mSuperCustomerList
				// keeps its previous rows.
				if (activity.mCustomerList != null
						&& activity.mCustomerList.size() > 0) {
					activity.mSuperCustomerList.clear();
					for (int i = 0; i < activity.mCustomerList.size(); i++) {
						SuperCustomer superCustomer = new SuperCustomer();
						superCustomer
								.setCustomer(
										activity.mCustomerList.get(i));
						activity.mSuperCustomerList.add(superCustomer);
					}

					if (activity.mSuperCustomerList != null
							&& activity.mSuperCustomerList.size() > 0) {
						// New wrappers start unmarked, so marks are restored by comparing sysids
						// with mGroupSuperCustomerList.
						if (activity.mGroupSuperCustomerList != null
								&& activity.mGroupSuperCustomerList.size() > 0) {
							for (int i = 0; i < activity.mGroupSuperCustomerList
									.size(); i++) {
								for (int j = 0; j < activity.mSuperCustomerList
										.size(); j++) {
									if (activity.mGroupSuperCustomerList
											.get(i)
											.getCustomer()
											.getSysid()
											.equals(activity.mSuperCustomerList
													.get(j).getCustomer()
													.getSysid())) {
										activity.mSuperCustomerList.get(j)
												.setSelect(true);
									}
								}
							}
						}
					}
				}
				activity.mCustomerAdapter.notifyDataSetChanged();
				activity.mSearchCustomerAdapter.notifyDataSetChanged();
			}
		}

	}

	// 开始执行前
	public void onStart() {
		// The dialog is shared with the search listener and reused once created.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "加载中...");
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}

	// 失败，调用
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Undoes the page advance; a failed first page gives 0, which onFinish raises back to 1.
		activity.mCurrentPage = activity.mCurrentPage - 1;
		AbLogUtil.i(activity.mContext, "获取客户列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(activity.mContext, "获取数据失败");
	}

	// 完成后调用，失败，成功，都要调用
	public void onFinish() {

		// Both animations are stopped because the same listener serves header refreshes and footer
		// loads.
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
		activity.mAbPullToRefreshView.onFooterLoadFinish();

		if (activity.mCurrentPage <= 0) {
			activity.mCurrentPage = 1;
		}

		try {

			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

}
