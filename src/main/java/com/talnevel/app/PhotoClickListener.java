/*
 * Click handler for the full-size photo screen; its onClick does nothing when a view is tapped.
 */
package com.talnevel.app;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	
	final ShowBigPhotoActivity activity;
	
	PhotoClickListener(ShowBigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
