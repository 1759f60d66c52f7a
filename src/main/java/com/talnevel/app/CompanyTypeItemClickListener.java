/*
 * Returns the tapped company type to whoever started CompanyTypeActivity, as an OK result, and
 * then closes the activity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.CompanyTypeModel;

/**
 * 选择行业listview的点击事件监听
 * 
 */
class CompanyTypeItemClickListener implements AdapterView.OnItemClickListener {

	final CompanyTypeActivity activity;

	CompanyTypeItemClickListener(CompanyTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Reads the model from the view tag set by CompanyTypeAdapter, not from the position. The
		// display value goes under "name" and the key, turned into a string, goes under "id".
		intent.putExtra("name",
				((CompanyTypeModel) view.getTag()).getValue());
		intent.putExtra("id", (((CompanyTypeModel) view.getTag()).getKey())
				+ "");
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
