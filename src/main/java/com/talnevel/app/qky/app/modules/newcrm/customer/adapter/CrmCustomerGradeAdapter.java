/*
 * Single-choice list of text options: each row shows one string, and only the row whose position
 * equals selectItem shows a check mark.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;

import java.util.List;

/**
 * 单选文字列表（客户级别、状态、来源渠道，提醒设置）：选中的一行显示对勾
 */
public class CrmCustomerGradeAdapter extends ArrayAdapter<String> {

	private LayoutInflater mlayoutInflater;
	/** 选中的item，-1 为没有 */
	private int selectItem = -1;

	public CrmCustomerGradeAdapter(Context context, List<String> objects) {
		// The layout given to the superclass is the same one getView inflates, and it must hold
		// tv_label and iv_selected.
		super(context, R.layout.item_crm_customer_grade, objects);
		mlayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 只记下位置，调用者刷新列表后才显示
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mlayoutInflater.inflate(R.layout.item_crm_customer_grade, null);
		}
		TextView label = (TextView) convertView.findViewById(R.id.tv_label);
		ImageView selected = (ImageView) convertView.findViewById(R.id.iv_selected);
		label.setText(getItem(position));
		// Compared on every bind, so a recycled row drops an old check. A value of -1 or past the
		// end marks no row. Example: selectItem 2 checks only the third row.
		selected.setVisibility(position == selectItem ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
