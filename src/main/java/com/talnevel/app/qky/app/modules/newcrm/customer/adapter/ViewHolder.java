/*
 * Holds the child views of one customer row so that getView can rebind a recycled view without
 * looking them up again.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {

	/**
	 * The adapter reference is set once here and is not read by this class.
	 */
	final CrmMyCustomerAdapter adapter;
	
	ViewHolder(CrmMyCustomerAdapter crmMyCustomerAdapter) {
		adapter=crmMyCustomerAdapter;
	}
	
	ImageView mIsreadImage;

	TextView mCompanyText;

	TextView mNameText;

	TextView mTimeText;

	TextView mNoticeText;
	
	TextView mCallText;
	
	TextView mFollowUpText;

	TextView mBackLogText;

	TextView mPayAVisitText;

	TextView mMemberText;

	ImageView mSelectMatterOpenImage;

	ImageView mSelectMatterCloseImage;

	LinearLayout mSelectAllLinear;
}
