/*
 * Binds Member objects to rows of a type list, showing each user name and showing the type view
 * only when the member's sysid is non-empty. One position, selectItem, is drawn with a visible
 * marker line and its own background color. Other rows hide the line but keep its space, and use a
 * second color. Rows reuse a CustomerTypeViewHolder stored as the view's tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.contacts.Member;

import java.util.List;

public class CustomerTypeAdapter extends ArrayAdapter<Member> {

	private Context mContext;

	private LayoutInflater mlayoutInflater;
	private int res;

	// 选中的item
	private int selectItem = -1;

	public CustomerTypeAdapter(Context context, int resource, List<Member> objects) {
		super(context, resource, objects);
		this.res = resource;
		mContext = context;

		mlayoutInflater = LayoutInflater.from(mContext);

	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CustomerTypeViewHolder holder;
		if (convertView == null) {
			holder = new CustomerTypeViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.label = (TextView) convertView.findViewById(2131232930);
			holder.type = (TextView) convertView.findViewById(2131232350);
			holder.greenLine = (ImageView) convertView.findViewById(2131232928);
			holder.nameLayout = (LinearLayout) convertView.findViewById(2131232929);
			convertView.setTag(holder);
		} else {

			holder = (CustomerTypeViewHolder) convertView.getTag();
		}
		Member item = getItem(position);
		if (item != null) {
			String name = item.getUser_name();
			// Only null is blanked here; an empty name is set as-is, which displays the same.
			if (name != null) {
				holder.label.setText(name);
			} else {
				holder.label.setText("");
			}

			String label = item.getSysid();
			if (TextUtils.isEmpty(label)) {
				holder.type.setVisibility(View.GONE);
			} else {

				holder.type.setVisibility(View.VISIBLE);

			}
		}

		if (position == selectItem) {
			holder.greenLine.setVisibility(View.VISIBLE);
			holder.nameLayout.setBackgroundColor(mContext.getResources().getColor(2131099767));
		} else {
			// INVISIBLE rather than GONE keeps the line's space, so the row's layout does not
			// shift when the selection moves.
			holder.greenLine.setVisibility(View.INVISIBLE);
			holder.nameLayout.setBackgroundColor(mContext.getResources().getColor(2131099652));
		}

		return convertView;
	}

	/**
	 * Stores the index without redrawing; rows update when getView next runs for them. The default
	 * -1 selects nothing.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
