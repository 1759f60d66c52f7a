/*
 * Fetches one month's sign-in records off the UI thread, then rebuilds the activity's calendar
 * grid for that month. doInBackground posts the user id and month and parses the JSON reply,
 * turning any network failure, empty reply or parse failure into null. onPostExecute turns each
 * record's signTime into a day number, shows the total score, sets a new CalendarAdapter on the
 * grid and calls showCurrentMonth.
 */
package com.talnevel.app.sign;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseSignModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 取某月的签到记录并显示该月日历. 参数顺序: 用户ID, 月份("yyyy-MM")
 */
class LoadCalendarTask extends AsyncTask<String, Void, ResponseSignModel> {

	final CalendarActivity activity;
	private String month;

	LoadCalendarTask(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseSignModel doInBackground(String... params) {
		// Kept for onPostExecute, which AsyncTask runs after this method returns. params needs at
		// least two entries.
		month = params[1];
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair("signMonth", params[1]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetSignList.action", pairs,
					activity);
		} catch (NetWorkException e) {
			// Network errors, an empty reply and bad JSON all return null.
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseSignModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseSignModel result) {
		// 没取到签到记录时也显示该月日历
		Set<Integer> signedDays = new HashSet<Integer>();
		// A null result shows a toast. A code other than 1 neither marks days nor updates the
		// score. In both cases the month is still drawn, with no signed days.
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			if (result.getSignList() != null) {
				// 每条记录的 signTime 形如 "2015-03-08"
				for (Map sign : result.getSignList()) {
					Object time = sign.get("signTime");
					if (time != null) {
						String day = time.toString();
						// The number after the last dash is the day, so a value ending in "-08"
						// gives 8.
						signedDays.add(Integer.parseInt(day.substring(day.lastIndexOf("-") + 1)));
					}
				}
			}
			activity.pointsView.setText(result.getAllScore() + "");
		}
		// month has the form "yyyy-MM", so a "-03" part yields monthOfYear 3, matching the 1-based
		// CalendarAdapter.
		int year = Integer.parseInt(month.split("-")[0]);
		int monthOfYear = Integer.parseInt(month.split("-")[1]);
		activity.gridAdapter = new CalendarAdapter(activity, year, monthOfYear, signedDays);
		activity.gridView.setAdapter(activity.gridAdapter);
		activity.showCurrentMonth(activity.timeView);
		super.onPostExecute(result);
	}
}
