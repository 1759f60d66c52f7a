/*
 * Opens a detail screen for the tapped gift, and the target depends on the activity's current tab.
 * Tab mode 1 opens GiftItemActivity with the claim details (time, points, contact). Any other mode
 * opens GiftActivity with the data needed to redeem the gift.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.GiftModel;

/**
 * 礼品点击: 已获取的礼品看领取详情, 可抢的礼品进入兑换页
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
	final GiftListActivity activity;

	GiftItemClickListener(GiftListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the number of loaded gifts, such as a footer row, are ignored, so
		// the get below stays in range.
		if (position >= activity.gifts.size()) {
			return;
		}
		GiftModel gift = activity.gifts.get(position);
		Intent intent;
		if (activity.tabMode == 1) {
			intent = new Intent(activity, GiftItemActivity.class);
			intent.putExtra("gift_name", gift.getName());
			intent.putExtra("gift_time", gift.getDrawTimeStr());
			intent.putExtra("gift_integral", gift.getNeedIntegral());
			intent.putExtra("gift_linkMan", gift.getLinkMan());
			intent.putExtra("gift_linkPhone", gift.getLinkPhone());
		} else {
			// Only this branch passes the gift id and the remaining count.
			intent = new Intent(activity, GiftActivity.class);
			intent.putExtra("gift_id", gift.getId());
			intent.putExtra("gift_name", gift.getName());
			intent.putExtra("gift_num", gift.getGiftNum());
			intent.putExtra("gift_integral", gift.getNeedIntegral());
		}
		activity.startActivity(intent);
	}
}
