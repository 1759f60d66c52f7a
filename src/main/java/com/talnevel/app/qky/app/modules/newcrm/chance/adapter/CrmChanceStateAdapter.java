/*
 * Shows ChanceStage names as a single-choice list and marks the row at the stored selection index
 * with a check image. The selection is a plain position set through setSelectItem. getView reads
 * it on each call, so the caller must refresh the list after changing it.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;

import java.util.List;

public class CrmChanceStateAdapter extends ArrayAdapter<ChanceStage> {
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;

	/**
	 * The value -1 means no row is marked, because no position equals it.
	 */
	private int selectItem = -1;

	public CrmChanceStateAdapter(Context context, int resource,
			List<ChanceStage> objects) {
		super(context, resource, objects);
		this.res = resource;
		this.mContext = context;
		this.mlayoutInflater = LayoutInflater.from(mContext);
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.textLabel = (TextView) convertView
					.findViewById(R.id.label);
			holder.selectedView = (ImageView) convertView
					.findViewById(R.id.support_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChanceStage stage = getItem(position);
		// The label is set on every call, so a recycled row always shows the stage at its current
		// position.
		holder.textLabel.setText(stage.getChancestate());
		if (position == selectItem) {
			holder.selectedView.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the mark's space for rows that are not selected. Resetting visibility
			// on every call stops a recycled row from keeping an old mark.
			holder.selectedView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setSelectItem(int index) {
		this.selectItem = index;
	}

	static class ViewHolder {
		final CrmChanceStateAdapter adapter;
		TextView textLabel;
		ImageView selectedView;

		ViewHolder(CrmChanceStateAdapter adapter) {
			super();
			this.adapter = adapter;
		}
	}
}
