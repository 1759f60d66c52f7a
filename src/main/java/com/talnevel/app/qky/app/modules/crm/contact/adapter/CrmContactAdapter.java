/*
 * Binds CRM contacts to list rows showing name, duty, company and avatar, plus a button that opens
 * the phone dialer. getView reuses inflated rows through a ViewHolder kept in the view tag. It
 * refills every field on each bind and attaches a new click listener bound to that row's contact.
 */
package com.talnevel.app.qky.app.modules.crm.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class CrmContactAdapter extends ArrayAdapter<CrmContact>
{

	Context mContext;

	private LayoutInflater mlayoutInflater;

	// 布局ID
	private int res;

	private AbImageLoader mAbImageLoader;

	public CrmContactAdapter (Context context, int textViewResourceId, List<CrmContact> objects)
	{
		// The layout id passed as textViewResourceId is kept in res and inflated for each new row,
		// so that layout must contain all five view ids looked up in getView.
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
		// Only a new row is inflated and searched with findViewById; a recycled row gets its
		// holder back through getTag, so setTag must run before the row is returned.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mlayoutInflater.inflate(res, null);
			holder.contactName = (TextView) convertView.findViewById(R.id.item_contact_name_tv);
			holder.post = (TextView) convertView.findViewById(R.id.item_contact_post_tv);
			holder.company = (TextView) convertView.findViewById(R.id.item_contact_company_tv);
			holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.item_contact_iv);
			holder.callImage = (ImageView) convertView.findViewById(R.id.item_contact_call_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final CrmContact item = getItem(position);
		if (item != null)
		{
			// A blank field is set to an empty string rather than skipped, because a recycled row
			// would otherwise keep the previous contact's text; a blank avatar URL falls back to
			// default_avatar for the same reason.
			if (!TextUtils.isEmpty(item.getUsername()))
			{
				holder.contactName.setText(item.getUsername());
			}else
			{
				holder.contactName.setText("");
			}
			if (!TextUtils.isEmpty(item.getComduty()))
			{
				holder.post.setText(item.getComduty());
			}else
			{
				holder.post.setText("");
			}
			if (!TextUtils.isEmpty(item.getCompanyname()))
			{
				holder.company.setText(item.getCompanyname());
			}else
			{
				holder.company.setText("");
			}
			if (!TextUtils.isEmpty(item.getHead_url_h100w100()))
			{
				mAbImageLoader.display(holder.avatar, item.getHead_url_h100w100());
			}else
			{
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
		}
		// The listener is replaced on every bind, so the button always dials the contact now shown
		// rather than the row's earlier one.
		holder.callImage.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick (View arg0)
			{
				String telephone = "";
				if (item != null)
				{
					// Mobile is preferred and telephone is the fallback; if both are empty, or
					// item is null, a toast reports the empty number instead of dialling.
					if (!TextUtils.isEmpty(item.getMobile()))
					{
						telephone = item.getMobile();
					}else
					{
						telephone = item.getTelephone();
					}
				}
				if (TextUtils.isEmpty(telephone))
				{
					AbToastUtil.showToast(mContext, "该联系人电话号码为空");
				}else
				{
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to press call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ telephone));
		            mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder
	{
		TextView contactName;
		TextView post;
		TextView company;
		RoundAngleImageView avatar;
		ImageView callImage;
	}
}
