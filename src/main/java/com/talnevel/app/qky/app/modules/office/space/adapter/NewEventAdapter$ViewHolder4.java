/*
 * Holds public view references for a row layout with three text sections, each built from a label
 * view, a content view and a More view. It has no behavior, and every field is null until
 * assigned.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class NewEventAdapter$ViewHolder4
{

	public RoundAngleImageView avatar;

	public ImageView zanLabel;

	public TextView name;

	public TextView time;

	public TextView comfrom;

	public TextView title;

	public TextView content;

	public TextView replyText;

	public TextView zanText;

	public LinearLayout zanLayout;

	public LinearLayout replyLayout;

	public LinearLayout eventLogContent;

	public TextView eventTypeText;

	/**
	 * Each section runs label, content, More, and the eventTodayExperience and eventPlanTomorrow
	 * groups follow the same three-view pattern.
	 */
	public TextView summeryTodayLabel;

	public TextView summeryTodayContent;

	public TextView summeryTodayContentMore;

	public TextView eventTodayExperienceLabel;

	public TextView eventTodayExperience;

	public TextView eventTodayExperienceMore;

	public TextView eventPlanTomorrowLabel;

	public TextView eventPlanTomorrow;

	public TextView eventPlanTomorrowMore;

	public LinearLayout crmCollecttionLayout;

	public ImageView crmCollectImage;

	public TextView crmCollectText;

}
