/*
 * Returns the picked building to whatever started the garden choice screen. The clicked row's
 * OfficeBuildModel, which GardenListAdapter stores as the row view's tag, supplies the id as a
 * string and the name. These are sent back with RESULT_OK, and then the screen finishes.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.OfficeBuildModel;

class GardenItemClickListener implements AdapterView.OnItemClickListener {
	
	final CompanyGardenChooseActivity activity;
	
	GardenItemClickListener(CompanyGardenChooseActivity companyGardenChooseActivity) {
		this.activity = companyGardenChooseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		intent.putExtra("id", ((OfficeBuildModel)view.getTag()).getId()+"");
		intent.putExtra("name", ((OfficeBuildModel)view.getTag()).getName());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
