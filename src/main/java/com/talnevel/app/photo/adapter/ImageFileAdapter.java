package com.talnevel.app.photo.adapter;

import android.app.Activity;

import com.talnevel.app.adapter.ImageBucketAdapter;
import com.talnevel.app.util.UtilManager;

/**
 * The phone's photo folders (buckets), each with its cover and count, as ImageBucketAdapter shows them.
 */
public class ImageFileAdapter extends ImageBucketAdapter {

	public ImageFileAdapter(Activity activity) {
		super(activity, UtilManager.getInstance(activity.getApplicationContext()).getImagesBucketList(false));
	}
}
