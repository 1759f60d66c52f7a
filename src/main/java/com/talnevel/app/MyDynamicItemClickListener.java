/*
 * Opens the detail screen for a tapped row of the my-dynamics list, passing that dynamic's id.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talnevel.app.model.DynamicModel;

class MyDynamicItemClickListener implements OnItemClickListener {

	final CompanyRingMyDynamicActivity activity;
	
	MyDynamicItemClickListener(CompanyRingMyDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions beyond the loaded data, such as the footer row, are ignored.
		if (position >= this.activity.dynamicModels.size()) {
			return;
		}
		Intent intent = new Intent(activity, CompanyRingDynamicDetailActivity.class);
		// The id comes from the row's tag set by DynamicListAdapter2, not from the position.
		intent.putExtra("id", ((DynamicModel)view.getTag()).getId());
		activity.startActivity(intent);
	}

}
