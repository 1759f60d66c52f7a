/*
 * Asks the server how many messages a user has for an office and switches the activity's message
 * button background: the new-message icon when the count is non-zero, the plain icon otherwise.
 * Null results, parse failures and codes other than 1 all set the plain icon, so each outcome sets
 * the background.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseNoRedModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class MessageCountTask extends AsyncTask<String, Void, ResponseNoRedModel> {
	final CompanyMainActivity activity;

	MessageCountTask(CompanyMainActivity wobActivity) {
		this.activity = wobActivity;
	}

	/**
	 * args[0] is the user id and args[1] the office id; returns null on a network error, an empty
	 * body or malformed JSON.
	 */
	protected ResponseNoRedModel requestMessageCount(String... args) {
		ResponseNoRedModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserId", args[0]));
		pairs.add(new BasicNameValuePair("appOfficeId", args[1]));
		String url = "http://manage.example/busi/appGetMessageCount.action";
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
		try {
			model = gson.fromJson(result, ResponseNoRedModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return model;
	}

	@Override
	protected void onPostExecute(ResponseNoRedModel result) {
		if (result == null) {
			activity.messageButton
					.setBackgroundResource(R.drawable.main_icon_message);
		} else {
			if (result.getCode() == 1) {
				// Only a count of exactly zero picks the plain icon; any other value, including a
				// negative one, shows the new-message icon.
				if (result.getCount() == 0) {
					activity.messageButton
							.setBackgroundResource(R.drawable.main_icon_message);
				} else {
					activity.messageButton
							.setBackgroundResource(R.drawable.main_icon_message_new);
				}
			} else {
				// A code other than 1 is treated the same as no messages.
				activity.messageButton
						.setBackgroundResource(R.drawable.main_icon_message);
			}
		}
	}

	@Override
	protected ResponseNoRedModel doInBackground(String... params) {
		return this.requestMessageCount(params);
	}

}
