/*
 * Toggles the zan state of one feed event on the server when clicked. It fills the adapter's
 * shared request params with the user's identity id, the social list id and the event id. It then
 * sends either the cancel or the add zan request, and a ZanListener for the same adapter and event
 * handles the reply.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.DbUtil;

class ZanClickListener implements View.OnClickListener {
    final NewEventAdapter adapter;
    private final Event dynamic;

    ZanClickListener(NewEventAdapter adapter, Event dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        // The identity list is fetched from the local database only when the application holds
        // none, and it is cached there for later clicks.
        if (adapter.mQkyApplication.mIdentityList == null) {
            adapter.mQkyApplication.mIdentityList = DbUtil
                    .getIdentityList(adapter.mContext);
        }
        if (adapter.mQkyApplication.mIdentityList != null
                && adapter.mQkyApplication.mIdentityList.getIdentity() != null)
            adapter.mAbRequestParams.put("ids",
                    adapter.mQkyApplication.mIdentityList.getIdentity().getSysid());
        if (adapter.mQkyApplication.mIdentityList != null
                && adapter.mQkyApplication.mIdentityList.getSocial() != null)
            adapter.mAbRequestParams.put("listid",
                    adapter.mQkyApplication.mIdentityList.getSocial().getListid());
        adapter.mAbRequestParams.put("eventid", dynamic.getSysid());
        // Only an iszan equal to "1" sends the cancel request, and a null or any other value sends
        // the zan request.
        if ("1".equals(dynamic.getIszan()))
            adapter.mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(
                    adapter.mAbRequestParams,
                    new NewEventAdapter$ZanListener(adapter, dynamic));
        else
            adapter.mQkyApplication.mQkyHttpConfig.qkyZanDynamic(
                    adapter.mAbRequestParams,
                    new NewEventAdapter$ZanListener(adapter, dynamic));
    }
}
