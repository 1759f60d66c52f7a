/*
 * Wraps a Customer together with a second isSelect flag of its own. The two flags are independent,
 * so setting this one leaves the wrapped Customer's flag unchanged.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

public class SuperCustomer extends BaseModel {

	private static final long serialVersionUID = 1L;

	private boolean isSelect = false;

	
	private Customer customer;

	


	public Customer getCustomer() {
		return customer;
	}

	public boolean isSelect() {
		return isSelect;
	}

	
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	
	
	
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		// Prints the wrapped Customer through its own toString, so the output includes every
		// nested customer field.
		return "SuperCustomer [isSelect=" + isSelect + ", customer=" + customer
				+ "]";
	}
	
	
	

}
