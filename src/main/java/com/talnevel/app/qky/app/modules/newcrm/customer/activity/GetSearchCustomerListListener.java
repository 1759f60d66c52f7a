/*
 * Handles the reply to a recycle-bin keyword search by writing into CrmRecycleBinActivity's
 * fields. It replaces mCustomerList with the results and appends a wrapper for each to the shared
 * row list that clickSearch has just cleared. It then marks rows already in the selection by sysid
 * and refreshes both adapters. It keeps no page count and leaves the paged accumulator untouched.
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

class GetSearchCustomerListListener extends AbStringHttpResponseListener {

	final CrmRecycleBinActivity activity;

	GetSearchCustomerListListener(CrmRecycleBinActivity activity) {
		this.activity = activity;
	}

	// 获取数据成功会调用这里
	public void onSuccess(int statusCode, String content) {

		// A reply without a "list" array then leaves mCustomerList empty and adds no rows.
		if (activity.mServerCustomerList != null) {
			activity.mServerCustomerList.clear();
		}

		JSONObject contentdata = JSON.parseObject(content);

		if (contentdata != null) {

			// Code "0" shows the server message; any code other than "0" or "1" is ignored.
			if ("0".equals(contentdata.getString("code"))) {
				AbToastUtil.showToast(activity.mContext,
						contentdata.getString("msg"));
			} else if ("1".equals(contentdata.getString("code"))) {

				JSONArray obj_list = contentdata.getJSONArray("list");
				if (obj_list != null) {
					activity.mServerCustomerList = JSON.parseArray(
							obj_list.toString(), Customer.class);
				}
				activity.mCustomerList.clear();
				if (activity.mServerCustomerList != null) {
					activity.mCustomerList.addAll(activity.mServerCustomerList);

					if (activity.mCustomerList != null
							&& activity.mCustomerList.size() > 0) {
						for (int i = 0; i < activity.mCustomerList.size(); i++) {
							SuperCustomer superCustomer = new SuperCustomer();
							superCustomer
									.setCustomer(activity.mCustomerList
											.get(i));
							// Rows are appended, not replaced; clickSearch empties the list before
							// sending the request.
							activity.mSuperCustomerList.add(superCustomer);
						}

						if (activity.mSuperCustomerList != null
								&& activity.mSuperCustomerList.size() > 0) {
							if (activity.mGroupSuperCustomerList != null
									&& activity.mGroupSuperCustomerList.size() > 0) {
								// Restores earlier marks, so a customer selected before the search
								// appears marked among the results.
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
				}

				activity.mCustomerAdapter.notifyDataSetChanged();
				activity.mSearchCustomerAdapter.notifyDataSetChanged();
			}
		}

	}

	// 开始执行前
	public void onStart() {
		// Reuses the activity's dialog; if the paged listener created it first, its loading text
		// is kept.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "搜索中...");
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
		AbLogUtil.i(activity.mContext, "获取客户列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(activity.mContext, "获取数据失败");
	}

	// 完成后调用，失败，成功，都要调用
	public void onFinish() {

		// Only the dialog is closed; clickSearch hides the pull view during search, so its
		// animations are not stopped here.
		try {

			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

}
