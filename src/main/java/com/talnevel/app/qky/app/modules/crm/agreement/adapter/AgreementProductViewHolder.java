/*
 * Holds the views of one product row, found once when the row is inflated, along with the adapter
 * that created it, so rebinding skips repeated findViewById lookups.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AgreementProductViewHolder {
  final AgreementProductAdapter adapter;

  AgreementProductViewHolder(AgreementProductAdapter adapter) {
    this.adapter = adapter;

  }

  TextView productName;
  TextView productNum;
  ImageView productNumDel;
  ImageView productNumAdd;
  LinearLayout rootLayout;
}
