/*
 * Handles the answer to one page request for the plan list. Pages are merged in the activity's
 * temp list, which onHeaderRefresh empties and onFooterLoad refills with what is already shown.
 * After each successful response the shown list is replaced by it as a whole. The page counter is
 * rolled back when a page fails or brings nothing, so the next footer load asks for the same page
 * again.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.MoneyPlan;

	class CrmMoneyPlanMainActivity$GetMoneyPlanListListener extends
			BaseListener {
		final CrmMoneyPlanMainActivity activity;

		public CrmMoneyPlanMainActivity$GetMoneyPlanListListener(CrmMoneyPlanMainActivity activity, Context context)
		{
			super(context);
			this.activity = activity;
		}

		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undoes the increment made before the request, so a retry asks for the same page.
			activity.mCurrentPage = activity.mCurrentPage - 1;
			AbLogUtil.i(activity.mContext, "获取回款计划列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		public void onFinish() {
			activity.mAbPullToRefreshView.onHeaderRefreshFinish();
			activity.mAbPullToRefreshView.onFooterLoadFinish();
			// A failed or empty first page drops the counter from 1 to 0; it is put back to 1
			// here.
			if (activity.mCurrentPage <= 0)
				activity.mCurrentPage = 1;
		}

		public void onStart() {
		}

		public void onSuccess(int statusCode, String content) {
			// Cleared first, so a response without a moneyplanList array leaves an empty list and
			// takes the rollback branch below.
			if (activity.mServerMoneyPlanList != null)
				activity.mServerMoneyPlanList.clear();
			JSONObject jsonObj = JSON.parseObject(content);
			if (jsonObj != null) {
				// Code "0" is a server-side refusal: its message is shown and the page is rolled
				// back. A code other than "0" or "1" changes nothing.
				if ("0".equals(jsonObj.getString("code")))
				{
					AbToastUtil.showToast(activity.mContext, jsonObj.getString("msg"));
					activity.mCurrentPage = activity.mCurrentPage - 1;
				} else if ("1".equals(jsonObj.getString("code"))) {
					JSONArray jsonArray = jsonObj.getJSONArray("moneyplanList");
					if (jsonArray != null)
						activity.mServerMoneyPlanList = JSON.parseArray(
								jsonArray.toString(), MoneyPlan.class);
					// Page one starts the merge from scratch; later pages append to the copy made
					// by onFooterLoad.
					if (activity.mCurrentPage == 1)
						activity.mTempMoneyPlanList.clear();
					if (activity.mServerMoneyPlanList != null) {
						if (activity.mServerMoneyPlanList.size() > 0) {
							activity.mTempMoneyPlanList.addAll(activity.mServerMoneyPlanList);
						} else {
							activity.mCurrentPage = activity.mCurrentPage - 1;
						}
					} else {
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}
					activity.mMoneyPlanList.clear();
					activity.mMoneyPlanList.addAll(activity.mTempMoneyPlanList);
					activity.mMoneyPlanAdapter.notifyDataSetChanged();
				}
			}
		}
	}
