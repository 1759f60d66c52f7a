/*
 * Posts a new comment on a background thread and reports the outcome on the UI thread.
 * doInBackground passes the five strings to requestAddComment, which builds form pairs, sends an
 * HTTP POST and parses the JSON reply with Gson. onPostExecute hands the model to onCommentAdded.
 * A null model shows a network error toast, code 1 clears the activity's input box and starts a
 * DynamicDetailTask, and any other code shows the server's message.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 添加评论
 *
 */
class AddCommentTask extends AsyncTask<String, Object, ResponseBaseModel> {
	final CompanyMainActivity activity;
	
	/**
	 * Given to DynamicDetailTask's constructor after a successful post.
	 */
	private int commentId;
	/**
	 * Sent as the second string argument to DynamicDetailTask.
	 */
	private int position;
	public AddCommentTask(CompanyMainActivity a, int commentId, int position) {
		activity=a;
		this.commentId = commentId;
		this.position = position;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {

		return requestAddComment(params);
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		onCommentAdded(result);
	}

	protected ResponseBaseModel requestAddComment(String... params) {
		ResponseBaseModel body = null;
		// params must hold at least five strings, in this order: content, creator id, office build
		// id, dynamics id and user id.
		List<org.apache.http.NameValuePair> requestParams = new ArrayList<org.apache.http.NameValuePair>();
		requestParams.add(new BasicNameValuePair("appContent",
				params[0]));
		requestParams
				.add(new BasicNameValuePair("appCreId",
						params[1]));
		requestParams.add(new BasicNameValuePair(
				"appOfficeBuildId", params[2]));
		requestParams.add(new BasicNameValuePair(
				"appDynamicsId", params[3]));
		requestParams.add(new BasicNameValuePair("appUserId",
				params[4]));

		try {
			String result = HttpUtil.sendHttpPostRequest(
					"http://manage.server.example/busi/appAddCommentV2040.action", requestParams, activity);
			// A null reply becomes a null model, which onCommentAdded reports as a network
			// failure.
			if (result == null) {
				return null;
			}
			body = new Gson().fromJson(result,
					ResponseBaseModel.class);
		} catch (NetWorkException e) {

		}
		// If NetWorkException was thrown, body is still null here, so the caller shows the network
		// toast.
		return body;
	}

	protected void onCommentAdded(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result.getCode() == 1) {
				activity.searchInput.setText("");
				// -1 is sent when no user id is stored under share_p_id.
				new DynamicDetailTask(activity, commentId).execute(activity.sharePrefs.getInt("share_p_id", -1) + "", position + "");
			} else {
				Toast.makeText(activity, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
