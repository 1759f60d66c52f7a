/*
 * Caches a selectable product row's child views, including the check image, for reuse across
 * binds.
 */
package com.talnevel.app.qky.app.modules.crm.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductSeclectAdapterViewHolder {
	ImageView isSelect;
	ImageView productImage;
	TextView productName;
	TextView productPrice;
	TextView productUnit;
    
}
