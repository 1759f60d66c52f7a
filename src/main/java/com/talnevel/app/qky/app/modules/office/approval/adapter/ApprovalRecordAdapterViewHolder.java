/*
 * Holds a record row's looked-up child views, including the separator line hidden on the last row,
 * so ApprovalRecordAdapter can reuse them.
 */
package com.talnevel.app.qky.app.modules.office.approval.adapter;

import android.view.View;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class ApprovalRecordAdapterViewHolder {
    TextView applyTpyeName;
    TextView applyContentView;
    TextView applyCreateTimeView;
    RoundAngleImageView avater;
    TextView approvalStateView;
	View line;
}
