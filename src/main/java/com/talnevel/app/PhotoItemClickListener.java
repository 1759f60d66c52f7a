/*
 * Opens the full-size photo viewer at the tapped grid position, passing all of the dynamic's image
 * names.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.ArrayList;

class PhotoItemClickListener implements OnItemClickListener{
	final CompanyRingDynamicDetailActivity activity;

	PhotoItemClickListener(CompanyRingDynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(activity, ShowBigPhotoActivity.class);
		// The position is a zero-based index into the same image list, so the viewer opens on the
		// tapped image; the list is cast to ArrayList, which throws ClassCastException if getImgs
		// returns another List type.
		i.putExtra("pagenumber", position);
		// 组装数据
		ArrayList<String> filePathList = (ArrayList<String>) activity.dynamic.getImgs();
		i.putStringArrayListExtra("filepathlist",filePathList);
		activity.startActivity(i);
		
	}

}
