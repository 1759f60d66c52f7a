/*
 * Toggles a county in or out of the selection that ChangeAreaActivity keeps as comma-wrapped id
 * and name strings plus a count, then redraws the list so AreaAdapter shows the new backgrounds.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.CountyModel;

/**
 * 点击区县: 未选中的加入, 已选中的去掉. 名称和ID都记成 ",A,B," 的样子
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeAreaActivity activity;

	AreaItemClickListener(ChangeAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CountyModel county = activity.countyModel.getCountyList().get(position);
		String countyId = "," + county.getId() + ",";
		String countyName = "," + county.getName() + ",";
		if (activity.areaIds.contains(countyId)) {
			// Replacing ",7," with "," keeps the wrapping intact: ",3,7,9," becomes ",3,9,".
			activity.areaIds = activity.areaIds.replace(countyId, ",");
			activity.areaNames = activity.areaNames.replace(countyName, ",");
			activity.selectedCount--;
		} else {
			// Appending relies on the string already ending with a comma: ",3," plus 7 gives
			// ",3,7,".
			activity.areaIds = activity.areaIds + county.getId() + ",";
			activity.areaNames = activity.areaNames + county.getName() + ",";
			activity.selectedCount++;
		}
		activity.areaAdapter.notifyDataSetChanged();
	}
}
