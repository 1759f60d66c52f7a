/*
 * Caches a row's file-name label and type icon, plus the creating adapter, so rebinding avoids new
 * lookups.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AttachmentViewHolder {
  final AttachmentAdapter adapter;

  AttachmentViewHolder(AttachmentAdapter adapter) {
    this.adapter = adapter;
  }

  TextView attachmentName;
  ImageView attachmentType;
}
