/*
 * Caches one chance row's name label, company label and selection mark, plus the creating adapter,
 * for reuse when the row is rebound.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CrmChanceSelectViewHolder {
  final CrmChanceSelectAdapter adapter;

  CrmChanceSelectViewHolder(CrmChanceSelectAdapter adapter) {
    this.adapter = adapter;
  }

  TextView textLabel;
  ImageView selectedView;
  TextView ownerLabel;
}
