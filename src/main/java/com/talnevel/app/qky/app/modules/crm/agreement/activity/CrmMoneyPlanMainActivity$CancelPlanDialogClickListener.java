/*
 * Handles the cancel button of a plan's action sheet by dismissing the dialog it was given; lists
 * and requests stay untouched.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Dialog;
import android.view.View;

	class CrmMoneyPlanMainActivity$CancelPlanDialogClickListener implements View.OnClickListener {
		final CrmMoneyPlanMainActivity activity;
		private final Dialog dialog;

		CrmMoneyPlanMainActivity$CancelPlanDialogClickListener(CrmMoneyPlanMainActivity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		public void onClick(View view) {
			dialog.dismiss();
		}
	}
