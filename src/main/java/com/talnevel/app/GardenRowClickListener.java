/*
 * Click handler for one garden row that hands the row's name and id back to whichever screen
 * started CompanyGardenChoose for a result.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnevel.app.model.OfficeBuildModel;

/**
 * 选中园区后把名称和id返回给上一页
 */
class GardenRowClickListener implements View.OnClickListener {

	final CompanyGardenChoose activity;

	private final OfficeBuildModel garden;

	GardenRowClickListener(CompanyGardenChoose activity, OfficeBuildModel garden) {
		this.activity = activity;
		this.garden = garden;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("name", garden.getName());
		intent.putExtra("id", garden.getId());
		// The result has to be set before finish(); the caller reads the extras "name" and "id".
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
