/*
 * Shows a list of strings as rows and highlights the label whose index equals the stored
 * selection. getView reuses recycled rows through a holder kept in the view tag and restyles every
 * row it binds, so a value set with setSelectItem appears only when the list redraws its rows.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;

import java.util.List;

public class RightPopwindowAdapter extends ArrayAdapter<String>
{

	private int res;
	private LayoutInflater mlayoutInflater;
	private Context mContext;
	/**
	 * Index of the highlighted row; -1 matches no position, so nothing is highlighted until a
	 * caller sets one.
	 */
	private int selectItem = -1;

	public RightPopwindowAdapter(Context context, int resourceId,
			List<String> dates)
	{
		super(context, resourceId, dates);
		res = resourceId;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	public int getSelectItem()
	{
		return selectItem;
	}

	public void setSelectItem(int selectItem)
	{
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RightPopwindowAdapterViewHolder holder = null;
		// A row is inflated and its label looked up only when no recycled view is offered.
		if (convertView == null)
		{
			holder = new RightPopwindowAdapterViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RightPopwindowAdapterViewHolder) convertView.getTag();
		}

		String item = getItem(position);
		holder.label.setText(item);
		if (position == selectItem)
		{
			holder.label.setTextColor(mContext.getResources().getColor(R.color.title_blue));
			holder.label.setBackgroundResource(R.drawable.icon_store_tab_check);
		}
		else
		{
			// Color and background are both reset because a recycled row may still carry the
			// highlight from an earlier position.
			holder.label.setTextColor(mContext.getResources().getColor(R.color.font_gray3));
			holder.label.setBackgroundDrawable(null);
		}
		return convertView;
	}
}
