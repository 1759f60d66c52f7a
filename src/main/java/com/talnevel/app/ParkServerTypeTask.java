/*
 * Loads the park service types for a user, a company and an office and installs them in the
 * activity's message list by building a fresh ServerTypeAdapter. The three execute arguments are
 * sent under the keys user_id, corp_id and office_id. A null result toasts a network error and a
 * code other than 1 toasts the server's message. A successful but empty list changes nothing,
 * leaving the previously set adapter in place.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseParkServerTypeModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ParkServerTypeTask extends
		AsyncTask<String, Void, ResponseParkServerTypeModel> {
	final CompanyMainActivity activity;

	ParkServerTypeTask(CompanyMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * params[0] to params[2] are the user, company and office ids. Returns null on
	 * NetWorkException, an empty body or malformed JSON.
	 */
	protected ResponseParkServerTypeModel requestParkServerTypes(
			String... params) {
		ResponseParkServerTypeModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("user_id", params[0]));
		pairs.add(new BasicNameValuePair("corp_id", params[1]));
		pairs.add(new BasicNameValuePair("office_id", params[2]));
		String url = "http://manage.example/busi/parkSerInit.action";
		String json = null;
		try {
			json = HttpUtil.sendHttpPostRequest(url, pairs, activity);
		} catch (NetWorkException e) {
			return model;
		}
		if (json == null) {
			return model;
		}
		Gson gson = new Gson();
		try {
			model = gson.fromJson(json, ResponseParkServerTypeModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return model;
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(ResponseParkServerTypeModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (result.getCode() == 1) {
				if (result.getSerInitList() != null
						&& result.getSerInitList().size() > 0) {
					// A new adapter is built on each success, and the activity field and the list
					// view are both updated so they refer to the same adapter.
					activity.messageAdapter = new ServerTypeAdapter(activity,
							result.getSerInitList());
					activity.messageList.setAdapter(activity.messageAdapter);
				}
			} else {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}

		}
		// Called after every branch, including the toast paths.
		super.onPostExecute(result);
	}

	@Override
	protected ResponseParkServerTypeModel doInBackground(String... params) {
		return this.requestParkServerTypes(params);
	}

}
