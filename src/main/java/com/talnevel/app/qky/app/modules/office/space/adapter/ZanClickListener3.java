/*
 * Sends a zan or cancel-zan request for one Event. It fills the adapter's shared mAbRequestParams
 * with the identity sysid, the social listid and the event sysid, then picks the call by the
 * event's iszan flag and reports to a new NewEventAdapter$ZanListener.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.DbUtil;

final class ZanClickListener3 implements View.OnClickListener {
	final NewEventAdapter adapter;
	private final Event dynamic;

	ZanClickListener3(NewEventAdapter adapter, Event dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		// Loaded from the database once and cached on the application, so later clicks reuse it.
		if (adapter.mQkyApplication.mIdentityList == null) {
			adapter.mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(adapter.mContext);
		}
		// Keys are only put here, never removed, and the params object belongs to the adapter, so
		// every click shares it.
		if (adapter.mQkyApplication.mIdentityList != null
				&& adapter.mQkyApplication.mIdentityList.getIdentity() != null) {
			adapter.mAbRequestParams.put("ids",
					adapter.mQkyApplication.mIdentityList.getIdentity()
							.getSysid());
		}
		if (adapter.mQkyApplication.mIdentityList != null
				&& adapter.mQkyApplication.mIdentityList.getSocial() != null) {
			adapter.mAbRequestParams.put("listid",
					adapter.mQkyApplication.mIdentityList.getSocial()
							.getListid());
		}
		adapter.mAbRequestParams.put("eventid", dynamic.getSysid());

		// Only iszan "1" sends the cancel call; null or any other value sends qkyZanDynamic.
		if ("1".equals(dynamic.getIszan())) {
			adapter.mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(
					adapter.mAbRequestParams,
					new NewEventAdapter$ZanListener(adapter, dynamic));
		} else {
			adapter.mQkyApplication.mQkyHttpConfig.qkyZanDynamic(
					adapter.mAbRequestParams,
					new NewEventAdapter$ZanListener(adapter, dynamic));

		}
	}

}
