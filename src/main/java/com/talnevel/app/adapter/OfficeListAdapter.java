/*
 * Shows building records as list rows with name, address, price, floor area and a cover image.
 * setData swaps in a new list and refreshes the view. getView inflates the row layout only when no
 * recycled view is offered, and it fills every field each time so a reused row keeps no old text
 * or image. Cover images are loaded with xUtils BitmapUtils from a fixed upload path plus the
 * record's file name.
 */
package com.talnevel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.talnevel.app.R;
import com.talnevel.app.model.OfficeBuildModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘列表(首页选址列表和搜索结果)
 */
public class OfficeListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so the list can be shown before the first setData, with getCount returning 0.
	 */
	private List<OfficeBuildModel> items = new ArrayList<OfficeBuildModel>();
	private BitmapUtils bitmapUtils;

	public OfficeListAdapter(Context context) {
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * Keeps the caller's list object itself. It must not be null, because getCount calls size on
	 * it.
	 */
	public void setData(List<OfficeBuildModel> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (layout == null) {
			layout = LayoutInflater.from(context).inflate(R.layout.office_list_item, null);
		}
		OfficeBuildModel model = items.get(position);
		ImageView coverImage = (ImageView) layout.findViewById(R.id.imageview_hot_imageId);
		TextView nameView = (TextView) layout.findViewById(R.id.name_view);
		TextView addressView = (TextView) layout.findViewById(R.id.textview_house_detail_detaladdress_id);
		TextView priceView = (TextView) layout.findViewById(R.id.textview_house_detail_money_day_id);
		TextView areaView = (TextView) layout.findViewById(R.id.textview_house_detail_mianji_id);
		nameView.setText(model.getName());
		addressView.setText(model.getAddress());
		// A nonzero sale price is shown per square metre. Otherwise the getStartMonthPrice value
		// is shown with the per-day unit, e.g. a sale price of 0 and 3.5 gives "3.5元/天/m²".
		if (model.getSellPrice() != 0.0f) {
			priceView.setText(model.getSellPrice() + "元/m²");
		} else {
			priceView.setText(model.getStartMonthPrice() + "元/天/m²");
		}
		areaView.setText(model.getAcreage() + "m²");
		if (model.getCoverImg() != null && !"".equals(model.getCoverImg())) {
			bitmapUtils.display(coverImage, "http://manage.example/Upload/image/appListImg/"
					+ model.getCoverImg());
		} else {
			// Set on purpose so a recycled row does not keep the previous record's image.
			coverImage.setImageResource(R.drawable.list_defalut);
		}
		return layout;
	}
}
