/*
 * Holds the views of one comment row so CommentAdapter can rebind a recycled row through its tag
 * without calling findViewById again.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.view.View;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class CommentViewHolder {

	RoundAngleImageView avatar;
	TextView name;
	TextView time;
	TextView content;
	TextView comfrom;
	TextView delete;
	View line;
	TextView reply;
	/**
	 * Set once at construction to the adapter that created this holder.
	 */
	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter commentAdapter) {
		adapter = commentAdapter;
	}
}
