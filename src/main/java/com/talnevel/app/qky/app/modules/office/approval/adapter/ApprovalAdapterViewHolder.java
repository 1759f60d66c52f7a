/*
 * Holds a row's looked-up child views so ApprovalAdapter can reuse them without searching again.
 */
package com.talnevel.app.qky.app.modules.office.approval.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ApprovalAdapterViewHolder {
	ImageView isPassView;
	TextView tvApplyContent;
	TextView tvApplyTime;
	TextView tvApprovalName;

}
