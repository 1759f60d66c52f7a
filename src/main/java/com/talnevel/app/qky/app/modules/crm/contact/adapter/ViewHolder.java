/*
 * Caches a row's label and selection image so reused rows skip findViewById.
 */
package com.talnevel.app.qky.app.modules.crm.contact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选择客户Adapter
 *
 */
class ViewHolder {
	TextView textLabel;//一级标签
	ImageView selectedView;//选中状态
}
