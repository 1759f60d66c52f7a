/*
 * Submits a new park service entry to the server in the background and reports the outcome on the
 * garden service screen. doInBackground maps seven string parameters, in order, to ser_type,
 * user_id, office_id, corp_name, addr, phone and about. It posts them and parses the JSON reply
 * with Gson.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ParkServiceAddTask extends
		AsyncTask<String, Object, ResponseBaseModel> {

	final CompanyGardenServiceActivity activity;

	ParkServiceAddTask(CompanyGardenServiceActivity companyGardenServiceActivity) {

		this.activity = companyGardenServiceActivity;

	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {

		ResponseBaseModel responseModel = null;
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("ser_type", params[0]));
		postData.add(new BasicNameValuePair("user_id", params[1]));
		postData.add(new BasicNameValuePair("office_id", params[2]));
		postData.add(new BasicNameValuePair("corp_name", params[3]));
		postData.add(new BasicNameValuePair("addr", params[4]));
		postData.add(new BasicNameValuePair("phone", params[5]));
		postData.add(new BasicNameValuePair("about", params[6]));
		// A network failure, a null reply or unparseable JSON all leave responseModel null, which
		// onPostExecute shows as a network error toast.
		try {
			String json = HttpUtil.sendHttpPostRequest(
					"http://server.example/busi/parkSerAdd.action", postData, activity);
			if (json != null) {
				Gson gson = new Gson();
				responseModel = gson.fromJson(json, ResponseBaseModel.class);
			}
		} catch (NetWorkException | JsonParseException e) {

		}
		return responseModel;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			// Code 1 shows the server message and closes the screen. Any other code shows the
			// message and leaves the screen open.
			if (result.getCode() == 1) {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			} else {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
