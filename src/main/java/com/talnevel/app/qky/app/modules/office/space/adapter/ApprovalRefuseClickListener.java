/*
 * Sends a "refuse" decision for the approval in an event when the dialog's reject button is
 * tapped. It fills the adapter's shared request params the same way the agree listener does. The
 * only differences are approval_result "2" and the number passed to CreateApprovalListener. It
 * posts the request through qkyCreateApproval and closes the dialog without waiting for the reply.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.DbUtil;

final class ApprovalRefuseClickListener implements View.OnClickListener {
	final ApprovalDialogClickListener parent;
	private final EditText content;
	private final Event dynamic;
	private final Dialog dialog;

	ApprovalRefuseClickListener(ApprovalDialogClickListener parent, EditText content,
			Event dynamic, Dialog dialog) {
		this.parent = parent;
		this.content = content;
		this.dynamic = dynamic;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String contentStr = content.getText().toString();
		// An empty opinion becomes "无" before sending.
		contentStr = TextUtils.isEmpty(contentStr) ? "无" : contentStr;
		// The identity list is loaded from the local database only when the application has none
		// cached, then kept for later taps.
		if (parent.adapter.mQkyApplication.mIdentityList == null) {
			parent.adapter.mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(parent.adapter.mContext);
		}
		if (parent.adapter.mQkyApplication.mIdentityList != null
				&& parent.adapter.mQkyApplication.mIdentityList.getIdentity() != null) {
			// Each identity key is added only when its source part is present; the social part
			// supplies listid.
			parent.adapter.mAbRequestParams.put("ids",
					parent.adapter.mQkyApplication.mIdentityList.getIdentity()
							.getSysid());
		}
		if (parent.adapter.mQkyApplication.mIdentityList != null
				&& parent.adapter.mQkyApplication.mIdentityList.getSocial() != null) {
			parent.adapter.mAbRequestParams.put("listid",
					parent.adapter.mQkyApplication.mIdentityList.getSocial()
							.getListid());
		}
		if (parent.adapter.mQkyApplication.mIdentityList != null
				&& parent.adapter.mQkyApplication.mIdentityList.getIdentity() != null) {
			parent.adapter.mAbRequestParams.put("departid",
					parent.adapter.mQkyApplication.mIdentityList.getIdentity()
							.getDepartid());
		}

		parent.adapter.mAbRequestParams.put("applyid", dynamic.getTypeid());
		parent.adapter.mAbRequestParams.put("approval_content", contentStr);
		// "2" marks a refusal, and the same 2 goes to the response listener.
		parent.adapter.mAbRequestParams.put("approval_result", "2");
		parent.adapter.mAbRequestParams.put("isemail", "1");
		parent.adapter.mAbRequestParams.put("ismessage", "1");
		parent.adapter.mAbRequestParams.put("comfrom", "1");
		parent.adapter.mQkyApplication.mQkyHttpConfig
				.qkyCreateApproval(parent.adapter.mAbRequestParams,
						new NewEventAdapter$CreateApprovalListener(
								parent.adapter, parent.adapter.mContext,
								dynamic, contentStr, 2));
		// The dialog closes straight after the request is sent.
		dialog.dismiss();

	}

}
