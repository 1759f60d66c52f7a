/*
 * Caches a product type row's label and selection mark views.
 */
package com.talnevel.app.qky.app.modules.crm.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductTypeAdapterViewHolder {
	TextView numperText;
	ImageView selectedView;
    
}
