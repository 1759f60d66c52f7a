/*
 * Runs a building-name search each time the search box text changes. Non-empty text starts a new
 * GardenSearchTask2 with that text, and empty text hides the results list. Only afterTextChanged
 * acts; the other two callbacks do nothing.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GardenNameWatcher implements TextWatcher {
	
	final CompanyGardenChooseActivity activity;
	
	
	GardenNameWatcher(CompanyGardenChooseActivity companyGardenChooseActivity) {
		this.activity = companyGardenChooseActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(activity.searchEdit.getText()!=null&&!"".equals(activity.searchEdit.getText().toString())){
			GardenSearchTask2 task = new GardenSearchTask2(activity);
			task.execute(activity.searchEdit.getText().toString());
		}else{
			activity.listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}
	
}
