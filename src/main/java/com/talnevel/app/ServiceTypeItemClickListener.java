/*
 * Returns the tapped service type to the calling screen. Its name and id go into the result intent
 * with RESULT_OK, and the selection screen closes.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talnevel.app.model.CompanyServiceTypeModel;

class ServiceTypeItemClickListener implements OnItemClickListener{

	final CompanyServiceTypeActivity activity;
	
	ServiceTypeItemClickListener(CompanyServiceTypeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The model comes from the row's tag set by ServiceTypeAdapter, not from the position.
		intent.putExtra("name", ((CompanyServiceTypeModel)view.getTag()).getGenreName());
		intent.putExtra("id", ((CompanyServiceTypeModel)view.getTag()).getId());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
