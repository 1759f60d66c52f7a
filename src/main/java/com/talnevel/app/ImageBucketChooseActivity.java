/*
 * Lets the user pick an image album. onCreate gets the shared UtilManager, loads the album list
 * and the allowed image count from the launching intent, then shows the albums with item and back
 * listeners. selectBucket marks at most one album selected and refreshes the list. A RESULT_OK for
 * request code 1 is passed straight back to this activity's caller before it finishes.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.adapter.ImageBucketAdapter;
import com.talnevel.app.model.ImageBucket;
import com.talnevel.app.util.UtilManager;

import java.util.ArrayList;
import java.util.List;

public class ImageBucketChooseActivity extends Activity {
	private UtilManager imageManager;
	private ListView bucketList;
	private ImageBucketAdapter bucketAdapter;
	int canAddImageSize;
	List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	
	private void loadBuckets(){
		// Replaces the initial empty list, so loadBuckets must run before initViews hands buckets
		// to the adapter.
		buckets = imageManager.getImagesBucketList(false);
		// Defaults to 9 when the caller gives no "can_add_image_size".
		canAddImageSize = getIntent().getIntExtra("can_add_image_size", 9);
	}
	
	/**
	 * Sets the flag only at position and clears it everywhere else, so a position outside 0 to
	 * size-1 leaves every album unselected. Example: with 3 albums and position 1, the flags
	 * become false, true, false.
	 */
	final void selectBucket(int position) {
		int bucketSize = this.buckets.size();
		for (int i = 0; i != bucketSize; ++i) {
			if (i == position) {
				this.buckets.get(i).selected = true;
			} else {
				this.buckets.get(i).selected = false;
			}
		}
		this.bucketAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		this.bucketList = (ListView) findViewById(R.id.bucket_list);
		this.bucketAdapter = new ImageBucketAdapter(this,
				this.buckets);
		this.bucketList.setAdapter(this.bucketAdapter);
		((TextView) findViewById(R.id.local_albun_text))
				.setText("相册");
		this.bucketList
				.setOnItemClickListener(new BucketItemClickListener(this));
		((TextView) findViewById(R.id.local_back_btn))
				.setOnClickListener(new BucketBackClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only request code 1 is handled; any other code, or a result that is not RESULT_OK, just
		// falls through to super.
		case (1):
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_select_bucket);
		this.imageManager = UtilManager.getInstance(this
				.getApplicationContext());
		loadBuckets();
		initViews();
	}
}
