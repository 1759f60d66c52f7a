/*
 * Opens the action sheet for the tapped row. The adapter supplies the plan at that position, and
 * the static showPlanDialog passes it on to the activity's private showDialog.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.qky.app.model.crm.MoneyPlan;

	class CrmMoneyPlanMainActivity$PlanItemClickListener implements AdapterView.OnItemClickListener {
		final CrmMoneyPlanMainActivity activity;

		CrmMoneyPlanMainActivity$PlanItemClickListener(CrmMoneyPlanMainActivity activity) {
			this.activity = activity;
		}

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			MoneyPlan moneyPlan = activity.mMoneyPlanAdapter
					.getItem(position);
			CrmMoneyPlanMainActivity.showPlanDialog(activity, moneyPlan);
		}
	}
