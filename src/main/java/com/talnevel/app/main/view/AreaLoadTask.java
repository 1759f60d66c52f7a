/*
 * Fetches one level of the area panel's data in the background, then builds the matching
 * ChooseAdapter on the UI thread. With blocks false it posts a city ID, stores the county reply on
 * ViewArea and fills the left list. With blocks true it posts a county ID, stores the block reply
 * and fills the right list. A network error, an empty reply or a parse error gives null and leaves
 * the panel unchanged. Each list starts with a fixed row, which is why AreaItemListener subtracts
 * one from row indexes.
 */
package com.talnevel.app.main.view;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.R;
import com.talnevel.app.adapter.ChooseAdapter;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.BlockListModel;
import com.talnevel.app.model.CountyModel;
import com.talnevel.app.model.response.ResponseBlockListModel;
import com.talnevel.app.model.response.ResponseCountyModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 区域面板的数据: blocks 为 false 时按城市ID取区县, 填左边的列表(第一项为"附近");
 * 为 true 时按区县ID取商圈, 填右边的列表(第一项为"不限").
 */
class AreaLoadTask extends AsyncTask<String, Void, Object> {

	final ViewArea view;
	private final boolean blocks;

	AreaLoadTask(ViewArea view, boolean blocks) {
		this.view = view;
		this.blocks = blocks;
	}

	@Override
	protected Object doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String url;
		// The field name and endpoint must match the mode, because onPostExecute casts the result
		// using the same flag.
		if (blocks) {
			pairs.add(new BasicNameValuePair("block_countyId", params[0]));
			url = "http://manage.service.example/busi/appGetBlockList.action";
		} else {
			pairs.add(new BasicNameValuePair("county_cityId", params[0]));
			url = "http://manage.service.example/busi/appGetCountyList.action";
		}
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(url, pairs, view.context);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			// The reply is parsed into the model type for the current mode, so the cast in
			// onPostExecute matches it.
			if (blocks) {
				return new Gson().fromJson(response, ResponseBlockListModel.class);
			}
			return new Gson().fromJson(response, ResponseCountyModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result == null) {
			return;
		}
		if (blocks) {
			view.blockListModel = (ResponseBlockListModel) result;
			List<String> names = new ArrayList<String>();
			names.add("不限");
			// If the reply has no list, the adapter still gets one row holding only the fixed
			// entry.
			if (view.blockListModel.getBlockList() != null) {
				for (BlockListModel block : view.blockListModel.getBlockList()) {
					names.add(block.getName());
				}
			}
			// A new adapter is built on each load, so no row starts selected.
			view.subAdapter = new ChooseAdapter(view.context, names.toArray(new String[0]),
					R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
			view.subAdapter.setTextSize(17.0F);
			view.subAdapter.setItemListener(new AreaItemListener(view, true));
			view.subListView.setAdapter(view.subAdapter);
		} else {
			view.countyModel = (ResponseCountyModel) result;
			List<String> names = new ArrayList<String>();
			names.add("附近");
			if (view.countyModel.getCountyList() != null) {
				for (CountyModel county : view.countyModel.getCountyList()) {
					names.add(county.getName());
				}
			}
			view.areaAdapter = new ChooseAdapter(view.context, names.toArray(new String[0]),
					R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
			view.areaAdapter.setTextSize(17.0F);
			view.areaAdapter.setItemListener(new AreaItemListener(view, false));
			view.listView.setAdapter(view.areaAdapter);
			// Clears the right list, because its blocks belonged to the county list that was just
			// replaced.
			view.subListView.setAdapter(null);
		}
		super.onPostExecute(result);
	}
}
