/*
 * Handles taps on the repair screen's image grid. The cell just after the last image opens the
 * photo popup, and any other cell opens the zoom viewer on the static selectedImages list.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class RepairsImageClickListener implements AdapterView.OnItemClickListener {
	final CommonRepairsActivity activity;

	RepairsImageClickListener(CommonRepairsActivity inActivity) {
		this.activity = inActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Equality with the image count marks the extra trailing cell: with 2 images, position 2
		// opens the popup and positions 0 and 1 open the viewer.
		if (position == activity.getImageCount()) {
			new PhotoPopupWindow(activity, activity, activity.imageGrid);
		} else {
			Intent intent = new Intent(this.activity,ImageZoomActivity.class);
			intent.putExtra("image_list", (Serializable)CommonRepairsActivity.selectedImages);
			intent.putExtra("current_img_position",position);
			intent.putExtra("inType", 3);
			// Request code 2 is the code the repair screen receives back in onActivityResult when
			// the viewer returns.
			this.activity.startActivityForResult(intent, 2);
		}
	}
}
