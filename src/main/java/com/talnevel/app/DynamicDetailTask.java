/*
 * Fetches a single dynamics post by id and writes it back into the activity's post list at a fixed
 * index, then notifies the adapter so the rows redraw. The delete tasks start it after a
 * successful change. Every failure is silent: network errors, empty bodies and malformed JSON all
 * yield null, which onPostExecute ignores.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.DynamicModel;
import com.talnevel.app.model.response.ResponseDynamicDetailModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DynamicDetailTask extends
		AsyncTask<String, Void, ResponseDynamicDetailModel> {
	final CompanyMainActivity activity;
	/**
	 * Index in activity.dynamicModels that gets replaced; List.set throws if the index is no
	 * longer within the list when the reply arrives.
	 */
	private int position;

	public DynamicDetailTask(CompanyMainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	protected ResponseDynamicDetailModel requestDynamicDetail(String... args) {
		ResponseDynamicDetailModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserId", args[0]));
		pairs.add(new BasicNameValuePair("appDynamicsId", args[1]));
		String url = "http://manage.example/busi/appGetDynamicsDetailByIdV2040.action";
		String result = null;
		try {
			result = HttpUtil.sendHttpPostRequest(url, pairs, activity);
		} catch (NetWorkException e) {
			return model;
		}
		if (result == null) {
			return model;
		}
		Gson gson = new Gson();
		// A JsonParseException becomes null, so bad JSON is handled like a network failure.
		try {
			model = gson.fromJson(result, ResponseDynamicDetailModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return model;
	}

	@Override
	protected void onPostExecute(ResponseDynamicDetailModel result) {
		if (result != null) {
			if (result.getCode() == 1) {
				// Only the first element of getDynamics() is used, and set replaces rather than
				// inserts, so the list length is unchanged.
				activity.dynamicModels.set(position, result
						.getDynamics().get(0));
				activity.dynamicAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected ResponseDynamicDetailModel doInBackground(String... params) {
		return this.requestDynamicDetail(params);
	}

}
