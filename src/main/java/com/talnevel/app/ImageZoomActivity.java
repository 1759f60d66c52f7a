/*
 * Pages through a list of images, starting at "current_img_position", and lets the back and delete
 * listeners act on that list. With inType 2 the list is the calling screen's static selectedImages
 * object itself, so removals change that screen's selection directly. It is
 * TenementRepairsActivity's list when that activity started this one for a result, and
 * CompanyRingCreateDynamicActivity's otherwise. With any other inType the list comes from the
 * "image_list" extra. currentPosition follows the pager through ImageZoomPageChangeListener.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.talnevel.app.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：翻看已选图片（"image_list"），从"current_img_position"那张开始，可删除当前图片。
 * 从发表动态或报修页进来（inType为2）时直接删调用页的已选图片
 *
 */
public class ImageZoomActivity extends Activity {

	List<ImageItem> imageItems = new ArrayList<ImageItem>();
	int currentPosition;
	ViewPager viewPager;
	ImageZoomPagerAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zoom);
		if (getIntent().getIntExtra("inType", 0) == 2) {
			// getCallingActivity is non-null only when this activity was started for a result, so
			// other starts fall back to the dynamic screen's list.
			boolean fromRepairs = getCallingActivity() != null
					&& TenementRepairsActivity.class.getName().equals(getCallingActivity().getClassName());
			imageItems = fromRepairs ? TenementRepairsActivity.selectedImages : CompanyRingCreateDynamicActivity.selectedImages;
		} else if (getIntent().getSerializableExtra("image_list") != null) {
			imageItems = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		}
		currentPosition = getIntent().getIntExtra("current_img_position", 0);

		findViewById(R.id.zoom_back).setOnClickListener(new ImageZoomBackListener(this));
		findViewById(R.id.zoom_delete).setOnClickListener(new ImageZoomDeleteListener(this));
		viewPager = (ViewPager) findViewById(R.id.zoom_pager);
		adapter = new ImageZoomPagerAdapter(this, imageItems);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ImageZoomPageChangeListener(this));
		viewPager.setCurrentItem(currentPosition);
	}

	final void removeImage(int position) {
		// Positions at or past the end are ignored, e.g. 3 when three images remain.
		if (position < imageItems.size()) {
			imageItems.remove(position);
		}
	}

	final void clearImages() {
		imageItems.clear();
	}
}
