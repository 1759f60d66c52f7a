/*
 * Passes an event's approval on to another person. It opens ApprovalFowardActivity with the event
 * and the opinion typed so far, then closes the opinion dialog.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.office.approval.activity.ApprovalFowardActivity;

final class ApprovalForwardClickListener implements View.OnClickListener {
	final ApprovalDialogClickListener parent;
	private final Event dynamic;
	private final EditText content;
	private final Dialog dialog;

	ApprovalForwardClickListener(ApprovalDialogClickListener parent, Event dynamic,
			EditText content, Dialog dialog) {
		this.parent = parent;
		this.dynamic = dynamic;
		this.content = content;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.adapter.mContext,
				ApprovalFowardActivity.class);
		intent.putExtra("event", dynamic);
		// Unlike agree and refuse, an empty opinion is passed on unchanged, not replaced with "无".
		intent.putExtra("content", content.getText().toString());
		parent.adapter.mContext.startActivity(intent);
		dialog.dismiss();
	}

}
