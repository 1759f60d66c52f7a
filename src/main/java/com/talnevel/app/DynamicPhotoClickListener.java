/*
 * Opens the photo viewer from a post's multi-image grid. It passes the post's whole image list and
 * starts at the tapped cell.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class DynamicPhotoClickListener implements AdapterView.OnItemClickListener {
	final DynamicListAdapter adapter;
	private final int position;

	DynamicPhotoClickListener(DynamicListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 查看大图
		Intent intent = new Intent(adapter.activity,
				ShowBigPhotoActivity.class);
		// The callback's position is the grid cell and picks the starting page, while
		// this.position picks the post; for example, tapping the third cell of post 5 opens post
		// 5's images at page 2.
		intent.putExtra("pagenumber", position);
		intent.putStringArrayListExtra("filepathlist",
				(ArrayList<String>) adapter.items.get(this.position)
						.getImgs());
		adapter.activity.startActivity(intent);
	}
}
