/*
 * Holds the ImageFile activity it was built with and finishes it on any click of the view it is
 * attached to.
 */
package com.talnevel.app.photo;

import android.view.View;

/** 取消: closes the folder list. */
class CancelClickListener implements View.OnClickListener {
	private final ImageFile activity;

	CancelClickListener(ImageFile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
