/*
 * Binds CRM chances to selectable rows, each showing the chance name and a check icon for its
 * isselect flag. getView recycles rows through a ViewHolder stored in the view tag and rewrites
 * both views on every bind, so rows never show a previous chance's state.
 */
package com.talnevel.app.qky.app.modules.crm.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.CrmChance;

import java.util.List;

public class CrmContactChanceAdapter extends ArrayAdapter<CrmChance>
{

	private Context mContext;

	private LayoutInflater mlayoutInflater;

	// 布局ID
	private int res;

	private AbImageLoader mAbImageLoader;

	public CrmContactChanceAdapter (Context context, int textViewResourceId, List<CrmChance> objects)
	{
		super(context, textViewResourceId, objects);
		this.res = textViewResourceId;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.image_loading);
		mAbImageLoader.setErrorImage(R.drawable.image_error);
		mAbImageLoader.setEmptyImage(R.drawable.image_empty);
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A new row is inflated and its two views looked up once, then the holder is stored with
		// setTag; a recycled row reads the holder back with getTag.
		if (convertView == null)
		{
			convertView = mlayoutInflater.inflate(res, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.choice_chance_name_tv);
			holder.isSelect = (ImageView) convertView.findViewById(R.id.choice_chance_select_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		CrmChance item = getItem(position);

		if (item != null)
		{
			// An empty name is written as an empty string so a recycled row does not keep the
			// earlier chance's name.
			if (!TextUtils.isEmpty(item.getChancename()))
			{
				holder.name.setText(item.getChancename());
			}else
			{
				holder.name.setText("");
			}
			// A true isselect flag shows file_choose_press_icon and false shows
			// file_choose_normal_icon; both branches set the image so recycling cannot leave a
			// stale check.
			if (item.isIsselect())
			{
				holder.isSelect.setImageResource(R.drawable.file_choose_press_icon);
			}else
			{
				holder.isSelect.setImageResource(R.drawable.file_choose_normal_icon);
			}
		}
		
		return convertView;
	}

	private static class ViewHolder
	{
		TextView name;
		ImageView isSelect;
	}

}
