/*
 * Handles the nearby-places reply requested on each location fix. Status "1" shows the server
 * message. Status "0" parses "result" into the activity's mMapResult and adds one row for the
 * position itself, titled with the recommended formatted address or else the plain address. It
 * then appends the returned POIs, selects row 0, and geocodes the recommended address in the
 * result's city so onGetGeoCodeResult repositions the marker. Failures are only logged.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.talnevel.app.qky.app.model.sign.MapResult;
import com.talnevel.app.qky.app.model.sign.Pois;

import java.util.List;

class GetMapResult extends AbStringHttpResponseListener {

	final FootPrintActivity activity;
	
	GetMapResult(FootPrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbLogUtil.e(FootPrintActivity.TAG, "statusCode = " + statusCode);
		AbLogUtil.e(FootPrintActivity.TAG, "content = " + content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject mObject = JSON.parseObject(content);
		// A null parse gives nothing to show, so the method returns without touching the list.
		if (mObject == null) {
			return;
		}
		if ("1".equals(mObject.getString("status"))) {
			AbToastUtil.showToast(activity.mContext, mObject.getString("msg"));
		} else if ("0".equals(mObject.getString("status"))) {
			activity.mMapResult = JSON
					.parseObject(mObject.getString("result"),
							MapResult.class);
			if (activity.mMapResult != null) {
				Pois p = new Pois();
				p.setAddress(activity.mMapResult.getAddress());
				p.setLocation(activity.mMapResult.getLocation());
				if (activity.mMapResult.getFormatted_addresses() != null) {
					String address = activity.mMapResult.getFormatted_addresses()
							.getRecommend();
					p.setTitle(address);
					if (activity.mMapResult.getAddress_component() != null) {
						String city = activity.mMapResult.getAddress_component()
								.getCity();
						activity.mSearch.geocode(new GeoCodeOption().city(city)
								.address(address));
					}
				} else {
					p.setTitle(activity.mMapResult.getAddress());
				}
				// The self-position entry is added before the POIs so it becomes row 0, which
				// setSelectItem(0) highlights.
				activity.list.add(p);
				List<Pois> multiArray = activity.mMapResult.getPois();
				activity.list.addAll(multiArray);
				activity.mMapResuleAdapter.setSelectItem(0);
			}
			// Sits outside the null check, so the adapter refreshes even when "result" did not
			// parse.
			activity.mMapResuleAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFinish() {

	}

}
