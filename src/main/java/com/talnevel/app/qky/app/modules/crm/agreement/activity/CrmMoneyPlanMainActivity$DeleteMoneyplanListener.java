/*
 * Receives the server's answer to one delete request. onStart shows the activity's shared progress
 * dialog, creating it on first use and reusing it later, and onFinish hides it. On success the
 * plan is removed from both the shown list and the merge list, so a later footer load does not
 * bring it back. Otherwise the server's message is shown as a toast.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.MoneyPlan;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

	class CrmMoneyPlanMainActivity$DeleteMoneyplanListener extends
			BaseListener {
		final CrmMoneyPlanMainActivity activity;
		private MoneyPlan plan;

		public CrmMoneyPlanMainActivity$DeleteMoneyplanListener(CrmMoneyPlanMainActivity activity, MoneyPlan plan)
		{
			super(activity.mContext);
			this.activity = activity;
			this.plan = plan;
		}

		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		public void onFinish() {
			// Any exception from dismissing is swallowed, so the finish callback cannot throw
			// here.
			try {
				if (activity.mDialog != null)
					activity.mDialog.dismiss();
				return;
			} catch (Exception e) {
			}
		}

		public void onStart() {
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "发送中...");
				activity.mDialog.show();
				return;
			}
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
				return;
			}
		}

		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObj = JSON.parseObject(content);
			// Only a code of "1" counts as success; any other code leaves both lists as they are.
			if ("1".equals(jsonObj.getString("code"))) {
				AbLogUtil.i(activity.mContext, "删除成功");
				activity.mMoneyPlanList.remove(this.plan);
				activity.mTempMoneyPlanList.remove(this.plan);
				activity.mMoneyPlanAdapter.notifyDataSetChanged();
			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObj.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, jsonObj.toString());
		}
	}
