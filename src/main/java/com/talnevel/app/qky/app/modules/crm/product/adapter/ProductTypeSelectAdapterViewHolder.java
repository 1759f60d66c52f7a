/*
 * Caches a label row's text and line views.
 */
package com.talnevel.app.qky.app.modules.crm.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductTypeSelectAdapterViewHolder {
	TextView label;
	ImageView greenLine;
}
