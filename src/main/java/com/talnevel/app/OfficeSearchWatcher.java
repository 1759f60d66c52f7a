/*
 * Starts a garden search each time the search box text changes, and hides the company list when
 * the box is empty.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class OfficeSearchWatcher implements TextWatcher {
	final CompanyChangeActivity activity;

	OfficeSearchWatcher(CompanyChangeActivity activity){
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	  // Reads the activity's field rather than the Editable; every non-empty edit starts a new
	  // GardenSearchTask, so typing three letters sends three requests.
	  if(activity.searchEdit.getText()!=null && !"".equals(activity.searchEdit.getText().toString()))
		new GardenSearchTask(activity).execute(new String[]{activity.searchEdit.getText().toString()});
	  else activity.companyList.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
