/*
 * Handles the cancel button of the plan delete confirmation and keeps the dialog it closes.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Dialog;
import android.view.View;

	class CrmMoneyPlanMainActivity$CancelDeleteClickListener implements View.OnClickListener {
		final CrmMoneyPlanMainActivity activity;
		private final Dialog deleteAlertDialog;

		CrmMoneyPlanMainActivity$CancelDeleteClickListener(CrmMoneyPlanMainActivity activity, Dialog dialog) {
			this.activity = activity;
			deleteAlertDialog = dialog;
		}

		/**
		 * Closes the confirmation only; no request is sent.
		 */
		public void onClick(View view) {
			// Nothing else happens, so the shared request parameters stay as they were. The
			// confirm button, by contrast, writes "moneyplanid" into them.
			deleteAlertDialog.dismiss();
		}
	}
