/*
 * Handles the edit button of a plan's action sheet. It closes the sheet, starts the edit screen
 * with the plan under the "moneyplan" extra and waits for a result under EDITPLAN. The activity
 * reloads page one when that result is RESULT_OK.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.crm.MoneyPlan;

	class CrmMoneyPlanMainActivity$EditPlanClickListener implements View.OnClickListener {
		final CrmMoneyPlanMainActivity activity;
		private final Dialog dialog;
		private final MoneyPlan plan;

		CrmMoneyPlanMainActivity$EditPlanClickListener(CrmMoneyPlanMainActivity activity, Dialog dialog,
				MoneyPlan plan) {
			this.activity = activity;
			this.dialog = dialog;
			this.plan = plan;
		}

		public void onClick(View view) {
			dialog.dismiss();
			Intent intent = new Intent(activity.mContext,
					CrmMoneyPlanEditActivity.class);
			intent.putExtra("moneyplan", plan);
			activity.startActivityForResult(intent, CrmMoneyPlanMainActivity.EDITPLAN);
		}
	}
