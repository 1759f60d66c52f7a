/*
 * Submits a grab of one order for the user and reports the server's answer. Parameters are user
 * id, order id and area flag, in that order. onPostExecute shows the server message for any reply
 * and closes GrabActivity only when the code is 1.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 抢单. 参数为用户ID、订单ID、订单地区是否在用户的业务区域内(1是 0否)
 */
class GrabSubmitTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final GrabActivity activity;

	GrabSubmitTask(GrabActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair("needOrder_id", params[1]));
		// The parameter order has to match the caller's execute arguments exactly.
		pairs.add(new BasicNameValuePair("grab_isArea", params[2]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appAddGrab.action", pairs, activity);
		} catch (NetWorkException e) {
			// A network error or a null body returns null, which is shown as a network error
			// toast.
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseBaseModel.class);
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			// The message is shown on success and failure alike; only code 1 closes the screen.
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			if (result.getCode() == 1) {
				activity.finish();
			}
		}
		super.onPostExecute(result);
	}
}
