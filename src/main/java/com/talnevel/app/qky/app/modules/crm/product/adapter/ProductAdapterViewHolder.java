/*
 * Caches one product row's child views so getView skips repeated findViewById lookups.
 */
package com.talnevel.app.qky.app.modules.crm.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductAdapterViewHolder {
	ImageView productImage;
	TextView productName;
	TextView productType;
	TextView productPrice;
	TextView productUnit;
    
}
