/*
 * Posts a city ID in the background and parses the county list with Gson. On the UI thread it then
 * stores the list on ViewGrabArea and installs a new ChooseAdapter with a GrabAreaItemListener. A
 * network error, an empty reply or a parse error gives null, and onPostExecute then returns
 * without changing the list. The same addAll flag builds the names and goes to the listener,
 * because it decides whether row indexes are shifted.
 */
package com.talnevel.app.main.view;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.R;
import com.talnevel.app.adapter.ChooseAdapter;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.CountyModel;
import com.talnevel.app.model.response.ResponseCountyModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 抢单区域面板的数据: 按城市ID取区县. addAll 为 true 时第一项为"不限".
 */
class GrabAreaLoadTask extends AsyncTask<String, Void, ResponseCountyModel> {

	final ViewGrabArea view;
	private final boolean addAll;

	GrabAreaLoadTask(ViewGrabArea view, boolean addAll) {
		this.view = view;
		this.addAll = addAll;
	}

	@Override
	protected ResponseCountyModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("county_cityId", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetCountyList.action", pairs,
					view.context);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseCountyModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseCountyModel result) {
		if (result == null) {
			return;
		}
		// Stored before the adapter is built, because GrabAreaItemListener reads countyModel to
		// turn a clicked row into a county.
		view.countyModel = result;
		List<String> names = new ArrayList<String>();
		if (addAll) {
			names.add("不限");
		}
		// If the reply has no list, an adapter is still installed, holding only "不限" or nothing.
		if (result.getCountyList() != null) {
			for (CountyModel county : result.getCountyList()) {
				names.add(county.getName());
			}
		}
		// A new adapter on each load, so no row starts selected even if selectedPosition on the
		// view still holds an earlier index.
		view.adapter = new ChooseAdapter(view.context, names.toArray(new String[0]),
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		view.adapter.setTextSize(17.0F);
		view.adapter.setItemListener(new GrabAreaItemListener(view, addAll));
		view.listView.setAdapter(view.adapter);
		super.onPostExecute(result);
	}
}
