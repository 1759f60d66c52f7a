/*
 * Loads the user's recommendations and splits them by type into the activity's agentItems and
 * developerItems lists. It shows developers first by copying them into shown and installing a new
 * adapter over it. Failures show a toast and leave all three lists untouched.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.TuijianModel;
import com.talnevel.app.model.response.ResponseTuijianModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的推荐: 按类型分成开发商("0")和代理商("1")两组, 先显示开发商
 */
class TuijianListLoadTask extends AsyncTask<String, Void, ResponseTuijianModel> {

	final TuijianListActivity activity;

	TuijianListLoadTask(TuijianListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseTuijianModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetDevAgentList.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseTuijianModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseTuijianModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if ("1".equals(result.getCode())) {
			// The code is compared as the string 1 here, and both lists are cleared before
			// refilling, so reloading never duplicates entries.
			activity.developerItems.clear();
			activity.agentItems.clear();
			if (result.getDevAgentList() != null) {
				for (TuijianModel model : result.getDevAgentList()) {
					// Type 1 goes to agents; any other value, including null or 0, goes to
					// developers, and server order is kept within each list.
					if ("1".equals(model.getType())) {
						activity.agentItems.add(model);
					} else {
						activity.developerItems.add(model);
					}
				}
			}
			activity.shown.clear();
			// Each load sets a fresh adapter that wraps shown rather than developerItems.
			activity.shown.addAll(activity.developerItems);
			activity.list.setAdapter(new TuijianListAdapter(activity, activity.shown));
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
