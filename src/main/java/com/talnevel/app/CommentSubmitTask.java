/*
 * Submits a comment on a demand order. The text is captured from the edit box on the UI thread,
 * posted with the order and user ids in the background, and the screen closes when the server
 * returns code 1.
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
 * 提交评价. 参数顺序: 需求ID, 当前用户ID; 评价内容从页面取
 */
class CommentSubmitTask extends AsyncTask<String, Void, ResponseBaseModel> {
	final AddCommentActivity activity;
	private String content;

	CommentSubmitTask(AddCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Read in onPreExecute because views belong to the UI thread; doInBackground uses this
		// saved copy. Blank text is not rejected here.
		content = activity.commentEdit.getText().toString().trim();
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// params[0] is the order id and params[1] the user id.
		pairs.add(new BasicNameValuePair("needOrder_id", params[0]));
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[1]));
		pairs.add(new BasicNameValuePair("comment_content", content));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appAddComment.action", pairs, activity);
		} catch (NetWorkException e) {
			return null;
		}
		// A null reply and a NetWorkException both become null, which onPostExecute reports as a
		// network error.
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseBaseModel.class);
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
