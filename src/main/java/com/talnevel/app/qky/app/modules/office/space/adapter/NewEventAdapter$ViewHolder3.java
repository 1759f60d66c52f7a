/*
 * Holds public view references for a row layout with approval fields and a nested
 * NoScrollListView. It has no behavior, and each field stays null until assigned.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;

class NewEventAdapter$ViewHolder3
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
	 * Of all these holders, this is the only one with a list widget. NoScrollListView comes from
	 * this app's core widget package.
	 */
	public NoScrollListView listView;

	public LinearLayout zanLayout;

	public LinearLayout replyLayout;

	public LinearLayout taskApprovelLabelLayout;

	public ImageView taskAprrovelStateLabelImage;

	public ImageView taskAprrovelLabelImage;

	public LinearLayout approvalContentLayout;

	public TextView approvalName;

	public LinearLayout approvalApplyNameLayout;

	public TextView applyerName;

	public TextView approvalDepartment;

	/**
	 * applycommitOrApproval, approvalConclusion and approvalSuggest are separate TextViews, and
	 * each must be filled on its own.
	 */
	public TextView applycommitOrApproval;

	public TextView approvalConclusion;

	public TextView approvalSuggest;

	public ImageView zanLabel;

	public TextView eventTypeText;

	public LinearLayout crmCollecttionLayout;

	public ImageView crmCollectImage;

	public TextView crmCollectText;

}
