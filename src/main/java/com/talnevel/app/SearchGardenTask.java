/*
 * Searches parks by a name keyword and loads the matches into the activity's adapter. The keyword
 * is the first execute argument, and a successful response replaces the adapter's list rather than
 * adding to it.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseGardenListModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按关键字搜索园区
 */
class SearchGardenTask extends AsyncTask<String, Void, ResponseGardenListModel> {

	final CompanyGardenChoose activity;

	SearchGardenTask(CompanyGardenChoose activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseGardenListModel doInBackground(String... params) {
		ResponseGardenListModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("buildName", params[0]));
		// The multi-catch below swallows both NetWorkException and JsonParseException, leaving
		// model null so onPostExecute shows the network toast.
		try {
			String returnStr = HttpUtil.sendHttpPostRequest("http://manage.example/busi/getNameLikeBuildList.action", pairs, activity);
			// Returning the still-null model sends a missing body down the same failure path.
			if (returnStr == null) {
				return model;
			}
			model = new Gson().fromJson(returnStr, ResponseGardenListModel.class);
		} catch (NetWorkException | JsonParseException e) {
		}
		return model;
	}

	@Override
	protected void onPostExecute(ResponseGardenListModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// The list is cleared even when buildList is null, so a successful empty reply empties
			// the view and triggers the not-found toast below.
			activity.adapter.gardens.clear();
			if (result.getBuildList() != null) {
				activity.adapter.gardens.addAll(result.getBuildList());
			}
			activity.adapter.notifyDataSetChanged();
			if (activity.adapter.gardens.isEmpty()) {
				Toast.makeText(activity, "没有找到相关园区", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
