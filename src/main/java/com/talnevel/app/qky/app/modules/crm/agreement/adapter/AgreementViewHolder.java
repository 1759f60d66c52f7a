/*
 * Caches the three TextViews of one agreement row, plus the creating adapter, for reuse on
 * rebinding.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.widget.TextView;

class AgreementViewHolder {
  final AgreementAdapter adapter;

  AgreementViewHolder(AgreementAdapter adapter) {
    this.adapter = adapter;

  }

  TextView agreementName;
  TextView totalMoney;
  TextView state;
}
