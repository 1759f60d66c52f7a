/*
 * Lists Member objects by user name and highlights at most one row, the one whose position equals
 * selectItem. getView reuses rows through a CrmSuborDinateViewHolder kept as the view's tag and
 * sets the name. It then shows the selected image with one text color for the selected row, and
 * hides the image with another color for every other row.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.contacts.Member;

import java.util.List;

public class CrmSuborDinateAdapter extends BaseAdapter {

	private List<Member> mMemberList;

	private Context mContext;

	private LayoutInflater mlayoutInflater;

	// 选中的item
	private int selectItem = -1;

	public CrmSuborDinateAdapter(Context context, List<Member> memberList) {
		this.mContext = context;
		this.mMemberList = memberList;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mMemberList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMemberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CrmSuborDinateViewHolder holder;
		if (convertView == null) {
			holder = new CrmSuborDinateViewHolder(this);
			convertView = mlayoutInflater.inflate(2130903462, null);
			holder.numperText = (TextView) convertView.findViewById(2131233195);
			holder.selectedImage = (ImageView) convertView.findViewById(2131233196);
			convertView.setTag(holder);
		} else {

			holder = (CrmSuborDinateViewHolder) convertView.getTag();
		}

		Member member = mMemberList.get(position);
		if (member != null) {
			String name = member.getUser_name();
			if (!TextUtils.isEmpty(name)) {
				holder.numperText.setText(name);
			} else {
				holder.numperText.setText("");
			}
		}

		// Both branches set visibility and color because a reused row may come from the previously
		// selected position.
		if (position == selectItem) {
			holder.selectedImage.setVisibility(View.VISIBLE);
			holder.numperText.setTextColor(mContext.getResources().getColor(2131099651));
		} else {
			holder.selectedImage.setVisibility(View.GONE);
			holder.numperText.setTextColor(mContext.getResources().getColor(2131099750));
		}

		return convertView;
	}

	/**
	 * Only stores the index; rows change when getView next runs for them, for example after
	 * notifyDataSetChanged. The default -1 matches no position, so nothing is highlighted until
	 * this is called.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
