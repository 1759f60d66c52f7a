/*
 * Posts a click action on one dynamic from the detail screen, then reloads that dynamic.
 * doInBackground sends four ids and parses the reply with Gson. onPostExecute runs on the UI
 * thread and marks the activity's data as changed. If the server code is 1 it starts
 * DynamicDetailTask2 to refresh the detail views; otherwise it shows a toast.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DynamicClickTask2 extends AsyncTask<String, Void, ResponseBaseModel> {

	final CompanyRingDynamicDetailActivity activity;

	DynamicClickTask2(CompanyRingDynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		// Stays null when the request fails or returns no body, and onPostExecute reports that as
		// a network error.
		ResponseBaseModel object = null;

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// Parameter order matters: params[0] is the dynamic id, params[1] goes to appCreId,
		// params[2] to appUserId and params[3] to appOfficeBuildId. Fewer than four strings throws
		// ArrayIndexOutOfBoundsException.
		postParams.add(new BasicNameValuePair("appDynamicsId", params[0]));
		postParams.add(new BasicNameValuePair("appUserId", params[2]));
		postParams.add(new BasicNameValuePair("appCreId", params[1]));
		postParams.add(new BasicNameValuePair("appOfficeBuildId", params[3]));

		String response;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://backend.example/busi/appClickV2040.action",
					postParams, activity);
			if (response == null)
				return object;
			Gson gson = new Gson();
			object = gson.fromJson(response, ResponseBaseModel.class);
		} catch (NetWorkException e) {
			return object;
		}

		return object;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		// Set before the result is checked, so even a failed click flags the activity's data as
		// changed.
		activity.dataChanged = true;
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// Reloads with the stored user id (-1 if none is saved) and the current dynamic id, in
			// the order DynamicDetailTask2 expects: user id first.
			new DynamicDetailTask2(activity).execute(
					activity.sharedPrefs.getInt("share_p_id", -1) + "",
					activity.dynamicId + "");
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
