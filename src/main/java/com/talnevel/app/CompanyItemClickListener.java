/*
 * Returns the tapped company to the activity that started the chooser. It puts the corp id, as a
 * string, and the name into the result intent under "id" and "name", sets RESULT_OK and finishes.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talnevel.app.model.CompanyModel;

/**
 * 公司选择项监听器
 * 
 */
class CompanyItemClickListener implements OnItemClickListener {

	private final CompanyChooseActivity activity;

	CompanyItemClickListener(CompanyChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent returnIntent = new Intent();
		// The tag is the CompanyModel set by CompanyListAdapter.getView.
		returnIntent.putExtra("id", ((CompanyModel) view.getTag()).getCorpId()
				+ "");
		returnIntent.putExtra("name", ((CompanyModel) view.getTag()).getName());
		activity.setResult(Activity.RESULT_OK, returnIntent);
		activity.finish();
	}

}
