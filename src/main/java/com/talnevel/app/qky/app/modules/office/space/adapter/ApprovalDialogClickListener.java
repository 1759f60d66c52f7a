/*
 * Opens the approval opinion dialog for an event when the current user may decide it. It takes the
 * user's sysid from the cached or stored identity list and checks it against the approver and the
 * event status. It then builds a dialog with an opinion box and agree, refuse and forward buttons.
 * Each button has its own listener, and all three share this dialog and opinion box.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.DbUtil;

final class ApprovalDialogClickListener implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Member applyApprovalUser;
	private final Event dynamic;

	ApprovalDialogClickListener(NewEventAdapter adapter, Member applyApprovalUser,
			Event dynamic) {
		this.adapter = adapter;
		this.applyApprovalUser = applyApprovalUser;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		// The sysid stays empty when no identity can be found.
		String sysid = "";

		if (adapter.mQkyApplication.mIdentityList == null) {
			adapter.mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(adapter.mContext);
		}

		if (adapter.mQkyApplication.mIdentityList != null
				&& adapter.mQkyApplication.mIdentityList.getIdentity() != null) {
			sysid = adapter.mQkyApplication.mIdentityList.getIdentity()
					.getSysid();
		}

		// The dialog opens only when no approver is given or the approver is the current user; a
		// tap by anyone else does nothing.
		if (applyApprovalUser == null
				|| sysid.equals(applyApprovalUser.getSysid())) {
			// A tap on an event whose status is 1 or 2 also does nothing.
			if (dynamic.getStatus() != 1 && dynamic.getStatus() != 2) {

				LinearLayout postDialogLayout = (LinearLayout) LayoutInflater
						.from(adapter.mContext).inflate(
								R.layout.pop_card_detail, null);
				TextView title = (TextView) postDialogLayout
						.findViewById(R.id.tv_cd_title);
				EditText content = (EditText) postDialogLayout
						.findViewById(R.id.et_cd_content);
				TextView agree = (TextView) postDialogLayout
						.findViewById(R.id.tv_cd_agree);
				TextView forward = (TextView) postDialogLayout
						.findViewById(R.id.tv_cd_forward);
				TextView refused = (TextView) postDialogLayout
						.findViewById(R.id.tv_cd_refused);
				// The button and title texts are set in code, replacing whatever the layout holds.
				refused.setText("驳回");
				forward.setText("转交");
				agree.setText("同意");
				title.setText("审批意见");

				final Dialog dialog = new Dialog(adapter.mContext,
						R.style.dialog);
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
				// The content view is set on the dialog's window after show() has been called.
				dialog.getWindow().setContentView(postDialogLayout);

				// Each button's listener gets this listener as parent, reaching the adapter
				// through it, plus the same dialog so it can close it.
				agree.setOnClickListener(new ApprovalAgreeClickListener(this,
						content, dynamic, dialog));
				refused.setOnClickListener(new ApprovalRefuseClickListener(this,
						content, dynamic, dialog));
				forward.setOnClickListener(new ApprovalForwardClickListener(this,
						dynamic, content, dialog));
			}

		}

	}

}
