/*
 * Shows TrajectoryList points as a vertical timeline of list rows, reusing recycled rows through a
 * SigninTrackViewHolder kept in the row tag. getView sets the top and bottom connectors from the
 * row's position. It then fills in the time cut from createtime and the address, and picks an icon
 * by type.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.sign.TrajectoryList;

import java.util.List;

public class SigninTrackAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mlayoutInflater;
	private List<TrajectoryList> list;

	public SigninTrackAdapter(Context context, List<TrajectoryList> list) {
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SigninTrackViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new SigninTrackViewHolder(this);
			// Inflated with no parent; the views are looked up once here and kept in the tag.
			convertView = mlayoutInflater.inflate(R.layout.qky_app_sign_track_item, null);
			mViewHolder.mViewTop = convertView
					.findViewById(R.id.signin_track_top);
			mViewHolder.mViewBottom = convertView
					.findViewById(R.id.signin_track_bottom);
			mViewHolder.mSinginImage = (ImageView) convertView
					.findViewById(R.id.signin_image);
			mViewHolder.mSigninTime = (TextView) convertView
					.findViewById(2131233461);
			mViewHolder.mSigninAddress = (TextView) convertView
					.findViewById(R.id.singin_address);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (SigninTrackViewHolder) convertView.getTag();
		}

		//第一条隐藏顶部连接线，最后一条隐藏底部连接线
		if (position == 0) {
			// The first row hides its top connector and the last row its bottom one; INVISIBLE
			// still takes layout space, unlike GONE. A one-item list runs only this first branch,
			// so its bottom connector stays visible.
			mViewHolder.mViewTop.setVisibility(View.INVISIBLE);
			mViewHolder.mViewBottom.setVisibility(View.VISIBLE);
		} else if (position == list.size() - 1) {
			mViewHolder.mViewTop.setVisibility(View.VISIBLE);
			mViewHolder.mViewBottom.setVisibility(View.INVISIBLE);
		} else {
			// Middle rows set both connectors explicitly because a recycled row keeps its previous
			// visibility.
			mViewHolder.mViewTop.setVisibility(View.VISIBLE);
			mViewHolder.mViewBottom.setVisibility(View.VISIBLE);
		}

		TrajectoryList mTrajectoryList = (TrajectoryList) getItem(position);
		if (null != mTrajectoryList) {
			String createTime = mTrajectoryList.getCreatetime();
			//时间
			if (!TextUtils.isEmpty(mTrajectoryList.getCreatetime())) {
				// Characters 11 to 15 give HH:mm from a value laid out as yyyy-MM-dd HH:mm:ss; a
				// string shorter than 16 characters makes substring throw.
				String mTime = createTime.substring(11, 16);
				mViewHolder.mSigninTime.setText(mTime);
			} else {
				// Empty text is set so a recycled row drops the previous point's time; the address
				// below is handled the same way.
				mViewHolder.mSigninTime.setText("");
			}
			//签到位置
			if (!TextUtils.isEmpty(mTrajectoryList.getAddress())) {
				mViewHolder.mSigninAddress.setText(mTrajectoryList.getAddress());
			} else {
				mViewHolder.mSigninAddress.setText("");
			}
			//轨迹样式
			mViewHolder.mSinginImage.setImageDrawable(null);
			// The icon was cleared just before, so an empty type, or one other than "1", "2" or
			// "3", leaves no icon rather than a recycled row's old one.
			if (!TextUtils.isEmpty(mTrajectoryList.getType())) {
				if ("1".equals(mTrajectoryList.getType())) {
					mViewHolder.mSinginImage
							.setImageResource(R.drawable.qky_app_singin_detail_on);
				} else if ("2".equals(mTrajectoryList.getType())) {
					mViewHolder.mSinginImage
							.setImageResource(R.drawable.qky_app_singin_detail_off);
				} else if ("3".equals(mTrajectoryList.getType())) {
					mViewHolder.mSinginImage
							.setImageResource(R.drawable.qky_app_singin_detail_update);
				}
			}
		}
		return convertView;
	}
}
