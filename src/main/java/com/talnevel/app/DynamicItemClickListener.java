/*
 * Handles taps on dynamic list rows. It records the tapped position on the activity. When the
 * row's tag is a DynamicModel with a nonzero id, it opens the detail screen with that id and
 * expects a result under request code 100.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talnevel.app.model.DynamicModel;

/**
 * @Description: CompanyMainActivity 的内部类
 */
class DynamicItemClickListener implements OnItemClickListener {
	final CompanyMainActivity activity;
	DynamicItemClickListener(CompanyMainActivity a){
		activity=a;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored before the tag check, so rows without a model still update the selected position.
		activity.selectedPosition = position;
		if (view.getTag() != null
				&& ((DynamicModel) view.getTag()).getId() != 0) {
			Intent intent = new Intent(
					activity,
					CompanyRingDynamicDetailActivity.class);
			intent.putExtra("id", ((DynamicModel)view.getTag()).getId());
			activity.startActivityForResult(intent,
					100);
		}
	}
}
