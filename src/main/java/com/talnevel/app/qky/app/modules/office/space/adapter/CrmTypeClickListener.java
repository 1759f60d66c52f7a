/*
 * Opens the CRM detail screen that matches an event's CRM type, passing the event's CRM id under a
 * key chosen by that type.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmMarketDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewContactDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;

class CrmTypeClickListener implements View.OnClickListener {
    final NewEventAdapter adapter;
    private final Event dynamic;

    CrmTypeClickListener(NewEventAdapter adapter, Event dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;

    }

    @Override
    public void onClick(View v) {
        // The intent stays null for any type other than the strings "1", "2", "5", "6" and "7",
        // including a null type, and the click then does nothing.
        Intent intent = null;
        if ("1".equals(dynamic.getCrmtype())) {
            // Type "1" opens the customer detail with the id as customerid, and "2" opens the
            // contact detail with the id as contactid.
            intent = new Intent(adapter.mContext, CrmNewCustomerDetailActivity.class);
            intent.putExtra("customerid", dynamic
                    .getCrmid());
        } else if ("2".equals(dynamic.getCrmtype())) {
            intent = new Intent(adapter.mContext, CrmNewContactDetailActivity.class);
            intent.putExtra("contactid", dynamic
                    .getCrmid());
        } else if ("5".equals(dynamic.getCrmtype())) {
            // Types "5" and "6" both open the agreement detail screen but put the id under
            // different keys, chanceid and agreementid, so which key is filled depends on the
            // type.
            intent = new Intent(adapter.mContext, CrmAgreementDetailActivity.class);
            intent.putExtra("chanceid", dynamic
                    .getCrmid());
        } else if ("6".equals(dynamic.getCrmtype())) {
            intent = new Intent(adapter.mContext, CrmAgreementDetailActivity.class);
            intent.putExtra("agreementid", dynamic
                    .getCrmid());
        } else if ("7".equals(dynamic.getCrmtype())) {
            // Type "7" opens the market detail screen with the id as marketid.
            intent = new Intent(adapter.mContext, CrmMarketDetailActivity.class);
            intent.putExtra("marketid", dynamic
                    .getCrmid());
        }
        if (intent != null)
            adapter.mContext.startActivity(intent);
    }
}
