/*
 * Adapts contacts into selectable rows with an avatar, a name and a checkbox image. One
 * AbImageLoader per adapter loads avatars from their URLs at no more than 160 by 160, with
 * placeholder images for loading, error and empty states. Rows are recycled through a ViewHolder
 * stored as the tag. Every field is reset on each bind, so a reused row shows only the current
 * contact.
 */
package com.talnevel.app.qky.app.modules.crm.chance.adapter;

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
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

/**
 * 描述：添加机会时联系人选择的Adapter
 * 
 * */

public class CrmchanceContactAdapter extends ArrayAdapter<CrmContact> {
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	private AbImageLoader mAbImageLoader = null;

	public CrmchanceContactAdapter(Context context, int resource,
			List<CrmContact> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
		
		//先实例化AbImageLoader
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.image_loading);
		mAbImageLoader.setErrorImage(R.drawable.image_error);
		mAbImageLoader.setEmptyImage(R.drawable.image_empty);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mlayoutInflater.inflate(res, null);
			holder = new ViewHolder();
			holder.avatar = (RoundAngleImageView) convertView
					.findViewById(R.id.mAvatar);
			holder.name = (TextView) convertView.findViewById(R.id.mName);
			holder.isSelect=(ImageView) convertView.findViewById(R.id.mIsSelect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CrmContact mCrmContact = getItem(position);

		if (mCrmContact != null) {
			if (!TextUtils.isEmpty(mCrmContact.getUsername())) {
				holder.name.setText(mCrmContact.getUsername());
			} else {
				holder.name.setText("");
			}
			// A contact without a head URL gets the default drawable explicitly, otherwise a
			// recycled row would still show the previous contact's photo.
			if (!TextUtils.isEmpty(mCrmContact.getHead_url())) {
				mAbImageLoader.display(holder.avatar, mCrmContact.getHead_url());
			} else {
				holder.avatar.setImageResource(R.drawable.contat_detial_bg_01);
			}
			// The checkbox reflects the selection flag on the contact object itself, so a change
			// in selection shows only when the row is bound again.
			if(mCrmContact.isSelect()){
				holder.isSelect.setImageResource(R.drawable.checkbox_checked);
			}else{
				holder.isSelect.setImageResource(R.drawable.checkbox_unchecked);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		RoundAngleImageView avatar;
		TextView name;// 姓名
		ImageView isSelect;//是否选中

	}

}
