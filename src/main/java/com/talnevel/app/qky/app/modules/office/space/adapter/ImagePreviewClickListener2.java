/*
 * Opens ImageViewActivity for an event's picture, passing the path of its first attached image as
 * "imageUrl".
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.common.activity.ImageViewActivity;

final class ImagePreviewClickListener2 implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Event dynamic;

	ImagePreviewClickListener2(NewEventAdapter adapter, Event dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, ImageViewActivity.class);
		// With no event or no attachments the activity still opens, just without the imageUrl
		// extra.
		if (dynamic != null && dynamic.getEventsonlist() != null
				&& dynamic.getEventsonlist().size() > 0) {
			intent.putExtra("imageUrl",
					dynamic.getEventsonlist().get(0).getPath());
		}
		adapter.mContext.startActivity(intent);
	}
}
