/*
 * Opens the full-screen photo viewer from a post's single-image view. It passes the post's image
 * list and starts at page 0, since only one image is shown there.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class DynamicImageClickListener implements View.OnClickListener {
	final DynamicListAdapter adapter;
	private final int position;

	DynamicImageClickListener(DynamicListAdapter dynamicListAdapter,
			int position) {
		this.adapter = dynamicListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 查看大图
		Intent intent = new Intent(adapter.activity,
				ShowBigPhotoActivity.class);
		intent.putExtra("pagenumber", 0);
		// The cast requires getImgs to hold an ArrayList at runtime, because
		// putStringArrayListExtra accepts only that type.
		intent.putStringArrayListExtra("filepathlist",
				(ArrayList<String>) adapter.items.get(position).getImgs());
		adapter.activity.startActivity(intent);
	}
}
