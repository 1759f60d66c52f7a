/*
 * Caches one recycle-bin row's child views, filled by CrmRecycleCustomerAdapter when the row is
 * first inflated, so reused rows skip the lookups.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CrmRecycleCustomerViewHolder{

	final CrmRecycleCustomerAdapter adapter;
	
	CrmRecycleCustomerViewHolder(
			CrmRecycleCustomerAdapter adapter) {
		this.adapter = adapter;
	}
	/** 客户名称 */
	TextView customName;
	/** 业务员 */
	TextView responserName;
	/** 创建人 */
	TextView state;
	/** 更新时间 */
	TextView updateTime;
	
	ImageView mSelectImage;
}
