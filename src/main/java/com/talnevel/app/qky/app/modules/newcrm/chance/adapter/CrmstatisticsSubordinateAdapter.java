/*
 * Lists subordinates with an avatar, name, chance amount, rate and elapsed days. The constructor
 * builds one disk-cached image loader under the external storage root and sets its placeholder
 * image, failure image, pixel format and size cap. getView asks that loader to load each user's
 * 160-pixel avatar URL into the row's rounded image view. If the URL is null, it shows the default
 * header image directly. Each text field is prefixed with a localized label and cleared when its
 * value is missing, so recycled rows show no stale data.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmChanceSub;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class CrmstatisticsSubordinateAdapter extends ArrayAdapter<CrmChanceSub> {
	private int res;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	/**
	 * Single image loader shared by all rows of this adapter. The constructor configures it once.
	 */
	private BitmapUtils mBitmapUtils = null;

	public CrmstatisticsSubordinateAdapter(Context context, int resource,
			List<CrmChanceSub> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		// The image cache path is the external storage root plus a fixed subfolder.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,
				Environment.getExternalStorageDirectory() + "/QiKeYun"
						+ "/ImageCache");
		// The same default header drawable is used while loading and after a failure, so a failed
		// avatar looks the same as one still loading.
		mBitmapUtils
				.configDefaultLoadingImage(R.drawable.icon_default_header_160);
		mBitmapUtils
				.configDefaultLoadFailedImage(R.drawable.icon_default_header_160);
		// RGB_565 uses two bytes per pixel instead of four and drops alpha. With the 160 by 160
		// cap, a decoded avatar takes roughly 51,200 bytes at most.
		mBitmapUtils
				.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = mLayoutInflater.inflate(res, null);
			viewHolder.mHeaderImage = (RoundAngleImageView) convertView
					.findViewById(R.id.crm_userhead);
			viewHolder.mUserName = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.mMoney = (TextView) convertView.findViewById(R.id.money);
			viewHolder.mRate = (TextView) convertView.findViewById(R.id.rate);
			viewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CrmChanceSub item = getItem(position);
		// A null item leaves the row's previous contents in place.
		if (item != null) {
			Member user = item.getUser();
			// A null URL skips the loader and sets the default image at once. A non-null URL goes
			// through the loader with a CustomBitmapLoadCallBack.
			if (user.getUserhead_160() != null) {
				mBitmapUtils.display(viewHolder.mHeaderImage,
						user.getUserhead_160(), new CustomBitmapLoadCallBack());
			} else {
				viewHolder.mHeaderImage
						.setImageResource(R.drawable.icon_default_header_160);
			}

			if (user.getUser_name() != null) {
				viewHolder.mUserName.setText(user.getUser_name());
			} else {
				viewHolder.mUserName.setText("");
			}

			// If formatting throws, the exception is swallowed and the amount label is cleared.
			try {
				String money = QkyCommonUtils.formatMoneyToNormal(item.getChancemoney());
				// The result is used only when it is not null. Otherwise the label is cleared, the
				// same as in the exception case.
				if (money != null) {
					viewHolder.mMoney.setText(mContext.getResources()
							.getString(R.string.sale_money)
							+ money);
				} else {
					viewHolder.mMoney.setText("");
				}
			} catch (Exception e) {
				viewHolder.mMoney.setText("");
			}
			
			if (item.getChancecount() != null) {
				// The count is shown as a percentage after the localized rate label. For example,
				// a count of 30 appears as the label followed by "30%".
				viewHolder.mRate.setText(mContext.getResources().getString(
						R.string.chance_rate)
						+ item.getChancecount() + "%");
			} else {
				viewHolder.mRate.setText("");
			}

			if (item.getDaynum() != null) {
				// The day count follows the localized label and is suffixed with 天. For example, 5
				// shows as the label followed by "5天".
				viewHolder.mTime.setText(mContext.getResources().getString(
						R.string.consume_time)
						+ item.getDaynum() + "天");
			} else {
				viewHolder.mTime.setText("");
			}
		}
		return convertView;
	}

	static class ViewHolder {
		final CrmstatisticsSubordinateAdapter adapter;
		RoundAngleImageView mHeaderImage;
		TextView mUserName;
		TextView mMoney;
		TextView mRate;
		TextView mTime;

		ViewHolder(CrmstatisticsSubordinateAdapter adapter) {
			super();
			this.adapter = adapter;
		}
	}
}
