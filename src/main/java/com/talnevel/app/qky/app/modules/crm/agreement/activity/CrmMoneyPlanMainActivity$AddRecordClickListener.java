/*
 * Handles the add-record button of a plan's action sheet. It closes the sheet, then opens the
 * record-entry screen for this activity's agreement id and asks for a result under the ADDRECORD
 * request code.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

	class CrmMoneyPlanMainActivity$AddRecordClickListener implements View.OnClickListener {
		final CrmMoneyPlanMainActivity activity;
		private final Dialog dialog;

		CrmMoneyPlanMainActivity$AddRecordClickListener(CrmMoneyPlanMainActivity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		public void onClick(View view) {
			dialog.dismiss();
			Intent intent = new Intent(activity.mContext,
					CrmAddMoneyRecordActivity.class);
			intent.putExtra("agreementid", activity.mAgreementId);
			activity.startActivityForResult(intent, CrmMoneyPlanMainActivity.ADDRECORD);
		}
	}
