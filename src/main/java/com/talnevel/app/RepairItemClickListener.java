/*
 * Opens the detail screen for a tapped repair row, passing the record's id as the "id" extra.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.CommonRepairsModel;

class RepairItemClickListener implements AdapterView.OnItemClickListener {
	final CommonRepairsListActivity activity;

	RepairItemClickListener(CommonRepairsListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Positions past the data, such as the footer view the list may carry, are ignored: with 5
		// records, a tap at position 5 returns.
		if (position >= activity.repairsList.size()) {
			return;
		}
		Intent intent = new Intent(activity,
				CommonRepairsDetailActivity.class);
		intent.putExtra("id", activity.repairsList
				.get(position).getId());
		activity.startActivity(intent);
	}
}
