/*
 * Shows departments as rows with a name, an optional select box and a next-arrow icon, and keeps
 * at most one row chosen, for picking a parent department. The chosen position lives in
 * selectItem: the select box's click listener toggles it and redraws the list, and each getView
 * reads it to pick the box image. setAppear turns select mode on or off, and in select mode the
 * arrow depends on the item's hasson flag. setmDepartid names the department being edited, so that
 * department cannot be picked as its own parent.
 */
package com.talnevel.app.qky.app.modules.office.backstage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.model.department.BackDepartment;

import java.util.List;

public class BackDepartmentAdapter extends ArrayAdapter<BackDepartment> {

	Context mContext;
	private boolean isAppear = false;
	/**
	 * Position of the single chosen row, or -1 when nothing is chosen; choosing another row
	 * replaces it.
	 */
	int selectItem = -1;
	private boolean isDepart = false;
	/**
	 * Sysid of the department being edited; a row whose sysid equals this one is refused with a
	 * toast. Set to null, the check is skipped.
	 */
	String mDepartid = "-1";

	private LayoutInflater mLayoutInflater;

	private int res;

	public BackDepartmentAdapter(Context context, int resource, List<BackDepartment> list) {
		super(context, resource, list);

		this.mContext = context;
		this.res = resource;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Rows are recycled: a new row inflates the layout and caches its child views in a
		// ViewHolder set as the tag, and a reused row reads them back.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(res, null);

			holder.mSelectBox = (ImageView) convertView.findViewById(2131233208);
			holder.mDepartmentName = (TextView) convertView.findViewById(2131231030);
			holder.mIconNext = (ImageView) convertView.findViewById(2131233209);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isAppear) {
			holder.mSelectBox.setVisibility(View.VISIBLE);
		} else {
			holder.mSelectBox.setVisibility(View.GONE);
		}

		// Both branches set an image, so a recycled row never keeps another position's checked
		// look.
		if (position == selectItem) {
			holder.mSelectBox.setImageResource(2130838342);
		} else {
			holder.mSelectBox.setImageResource(2130838354);
		}
		final BackDepartment item = getItem(position);
		// The listener is rebuilt on each bind because it captures this row's position and item.
		holder.mSelectBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDepartid != null && mDepartid.equals(item.getSysid())) {
					AbToastUtil.showToast(mContext, "您不能选择自己做为自己的部门上级");
				} else {
					// A click on the chosen row clears the choice, and a click on any other row
					// moves it. For example, with selectItem at 2, clicking row 5 gives 5, and
					// clicking row 5 again gives -1.
					if (selectItem == position) {
						selectItem = -1;
					} else {
						selectItem = position;
					}
					// Redraws every visible row, so the row that was checked before also gets its
					// unchecked image.
					notifyDataSetInvalidated();
				}
			}
		});

		if (item != null) {
			String name = item.getDepartment_name();
			if (!TextUtils.isEmpty(name)) {
				holder.mDepartmentName.setText(name);
			} else {
				holder.mDepartmentName.setText("");
			}

			// In select mode the arrow shows only when hasson is exactly "1"; outside select mode
			// it shows on every row.
			if (isAppear) {
				String hasson = item.getHasson();
				if (!TextUtils.isEmpty(hasson)) {
					if ("1".equals(hasson)) {
						holder.mIconNext.setVisibility(View.VISIBLE);
					} else {
						holder.mIconNext.setVisibility(View.GONE);
					}
				} else {
					holder.mIconNext.setVisibility(View.GONE);
				}
			} else {
				holder.mIconNext.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView mSelectBox;
		TextView mDepartmentName;
		ImageView mIconNext;
	}

	public boolean isAppear() {
		return isAppear;
	}

	public void setAppear(boolean isAppear) {
		this.isAppear = isAppear;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public boolean isDepart() {
		return isDepart;
	}

	public void setDepart(boolean isDepart) {
		this.isDepart = isDepart;
	}

	public String getmDepartid() {
		return mDepartid;
	}

	public void setmDepartid(String mDepartid) {
		this.mDepartid = mDepartid;
	}
}
