/*
 * Requests information for a user and fills two menu labels in the activity: one with the returned
 * address, the other with the returned temperature followed by a degree Celsius sign. Any failure,
 * whether a network error, an empty body or a code other than 1, writes "未知" and "--℃" instead, so
 * both labels are rewritten on every outcome.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseTempModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class InfoTask extends AsyncTask<String, Void, ResponseTempModel> {

	final CompanyMainActivity activity;

	InfoTask(CompanyMainActivity wobActivity) {
		this.activity = wobActivity;
	}

	/**
	 * Only the user id is sent; returns null on NetWorkException or a null body.
	 */
	protected ResponseTempModel requestInfo(String... args) {
		ResponseTempModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserId", args[0]));
		String url = "http://manage.example/busi/appGetInformationV2040.action";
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
		model = gson.fromJson(result, ResponseTempModel.class);
		return model;
	}

	@Override
	protected void onPostExecute(ResponseTempModel result) {
		if (result != null) {
			if (result.getCode() == 1) {
				// Despite the field names, these labels receive the address and the temperature.
				activity.menuUserName.setText(result.getAddress());
				activity.menuPhoneLabel.setText(result.getTemp() + "℃");
			} else {
				// The same fallback text is used for a non-1 code as for a null result.
				activity.menuUserName.setText("未知");
				activity.menuPhoneLabel.setText("--℃");
			}
		} else {
			activity.menuUserName.setText("未知");
			activity.menuPhoneLabel.setText("--℃");
		}
		super.onPostExecute(result);
	}

	@Override
	protected ResponseTempModel doInBackground(String... params) {
		return this.requestInfo(params);
	}

}
