/*
 * Caches a member row's name text and selection image so CrmSuborDinateAdapter can rebind reused
 * rows without fresh lookups.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CrmSuborDinateViewHolder {

	final CrmSuborDinateAdapter adapter;

	CrmSuborDinateViewHolder(CrmSuborDinateAdapter adapter) {
		this.adapter = adapter;
	}

	TextView numperText;

	ImageView selectedImage;
}
