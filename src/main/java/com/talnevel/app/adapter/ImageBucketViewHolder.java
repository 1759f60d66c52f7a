/*
 * Caches the three child views of one bucket row for ImageBucketAdapter.
 */
package com.talnevel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageBucketViewHolder {
	ImageView thumbnail;
	TextView name;
	TextView count;
}
