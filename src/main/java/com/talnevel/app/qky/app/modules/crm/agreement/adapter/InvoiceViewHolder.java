/*
 * Caches the seven TextViews of one invoice row, plus the creating adapter, so getView binds
 * without repeated findViewById lookups.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.widget.TextView;

class InvoiceViewHolder {
  final InvoiceAdapter adapter;

  InvoiceViewHolder(InvoiceAdapter adapter) {
    this.adapter = adapter;

  }

  TextView moneyBackTimes;
  TextView moneyBackTime;
  TextView state;
  TextView moneyNum;
  TextView description;
  TextView content;
  TextView paytype;
}
