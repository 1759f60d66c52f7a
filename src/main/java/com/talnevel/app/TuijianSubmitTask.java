/*
 * Submits a developer or agent recommendation from six execute arguments, mapped to post
 * parameters by position. The submit button is re-enabled whatever the outcome, and the screen
 * stays open after success.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交推荐. 参数顺序: 名称, 负责楼盘, 负责人, 电话, 用户ID, 类型(0 开发商, 1 代理商)
 */
class TuijianSubmitTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final TuijianActivity activity;

	TuijianSubmitTask(TuijianActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Indices 0 to 5 must follow the documented argument order; fewer than six arguments throw
		// ArrayIndexOutOfBoundsException in the background.
		pairs.add(new BasicNameValuePair("devAgent_name", params[0]));
		pairs.add(new BasicNameValuePair("devAgent_buildName", params[1]));
		pairs.add(new BasicNameValuePair("devAgent_linkman", params[2]));
		pairs.add(new BasicNameValuePair("devAgent_phone", params[3]));
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[4]));
		pairs.add(new BasicNameValuePair("devAgent_type", params[5]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appAddDevAgent.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		// A null body, a network error and a parse error all return null, shown as the generic
		// toast.
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseBaseModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		// Re-enabled first so every branch, including a network failure, lets the user submit
		// again.
		activity.submitButton.setClickable(true);
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			Toast.makeText(activity, "推荐成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
