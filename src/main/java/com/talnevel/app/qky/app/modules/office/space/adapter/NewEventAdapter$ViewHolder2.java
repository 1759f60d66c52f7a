/*
 * Holds public view references for a row layout with task fields (taskFinishTime,
 * taskResponserName, taskAttendPersonNum) and two label images. It has no behavior, and every
 * field is null until assigned.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class NewEventAdapter$ViewHolder2
{

	public RoundAngleImageView avatar;

	public TextView name;

	public TextView time;

	public TextView comfrom;

	public TextView title;

	public TextView content;

	public TextView replyText;

	public TextView zanText;

	public LinearLayout zanLayout;

	public LinearLayout replyLayout;

	public LinearLayout dynamicProcessLayout;

	public LinearLayout taskContentLayout;

	public LinearLayout taskApprovelLabelLayout;

	public ImageView taskAprrovelStateLabelImage;

	public ImageView taskAprrovelLabelImage;

	/**
	 * These three task fields are all TextViews, so any number shown in them has to be turned into
	 * text first.
	 */
	public TextView taskFinishTime;

	public TextView taskResponserName;

	public TextView taskAttendPersonNum;

	/**
	 * This holder carries two separate sets of collect views: collecttionLayout, collectImage and
	 * collectText, plus the crm-prefixed set. Filling one set leaves the other null.
	 */
	public LinearLayout collecttionLayout;

	public ImageView collectImage;

	public TextView collectText;

	public ImageView zanLabel;

	public TextView eventTypeText;

	public LinearLayout crmCollecttionLayout;

	public ImageView crmCollectImage;

	public TextView crmCollectText;

}
