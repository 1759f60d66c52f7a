/*
 * Lists house records with the same row layout as OfficeListAdapter: building name and address,
 * daily price, floor area and cover image. setData replaces the list and refreshes the view.
 * getView reuses recycled rows and fills every view each time. The price line always shows the
 * daily price, and there is no sale-price case.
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
import com.talnevel.app.model.HouseDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表(我的关注/拨打记录, 楼盘的更多房源)
 */
public class StarListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Empty until setData is called, so getCount returns 0 at first.
	 */
	private List<HouseDetailModel> items = new ArrayList<HouseDetailModel>();
	private BitmapUtils bitmapUtils;

	public StarListAdapter(Context context) {
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
	}

	public void setData(List<HouseDetailModel> items) {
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
			// Uses office_list_item, so the view IDs below must stay in step with that layout and
			// with OfficeListAdapter.
			layout = LayoutInflater.from(context).inflate(R.layout.office_list_item, null);
		}
		HouseDetailModel model = items.get(position);
		ImageView coverImage = (ImageView) layout.findViewById(R.id.imageview_hot_imageId);
		TextView nameView = (TextView) layout.findViewById(R.id.name_view);
		TextView addressView = (TextView) layout.findViewById(R.id.textview_house_detail_detaladdress_id);
		TextView priceView = (TextView) layout.findViewById(R.id.textview_house_detail_money_day_id);
		TextView areaView = (TextView) layout.findViewById(R.id.textview_house_detail_mianji_id);
		nameView.setText(model.getOfficeBuildName());
		addressView.setText(model.getOfficeBuildAddress());
		// For example, a day price of 4.5 shows as "4.5元/天/m²".
		priceView.setText(model.getDayPrice() + "元/天/m²");
		areaView.setText(model.getAcreage() + "m²");
		// A null or empty file name falls back to the bundled placeholder, which also replaces a
		// recycled row's old image.
		if (model.getCoverImg() != null && !"".equals(model.getCoverImg())) {
			bitmapUtils.display(coverImage, "http://manage.example/Upload/image/appListImg/"
					+ model.getCoverImg());
		} else {
			coverImage.setImageResource(R.drawable.list_defalut);
		}
		return layout;
	}
}
