/*
 * Holds public view references for one row layout, with no behavior. Each field stays null until
 * assigned, and the names, types and order are the same as in ViewHolder.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class NewEventAdapter$ViewHolder1
{

	public RoundAngleImageView avatar;

	public TextView name;

	public TextView time;

	public TextView comfrom;

	public TextView title;

	public TextView content;

	public TextView replyText;

	public TextView zanText;

	/**
	 * place is a TextView, while recordImagePlace further down is a separate ImageView. Each must
	 * be assigned on its own.
	 */
	public TextView place;

	public LinearLayout zanLayout;

	public LinearLayout replyLayout;

	public LinearLayout crmContentView;

	public LinearLayout crmProgress;

	public LinearLayout crmHeader;

	public ImageView recordImage;

	public ImageView zanLabel;

	public TextView recordObjName;

	public TextView eventTypeText;

	public TextView recordTypeText;

	public TextView stateText;

	public ImageView recordType;

	public LinearLayout stateLayout;

	public ImageView recordImagePlace;

	public LinearLayout crmCollecttionLayout;

	public ImageView crmCollectImage;

	public TextView crmCollectText;

}
