/*
 * Marks the task behind an event as done when tapped. It fills the adapter's shared request params
 * with the user's identity, type "1", progress "100" and the task id from typeid. It then shows
 * the adapter's progress dialog and sends the request through qkyRecomposeTaskOvertime with
 * UpdateTaskHttpResponseListener.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

final class FinishTaskClickListener implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Event dynamic;

	FinishTaskClickListener(NewEventAdapter adapter, Event dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		// A task whose status is already 2 is left alone, and the tap does nothing.
		if (dynamic.getStatus() != 2) {
			// The identity list is cached on the application and read from the local database only
			// when missing.
			if (adapter.mQkyApplication.mIdentityList == null) {
				adapter.mQkyApplication.mIdentityList = DbUtil
						.getIdentityList(adapter.mContext);
			}
			if (adapter.mQkyApplication.mIdentityList != null
					&& adapter.mQkyApplication.mIdentityList.getIdentity() != null) {
				adapter.mAbRequestParams
						.put("ids", adapter.mQkyApplication.mIdentityList
								.getIdentity().getSysid());
			}
			if (adapter.mQkyApplication.mIdentityList != null
					&& adapter.mQkyApplication.mIdentityList.getSocial() != null) {
				adapter.mAbRequestParams
						.put("listid", adapter.mQkyApplication.mIdentityList
								.getSocial().getListid());
			}

			adapter.mAbRequestParams.put("type", "1");
			adapter.mAbRequestParams.put("progress", "100");
			adapter.mAbRequestParams.put("dutyid", dynamic.getTypeid());
			// The progress dialog is shared on the adapter, created on first use and shown again
			// if hidden.
			if (adapter.mDialog == null) {
				adapter.mDialog = QkyCommonUtils.createProgressDialog(
						adapter.mContext, "发送中...");
				adapter.mDialog.show();
			} else if (!adapter.mDialog.isShowing()) {
				adapter.mDialog.show();
			}
			adapter.mQkyApplication.mQkyHttpConfig.qkyRecomposeTaskOvertime(
					adapter.mAbRequestParams,
					new NewEventAdapter$UpdateTaskHttpResponseListener(adapter,
							adapter.mContext, dynamic));
		}
	}

}
