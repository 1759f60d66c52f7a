/*
 * Sends a park service dispatch request in the background and reports the result on the UI thread.
 * When the server returns code 1, it closes RepairsEndActivity with RESULT_OK. A null result
 * covers a network failure, malformed JSON and an empty body alike.
 */
package com.talnevel.app;

import android.app.Activity;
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

class ParkDispatchTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final RepairsEndActivity activity;

	ParkDispatchTask(RepairsEndActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... Params) {
		ResponseBaseModel baseModel = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Params must hold the service id, the dispatch type and the dispatch text, in this order.
		params.add(new BasicNameValuePair("park_serid", Params[0]));
		params.add(new BasicNameValuePair("dis_type", Params[1]));
		params.add(new BasicNameValuePair("dis_str", Params[2]));
		try {
			String result = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/parkSerDis.action",
					params, this.activity);
			if (result != null) {
				Gson gson = new Gson();
				baseModel = gson.fromJson(result, ResponseBaseModel.class);
			}
		} catch (NetWorkException | JsonParseException e) {

		}
		return baseModel;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		// Re-enables the submit button before any branch runs, so the user can retry after an
		// error toast.
		this.activity.submitButton.setClickable(true);
		if (result == null) {
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else if (result.getCode() == 1) {// 返回成功
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
			// RESULT_OK is set before finish so that the calling activity receives it.
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(result);
	}
}
