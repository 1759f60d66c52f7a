/*
 * Holds a task row's child views and is kept as the row's tag, so TaskAdapter can rebind a reused
 * row without calling findViewById again.
 */
package com.talnevel.app.qky.app.modules.office.task.adapter;

import android.widget.TextView;

import com.talnevel.app.qky.core.widget.TextProgressBar;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class ViewHolder {
	RoundAngleImageView avatar;
	TextView name;
	TextView titleTextView;
	/**
	 * Although named as an image, this is a TextView that carries both the badge text and its
	 * background icon.
	 */
	TextView importanceImageView;
	TextView endTimeTextView;  
	TextProgressBar processBar;

}
