/*
 * Loads buildings near a map point and turns them into markers on MainActivity. The background
 * step posts longitude, latitude, area ID and city ID, then parses the JSON reply. A network
 * exception, a null body and malformed JSON all become a null result, which the UI step shows as a
 * network error toast. A reply with code 1 hands its building list to addMapMarkers, and any other
 * code shows the server's message.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseOfficeBuildListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 地图模式: 取地图中心附近的楼盘并标在地图上. 参数顺序: 经度, 纬度, 区域ID, 城市ID
 */
class MapOfficeTask extends AsyncTask<String, Void, ResponseOfficeBuildListModel> {

	final MainActivity activity;

	MapOfficeTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseOfficeBuildListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Params are read by position, so every caller must pass four values or this throws.
		// MapStatusChangeListener passes null for area and city.
		pairs.add(new BasicNameValuePair("officeBuild_longitude", params[0]));
		pairs.add(new BasicNameValuePair("officeBuild_latitude", params[1]));
		pairs.add(new BasicNameValuePair("officeBuild_areaId", params[2]));
		pairs.add(new BasicNameValuePair("officeBuild_cityId", params[3]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetMapOfficeBuildList.action",
					pairs, activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseOfficeBuildListModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseOfficeBuildListModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// A successful reply without a list adds no markers and shows no toast.
			if (result.getOfficeBuildList() != null) {
				activity.addMapMarkers(result.getOfficeBuildList());
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
