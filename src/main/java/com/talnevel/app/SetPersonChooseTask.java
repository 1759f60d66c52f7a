/*
 * Asks the server to mark one person as chosen or not, and updates that row locally when the
 * server accepts. The execute arguments are corp id, user id and flag, in that order. The row
 * position and the local flag come from the constructor, not from the reply.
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

class SetPersonChooseTask extends AsyncTask {
	final CompanySettingMessageActivity activity;
	private int position;
	private int isChoose;

	public SetPersonChooseTask(CompanySettingMessageActivity activity, int position, int isChoose) {
		this.activity = activity;
		this.position = position;
		this.isChoose = isChoose;
	}

	protected ResponseBaseModel requestChange(String... params) {
		ResponseBaseModel result = null;
		// 向服务器发送请求
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appCorpId", params[0]));
		pairs.add(new BasicNameValuePair("appUserId", params[1]));
		pairs.add(new BasicNameValuePair("appFlag", params[2]));
		// 数据返回
		String response = null;
		try {
			response = HttpUtil
					.sendHttpPostRequest(
							"http://manage.service.example/busi/appChangeReceiver.action",
							pairs, activity);
		} catch (NetWorkException e) {
			// A network exception returns null, the same as an empty reply.
			return result;
		}
		if (response == null) {
			return result;
		}
		Gson gson = new Gson();
		// Malformed JSON is caught and returned as null, so it is reported like a network failure.
		try {
			result = gson.fromJson(response, ResponseBaseModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return result;
	}

	protected void showChangeResult(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络",
					Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// Finds the row by the position captured at click time. receivers is the same list the
			// adapter shows.
			activity.receivers.get(position).setIsChoose(isChoose);
			activity.receiverAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, result.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Casts params straight to String[]. This works when execute was passed a String[], as
		// ChooseClickListener does.
		return requestChange((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
	    showChangeResult((ResponseBaseModel) result);
	}
}
