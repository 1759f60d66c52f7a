/*
 * Lists editable chance stages, each with its name, its rate followed by a percent sign, and edit
 * and delete controls. Rows whose rate is "0", "100" or empty hide both controls, and the row at
 * position 0 never shows delete. Clicks are forwarded by position to an OnProcessListener
 * registered through setProcessListener. If no listener is registered, clicks do nothing.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;

import java.util.List;

public class ChanceStateSetAdapter extends ArrayAdapter<ChanceStage> {
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	/**
	 * Listener for row clicks. It may be null.
	 */
	OnProcessListener mProcessListener;

	public ChanceStateSetAdapter(Context context, int resource,
			List<ChanceStage> objects) {
		super(context, resource, objects);
		this.res = resource;
		this.mContext = context;
		this.mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.statename = (TextView) convertView
					.findViewById(R.id.statename);
			holder.staterate = (TextView) convertView
					.findViewById(R.id.staterate);
			holder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.iv_deleteLayout);
			holder.editLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_editLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChanceStage chanceStage = getItem(position);
		String state = chanceStage.getChancestate();
		// Null or empty state and rate become "", so a recycled row's old text is always
		// overwritten.
		if (TextUtils.isEmpty(state)) {
			state = "";
		}
		holder.statename.setText(state);

		String rate = chanceStage.getChancerate();
		if (TextUtils.isEmpty(rate)) {
			rate = "";
		}
		// An empty or null rate shows just "%".
		holder.staterate.setText(rate + "%");

		// Example: a rate of "0", "100" or "" hides both controls. A rate of "50" at position 0
		// shows only edit, and at position 3 it shows edit and delete.
		if (("0".equals(rate) || "100".equals(rate)) || TextUtils.isEmpty(rate)) {
			// INVISIBLE rather than GONE keeps the space the controls take in the row.
			holder.deleteLayout.setVisibility(View.INVISIBLE);
			holder.editLayout.setVisibility(View.INVISIBLE);
		} else {
			if (position == 0) {
				holder.deleteLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.deleteLayout.setVisibility(View.VISIBLE);
			}
			holder.editLayout.setVisibility(View.VISIBLE);
		}

		// Click handlers are replaced on every call. A recycled row therefore reports the position
		// it was bound to last, which is why position is captured as final.
		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener set after the rows are
				// drawn still receives clicks.
				if (mProcessListener != null) {
					mProcessListener.onDeleteClick(position);
				}
			}
		});

		holder.editLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mProcessListener != null) {
					mProcessListener.onEditClick(position);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		final ChanceStateSetAdapter adapter;
		TextView statename;
		TextView staterate;
		LinearLayout editLayout;
		LinearLayout deleteLayout;

		ViewHolder(ChanceStateSetAdapter adapter) {
			super();
			this.adapter = adapter;
		}
	}

	public void setProcessListener(OnProcessListener mProcessListener) {
		this.mProcessListener = mProcessListener;
	}

	public interface OnProcessListener {
		void onDeleteClick(int position);

		void onEditClick(int position);
	}
}
