/*
 * Handles the delete button of a plan's action sheet. It closes the sheet first, then opens the
 * confirm dialog for the same plan through showDeleteDialog, so the confirmation replaces the
 * sheet rather than opening over it.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Dialog;
import android.view.View;

import com.talnevel.app.qky.app.model.crm.MoneyPlan;

	class CrmMoneyPlanMainActivity$DeletePlanClickListener implements View.OnClickListener {
		final CrmMoneyPlanMainActivity activity;
		private final Dialog dialog;
		private final MoneyPlan plan;

		CrmMoneyPlanMainActivity$DeletePlanClickListener(CrmMoneyPlanMainActivity activity, Dialog dialog,
				MoneyPlan plan) {
			this.activity = activity;
			this.dialog = dialog;
			this.plan = plan;
		}

		public void onClick(View view) {
			dialog.dismiss();
			activity.showDeleteDialog(plan);
		}
	}
