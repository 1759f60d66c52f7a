/*
 * Refreshes the signed-in user's info on the main screen. It posts the user ID from execute, and
 * on success saves the user type, name, phone and points and updates the points text. Any failure
 * leaves stored data and the view unchanged, without a toast.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseLoginModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 刷新用户信息(积分等), 参数为用户ID
 */
class UserInfoTask extends AsyncTask<String, Void, ResponseLoginModel> {

	final MainActivity activity;

	UserInfoTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseLoginModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetUserInfo.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseLoginModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseLoginModel result) {
		// appUserInfo is checked separately because a code-1 reply may still lack it.
		if (result != null && result.getCode() == 1 && result.getAppUserInfo() != null) {
			// Unlike ShareInfoLoadTask, which calls the same endpoint, this task also overwrites
			// the stored name and phone.
			activity.sharePrefsEditor.putString("share_p_commendPhone",
					result.getAppUserInfo().getUserType());
			activity.sharePrefsEditor.commit();
			activity.userInfoEditor.putString("user_name", result.getAppUserInfo().getName());
			activity.userInfoEditor.putString("user_phone", result.getAppUserInfo().getPhone());
			activity.userInfoEditor.putInt("user_jifen",
					result.getAppUserInfo().getIntegralScore());
			activity.userInfoEditor.commit();
			// Shows the points from the response, the same value just committed.
			activity.jifenText.setText(result.getAppUserInfo().getIntegralScore() + "");
		}
		super.onPostExecute(result);
	}
}
