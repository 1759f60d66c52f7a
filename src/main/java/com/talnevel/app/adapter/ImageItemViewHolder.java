/*
 * Holds one picker cell's thumbnail, selection mark and label for ImageItemAdapter.
 */
package com.talnevel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageItemViewHolder {
	ImageView thumbnail;
	ImageView selectedMark;
	TextView label;
}
