/*
 * Handles a city pick in ChangeCityActivity in one of two ways chosen by inType, and closes the
 * screen afterwards either way.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.PaixuModel;

/**
 * 选中城市. 从个人信息进来(inType 为 1)时保存城市并接着选区域, 否则把城市名和ID返回(结果码 1)
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeCityActivity activity;

	CityItemClickListener(ChangeCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PaixuModel city = activity.cities.get(position);
		// With inType 1 the city id and name are committed to the user preferences and
		// ChangeAreaActivity opens to choose counties.
		if (activity.inType == 1) {
			activity.userEditor.putString("id", city.getId());
			activity.userEditor.putString("name", city.getPaixuname());
			activity.userEditor.commit();
			activity.startActivity(new Intent(activity, ChangeAreaActivity.class));
		} else {
			Intent intent = new Intent();
			intent.putExtra("name", city.getPaixuname());
			intent.putExtra("id", city.getId());
			// Result code is 1, not RESULT_OK, so the caller must test for 1.
			activity.setResult(1, intent);
		}
		// Runs on both paths, after startActivity on the first.
		activity.finish();
	}
}
