/*
 * Opens the detail screen for a tapped license record, storing the row index in the activity's
 * selectedIndex and starting the detail activity for a result with request code 100.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.CarLicenseModel;

class CarLicenseItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final CarLicenseListActivity activity;
	
	CarLicenseItemClickListener2(CarLicenseListActivity inActivity) {
		this.activity = inActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the record count, such as the footer row that the list task adds
		// and removes, are ignored.
		if (position >= this.activity.records.size()) {
			return;
		}
		this.activity.selectedIndex = position;
		Intent it = new Intent(this.activity, CarLicenseDetailActivity.class);
		it.putExtra("id", this.activity.records.get(position).getId());
		this.activity.startActivityForResult(it,100);
	}
	
}
