/*
 * Posts a follow-up record: the content is read on the UI thread and sent in the background with
 * three execute arguments. Code 1 shows a success toast and closes the screen, other codes show
 * the server's message, and a network or parse failure gives null and a generic toast.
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
 * 添加跟进记录. 参数顺序: 需求ID, 当前用户ID, 客户ID; 跟进内容从页面取
 */
class SubmitFollowTask extends AsyncTask<String, Void, ResponseBaseModel> {
	final FollowActivity activity;
	private String content;

	SubmitFollowTask(FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Read here rather than in doInBackground because view access must stay on the UI thread;
		// the text is trimmed and may be empty.
		content = activity.contentEdit.getText().toString().trim();
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("needOrder_id", params[0]));
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[1]));
		pairs.add(new BasicNameValuePair("follow_userId", params[2]));
		pairs.add(new BasicNameValuePair("follow_content", content));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appAddFollow.action", pairs, activity);
		} catch (NetWorkException e) {
			return null;
		}
		// A null body takes the same null-result path as a network exception.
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
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// The screen finishes only on code 1, so a failed submission keeps the typed content.
			Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
