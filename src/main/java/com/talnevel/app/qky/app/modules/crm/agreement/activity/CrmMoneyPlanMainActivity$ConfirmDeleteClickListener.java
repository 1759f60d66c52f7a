/*
 * Confirms deletion of one money plan. It puts the plan id and, when known, the current user id
 * into the activity's shared request params, then sends the delete request. The listener it passes
 * updates the lists on success, and the confirm dialog is closed right after the request is
 * queued.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Dialog;
import android.view.View;

import com.talnevel.app.qky.app.model.crm.MoneyPlan;
import com.talnevel.app.qky.app.utils.DbUtil;

	class CrmMoneyPlanMainActivity$ConfirmDeleteClickListener implements View.OnClickListener {
		final CrmMoneyPlanMainActivity activity;
		private final Dialog deleteAlertDialog;
		private final MoneyPlan plan;

		CrmMoneyPlanMainActivity$ConfirmDeleteClickListener(CrmMoneyPlanMainActivity activity, MoneyPlan plan,
				Dialog dialog) {
			this.activity = activity;
			this.plan = plan;
			deleteAlertDialog = dialog;
		}

		public void onClick(View view) {
			this.activity.mAbRequestParams.put("moneyplanid",
					this.plan.getSysid());
			// The identity list is cached on the application object and read from the local
			// database only on first use; it can still be null afterwards, hence the guard below.
			if (this.activity.mQkyApplication.mIdentityList == null) {
				this.activity.mQkyApplication.mIdentityList = DbUtil
						.getIdentityList(this.activity.mContext);
			}
			if ((this.activity.mQkyApplication.mIdentityList != null)
					&& (this.activity.mQkyApplication.mIdentityList.getIdentity() != null)) {
				this.activity.mAbRequestParams
						.put("listuserid", this.activity.mQkyApplication.mIdentityList
								.getIdentity().getSysid());
			}
			activity.mQkyApplication.mQkyHttpConfig.qkyDeleteMoneyplan(
					this.activity.mAbRequestParams, new CrmMoneyPlanMainActivity$DeleteMoneyplanListener(
							this.activity, this.plan));
			deleteAlertDialog.dismiss();
		}
	}
