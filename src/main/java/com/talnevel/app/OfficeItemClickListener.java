/*
 * Asks for confirmation whenever an office row is tapped; confirm hands the tapped view to
 * OfficeConfirmClickListener, and cancel does nothing further.
 */
package com.talnevel.app;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class OfficeItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyChangeActivity activity;

	OfficeItemClickListener(CompanyChangeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A new dialog is built on every tap; position and id go unused because the row's data
		// travels in the view's tag.
		new AlertDialog.Builder(activity)
		.setMessage("变更园区")
		.setPositiveButton("确定",
				new OfficeConfirmClickListener(this,view))
		.setNegativeButton("取消", new CancelClickListener(this)).create()
		.show();
	}
}
