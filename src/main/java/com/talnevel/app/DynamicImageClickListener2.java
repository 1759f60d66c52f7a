/*
 * Opens the full-size photo viewer at the first image when the single photo of a list row is
 * tapped.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

class DynamicImageClickListener2 implements OnClickListener {

	private final int position;
	
	final DynamicListAdapter2 adapter;
	
	DynamicImageClickListener2(DynamicListAdapter2 adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ShowBigPhotoActivity.class);
		// Page 0 because this listener serves the single-photo view, whose only image is index 0.
		intent.putExtra("pagenumber", 0);
		intent.putStringArrayListExtra("filepathlist", 
				(ArrayList<String>)adapter.dynamics.get(position).getImgs());
		adapter.activity.startActivity(intent);
	}

}
