/*
 * Fetches the listings of one building in the background and shows them in
 * HouseDetailListActivity. doInBackground posts the building id as officeBuild_id and parses the
 * reply with Gson; a NetWorkException or a null reply yields null. onPostExecute runs on the UI
 * thread and dismisses the activity's progress dialog. It then shows a network toast for null,
 * replaces the activity's houses with the returned list for code 1, or toasts the server message
 * otherwise.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseUserStarModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 楼盘的房源列表. 参数为楼盘ID
 */
class HouseListLoadTask extends AsyncTask<String, Void, ResponseUserStarModel> {

	final HouseDetailListActivity activity;

	HouseListLoadTask(HouseDetailListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseUserStarModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("officeBuild_id", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetHourSourceList.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseUserStarModel.class);
	}

	@Override
	protected void onPostExecute(ResponseUserStarModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// Clearing before adding makes each successful load replace the list rather than
			// append to it; a null list leaves houses empty.
			activity.houses.clear();
			if (result.getHourSourceList() != null) {
				activity.houses.addAll(result.getHourSourceList());
			}
			activity.adapter.setData(activity.houses);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
