/*
 * Opens the contact editor on a new CrmContact. The contact is prefilled with the owning company's
 * id and name, taken from either a customer or a sales chance found in the intent.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.os.Bundle;

import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.model.crm.Customer;

/**
 * 新建联系人：联系人的编辑页，编辑的是一个新联系人；从客户（"customer"，"ishascustomer"）或销售机会
 * （"chance"，"ishaschance"）进来时，联系人属于该客户（机会的客户）
 */
public class CrmAddContactActivity extends CrmContactEditActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CrmContact contact = new CrmContact();
		Customer customer = (Customer) getIntent().getSerializableExtra("customer");
		CrmChance chance = (CrmChance) getIntent().getSerializableExtra("chance");
		// The customer is used first when both could apply. Each branch needs its flag to be true
		// and its object to be non-null; otherwise the contact starts with no company.
		if (getIntent().getBooleanExtra("ishascustomer", false) && customer != null) {
			contact.setAccountid(customer.getSysid());
			contact.setCompanyname(customer.getCustomername());
		} else if (getIntent().getBooleanExtra("ishaschance", false) && chance != null) {
			// For a chance, the account is the chance's customer id, not the chance's own id.
			contact.setAccountid(chance.getCustomerid());
			contact.setCompanyname(chance.getCompanyname());
		}
		// Set before super.onCreate runs, and it replaces any "contact" extra the caller passed.
		getIntent().putExtra("contact", contact);
		super.onCreate(savedInstanceState);
	}
}
