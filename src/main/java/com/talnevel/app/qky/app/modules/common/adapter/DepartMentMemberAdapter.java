/*
 * Binds members to rows showing a name, a role name and an avatar. Views are cached in a
 * DepartMentMemberViewHolder tag on first inflation. Avatars load through AbImageLoader, and the
 * same placeholder image is used while loading, on error, when the address is empty, and when a
 * member has no address.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class DepartMentMemberAdapter extends ArrayAdapter<Member> {

	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	private AbImageLoader mAbImageLoader = null;

	public DepartMentMemberAdapter(Context context, int resource,
			List<Member> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
		
		// Avatars are capped at 160 by 160. All three placeholder states share one image, so a
		// failed load looks the same as a member without a head image.
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(2130838263);
		mAbImageLoader.setErrorImage(2130838263);
		mAbImageLoader.setEmptyImage(2130838263);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartMentMemberViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new DepartMentMemberViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			mViewHolder.name = (TextView) convertView.findViewById(2131231135);
			mViewHolder.post = (TextView) convertView.findViewById(2131231136);
			mViewHolder.header = (RoundAngleImageView) convertView.findViewById(2131231861);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (DepartMentMemberViewHolder) convertView.getTag();
		}
		
		Member member;
		member = getItem(position);
		if(member != null){
			// Null name or role values are replaced with "" so a recycled row does not keep the
			// previous member's text.
			if(member.getUser_name() != null){
				mViewHolder.name.setText(member.getUser_name());
			} else {
				mViewHolder.name.setText("");
			}
			
			if(member.getDepart_rolename() != null){
				mViewHolder.post.setText(member.getDepart_rolename());
			} else {
				mViewHolder.post.setText("");
			}
			
			//设置头像
			if(!TextUtils.isEmpty(member.getUserhead_160())){
				mAbImageLoader.display(mViewHolder.header, member.getUserhead_160());
			} else {
				mViewHolder.header.setImageResource(2130838263);
			}
		}
		return convertView;
	}
}
