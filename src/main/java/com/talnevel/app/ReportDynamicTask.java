/*
 * Submits a report on a dynamics post in the background. When the server returns code 1, it opens
 * ReportSucceedActivity and closes the report screen. The submit button is made clickable again on
 * every result, and a null result covers a network failure, bad JSON or an empty body.
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ReportDynamicTask extends
		AsyncTask<String, Void, ResponseBaseModel> {

	final ReportDynamicActivity activity;

	ReportDynamicTask(ReportDynamicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... Params) {
		ResponseBaseModel result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Params order is content, then dynamics id, then user id; each value maps to its own form
		// field.
		params.add(new BasicNameValuePair("appContent", Params[0]));
		params.add(new BasicNameValuePair("appDynamicsId", Params[1]));
		params.add(new BasicNameValuePair("appUserId", Params[2]));
		try {
			String response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appReportDynamicsV2040.action",
					params, this.activity);
			if (response != null) {
				result = new Gson().fromJson(response, ResponseBaseModel.class);
			}
		} catch (NetWorkException | JsonParseException e) {

		}
		return result;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		this.activity.submitButton.setClickable(true);
		if (result == null) {
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else if (result.getCode() == 1) {
			this.activity.submitButton.setClickable(true);
			Intent intent = new Intent(this.activity, ReportSucceedActivity.class);
			this.activity.startActivity(intent);
			// finish runs after startActivity, so leaving the success screen does not return to
			// the report form.
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(result);
	}
}
