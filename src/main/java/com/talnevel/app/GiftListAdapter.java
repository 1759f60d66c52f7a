/*
 * Adapter that reads activity.gifts live, so it always shows whatever that list holds. The loaders
 * change the list and then call notifyDataSetChanged. Each row shows the gift name, its points
 * cost and a third line that depends on the tab.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.GiftModel;

/**
 * 礼品列表, 显示 activity.gifts
 */
class GiftListAdapter extends BaseAdapter {
	final GiftListActivity activity;

	GiftListAdapter(GiftListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Count comes straight from the activity's list, so the list should change only on the UI
		// thread and be followed by notifyDataSetChanged.
		return activity.gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given; otherwise a new row is inflated with no
		// parent.
		View layout = convertView;
		if (layout == null) {
			layout = activity.getLayoutInflater().inflate(R.layout.gift_list_item, null);
		}
		// Position comes from the list view and is below getCount, so this get is in range.
		GiftModel model = activity.gifts.get(position);
		((TextView) layout.findViewById(R.id.gift_tv)).setText(model.getName());
		((TextView) layout.findViewById(R.id.gift_credit_tv)).setText(model.getNeedIntegral()
				+ "积分");
		// 已获取的礼品显示领取时间, 可抢的礼品显示剩余数量
		if (activity.tabMode == 1) {
			((TextView) layout.findViewById(R.id.gift_time_tv)).setText(model.getDrawTimeStr());
		} else {
			((TextView) layout.findViewById(R.id.gift_time_tv)).setText("剩余" + model.getGiftNum());
		}
		return layout;
	}
}
