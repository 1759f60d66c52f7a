/*
 * Builds rows for service types. Each row shows the type's name, a count of in-progress entries
 * with the number colored, and an icon chosen by signCode. Every row gets two listeners carrying
 * its index: one on the whole item, handled by ServerTypeClickListener, and one on the count area,
 * handled by ServerTypeListClickListener.
 */
package com.talnevel.app;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.model.ParkServerTypeModel;

import java.util.List;

class ServerTypeAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list as given; its size sets the row count and its order sets the row
	 * order.
	 */
	List<ParkServerTypeModel> items = null;
	final CompanyMainActivity activity;

	public ServerTypeAdapter(CompanyMainActivity companyMainActivity,
			List list) {
		this.activity = companyMainActivity;
		this.items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.apply_house_name_item, null);
		}
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.apply_item);
		ImageView img = (ImageView) view.findViewById(R.id.apply_item_img);
		TextView text = (TextView) view.findViewById(R.id.apply_item_text);
		LinearLayout layoutList = (LinearLayout) view
				.findViewById(R.id.apply_item_list);
		TextView list = (TextView) view.findViewById(R.id.apply_item_text_list);
		text.setText(items.get(i).getName());
		// Html.fromHtml renders the font tag, so only the number is colored; for example, num 3
		// shows a colored 3 followed by the fixed text.
		list.setText(Html.fromHtml("<font color='#faab57'>"+items.get(i).getNum()+"</font>"+
				"条正在进行"));
		// signCode 1 shows the repair icon with the count, 4 the car icon with the count, and 5
		// the bx icon with the count hidden. Any other code clears the icon and shows the count.
		if (items.get(i).getSignCode() == 1) {
			img.setBackgroundResource(R.drawable.pc_repaire_icon);
			list.setVisibility(View.VISIBLE);
		} else if (items.get(i).getSignCode() == 4) {
			list.setVisibility(View.VISIBLE);
			img.setBackgroundResource(R.drawable.pc_car_icon);
		} else if (items.get(i).getSignCode() == 5) {
			list.setVisibility(View.GONE);
			img.setBackgroundResource(R.drawable.pc_bx_icon);
		} else {
			list.setVisibility(View.VISIBLE);
			// Resource 0 removes any background left from a recycled row.
			img.setBackgroundResource(0);
		}
		layout.setOnClickListener(new ServerTypeClickListener(this, i));
		layoutList.setOnClickListener(new ServerTypeListClickListener(this, i));
		return view;
	}
}
