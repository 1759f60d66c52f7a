/*
 * Click handler for adding a plan from the money plan list. It starts CrmAddMoneyPlanActivity for
 * a result under ADDPLAN, passing the agreement id of the list.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Intent;
import android.view.View;

	class CrmMoneyPlanMainActivity$AddPlanClickListener implements View.OnClickListener {
		final CrmMoneyPlanMainActivity activity;

		CrmMoneyPlanMainActivity$AddPlanClickListener(CrmMoneyPlanMainActivity activity) {
			this.activity = activity;
		}

		/**
		 * Opens plan creation for this agreement; ADDPLAN reloads the list on RESULT_OK.
		 */
		public void onClick(View view) {
			Intent intent = new Intent(activity.mContext,
					CrmAddMoneyPlanActivity.class);
			// CrmAddMoneyPlanActivity copies this id into the new plan.
			intent.putExtra("agreementid", activity.mAgreementId);
			activity.startActivityForResult(intent, CrmMoneyPlanMainActivity.ADDPLAN);
		}
	}
