/*
 * Opens the full-size photo viewer when a thumbnail in a multi-image row grid is tapped, passing
 * the row's image list and the tapped index.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.ArrayList;

class DynamicGridItemClickListener implements OnItemClickListener {

	/**
	 * Index of the row in the adapter's dynamics list, fixed when getView creates the listener.
	 */
	private final int position;
	
	final DynamicListAdapter2 adapter;
	
	DynamicGridItemClickListener(DynamicListAdapter2 adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int number, long arg3) {
		Intent intent = new Intent(adapter.activity, ShowBigPhotoActivity.class);
		// number is the tapped cell's index in the grid and becomes the viewer's starting page.
		intent.putExtra("pagenumber", number);
		// The cast needs getImgs() to return an ArrayList at runtime; any other List type throws
		// ClassCastException.
		intent.putStringArrayListExtra("filepathlist", 
				(ArrayList<String>)adapter.dynamics.get(position).getImgs());
		adapter.activity.startActivity(intent);
	}

}
