package com.talnevel.app.qky.app.modules.office.apply.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明   viewholder
 */
class ViewHolder{
	
	/** The is pass view. */
	ImageView isPassView;
	
	/** The tv apply content. */
	TextView tvApplyContent;
	
	/** The tv apply time. */
	TextView tvApplyTime;
	
	/** The tv approval name. */
	TextView tvApprovalName;
}
