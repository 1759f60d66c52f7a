/*
 * Fetches the county list for a city id in the background, parses the JSON with Gson, and on
 * success installs it in ChangeAreaActivity with a new AreaAdapter. A null result stands for a
 * network exception or an empty reply and shows a network-error toast; any other reply shows the
 * server's message.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseCountyModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改区域: 按城市ID取区县列表
 */
class AreaLoadTask extends AsyncTask<String, Void, ResponseCountyModel> {

	final ChangeAreaActivity activity;

	AreaLoadTask(ChangeAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseCountyModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Only params[0], the city id, is read.
		pairs.add(new BasicNameValuePair("county_cityId", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetCountyList.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseCountyModel.class);
	}

	@Override
	protected void onPostExecute(ResponseCountyModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1 && result.getCountyList() != null) {
			// The model is set before the adapter is built because AreaAdapter reads
			// activity.countyModel on every call.
			activity.countyModel = result;
			activity.areaAdapter = new AreaAdapter(activity);
			activity.areaListView.setAdapter(activity.areaAdapter);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
