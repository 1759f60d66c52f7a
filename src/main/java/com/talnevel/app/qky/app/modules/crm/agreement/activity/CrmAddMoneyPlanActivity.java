/*
 * Opens the plan editor on a blank MoneyPlan that carries only the agreement id taken from the
 * intent.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.os.Bundle;

import com.talnevel.app.qky.app.model.crm.MoneyPlan;

/**
 * 新建回款计划：回款计划的编辑页，编辑的是所给合同（"agreementid"）的一个新计划
 */
public class CrmAddMoneyPlanActivity extends CrmMoneyPlanEditActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MoneyPlan plan = new MoneyPlan();
		plan.setAgreementid(getIntent().getStringExtra("agreementid"));
		// Set before super.onCreate runs, and it replaces any "moneyplan" extra the caller passed.
		// If "agreementid" is missing, the plan's agreement id is null.
		getIntent().putExtra("moneyplan", plan);
		super.onCreate(savedInstanceState);
	}
}
