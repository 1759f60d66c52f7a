/*
 * Deletes one comment from a dynamics post in the background, sending the post id, the comment id
 * and the stored user id. On success it starts a DynamicDetailTask to reload that post at its list
 * position. The post id and comment id are the two execute arguments, while the position and
 * dynamicsId given to the constructor are used only for that reload. Every outcome shows a toast:
 * the network-error text on a null result, otherwise the server's message.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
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

class DeleteCommentTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final CompanyMainActivity activity;

	/**
	 * Index of the post in the activity's dynamicModels, passed on to the detail reload.
	 */
	private int position;
	private int dynamicsId;

	public DeleteCommentTask(CompanyMainActivity wobActivity, int position,
			int dynamicsId) {
		this.activity = wobActivity;
		this.position = position;
		this.dynamicsId = dynamicsId;
	}

	/**
	 * Returns null when the request throws NetWorkException or gives no body; otherwise the body
	 * parsed into ResponseBaseModel. args[0] is the dynamics id and args[1] is the comment id.
	 */
	protected ResponseBaseModel requestDeleteComment(String... args) {
		ResponseBaseModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appDynamicsId", args[0]));
		pairs.add(new BasicNameValuePair("appCommentId", args[1]));
		// The user id is read from shared preferences, -1 when absent, and made a string by
		// concatenation.
		pairs.add(new BasicNameValuePair("appUserId", activity.sharePrefs
				.getInt("share_p_id", -1) + ""));
		String url = "http://manage.example/busi/appDeleteCommentV2040.action";
		String result = null;
		try {
			result = HttpUtil.sendHttpPostRequest(url, pairs, activity);
		} catch (NetWorkException e) {
			return model;
		}
		if (result == null) {
			return model;
		}
		Gson gson = new Gson();
		model = gson.fromJson(result, ResponseBaseModel.class);
		return model;
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Code 1 means success: the post is fetched again so its data reflects the deletion
			// before the server message is shown.
			if (result.getCode() == 1) {
				new DynamicDetailTask(activity, position).execute(
						activity.sharePrefs.getInt("share_p_id", -1) + "",
						dynamicsId + "");
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Runs off the main thread; AsyncTask then hands the result to onPostExecute on the UI thread.
	 */
	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		return this.requestDeleteComment(params);
	}

}
