/*
 * Signs the user in for today on a background thread and reports the result on the UI thread.
 * doInBackground posts the user id and parses the JSON reply into a ResponseScoreModel. Any
 * network exception, null reply or parse failure becomes null. onPostExecute turns null into a
 * network-error toast. Code 1 updates the activity's points label and saved total, then reloads
 * the calendar at the current month. Any other code shows the server's message.
 */
package com.talnevel.app.sign;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseScoreModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 今天签到. 参数为用户ID; 成功后更新积分并刷新日历
 */
class SignInTask extends AsyncTask<String, Void, ResponseScoreModel> {

	/**
	 * Serves as the Context for the HTTP call, and owns pointsView, prefsEditor and loadMonth,
	 * which onPostExecute updates.
	 */
	final CalendarActivity activity;

	SignInTask(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseScoreModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// execute must be given the user id as its first argument; it is sent as the only form
		// field.
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appUserSign.action", pairs, activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseScoreModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseScoreModel result) {
		// Null covers every failure in doInBackground, so a reply that is not valid JSON also
		// shows the network-error toast.
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			Toast.makeText(activity, "签到成功，获得" + result.getScore() + "积分",
					Toast.LENGTH_SHORT).show();
			activity.pointsView.setText(result.getAllScore() + "");
			activity.prefsEditor.putInt("user_jifen", result.getAllScore());
			// commit writes synchronously on the UI thread, so the new total is stored before the
			// calendar reloads.
			activity.prefsEditor.commit();
			// 回到本月并刷新签到记录
			CalendarActivity.monthOffset = 0;
			CalendarActivity.yearOffset = 0;
			activity.loadMonth();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
