/*
 * Posts a user id and building id to bind the employee to a garden. On success it stores the
 * chosen garden id in the user preferences, opens CompanyMainActivity and closes the chooser with
 * RESULT_OK. A network exception and an empty reply both end as a null result and a network toast.
 */
package com.talnevel.app;

import android.app.Activity;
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

/**
 * 职员绑定园区
 */
class BindGardenTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final CompanyBundleGardenActivity activity;

	BindGardenTask(CompanyBundleGardenActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		ResponseBaseModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// params[0] is the user id and params[1] the building id.
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair("appUserInfo_buildId", params[1]));
		try {
			String returnStr = HttpUtil.sendHttpPostRequest("http://manage.example/busi/updateServeUserBuild.action", pairs, activity);
			if (returnStr == null) {
				return model;
			}
			model = new Gson().fromJson(returnStr, ResponseBaseModel.class);
		} catch (NetWorkException e) {
		}
		return model;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// Saves activity.gardenId, not params[1]; commit writes synchronously, so the id is
			// stored before CompanyMainActivity starts.
			activity.userEditor.putString("buildId", activity.gardenId + "");
			activity.userEditor.commit();
			activity.startActivity(new Intent(activity, CompanyMainActivity.class));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// Any code other than 1 shows the server's message and leaves the chooser open for
			// another try.
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
