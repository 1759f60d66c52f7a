/*
 * Asks the server whether the given corporate id may change its binding, and opens
 * CompanyChangeActivity for a result when the answer is code 1. doInBackground returns the parsed
 * response, or null on a network failure or an empty body. onPostExecute runs on the UI thread: it
 * shows a network toast for null and the server message for any code other than 1.
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class JudgeBandStateTask extends
		AsyncTask<String, Void, ResponseBaseModel> {

	final MyCorpActivity activity;

	JudgeBandStateTask(MyCorpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... Params) {
		ResponseBaseModel baseModel = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Params[0] must hold the corporate id; a call with no argument throws
		// ArrayIndexOutOfBoundsException.
		params.add(new BasicNameValuePair("appCorpId", Params[0]));
		try {
			String result = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appJudgeBandBuildState.action",
					params, this.activity);
			if (result != null) {
				Gson gson = new Gson();
				baseModel = gson.fromJson(result, ResponseBaseModel.class);
			}
		} catch (NetWorkException e) {

		}
		return baseModel;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else if (result.getCode() == 1) {
			Intent intent = new Intent(this.activity,
					CompanyChangeActivity.class);
			// Started with request code 1, so the result comes back to this activity tagged with
			// 1.
			this.activity.startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(result);
	}
}
