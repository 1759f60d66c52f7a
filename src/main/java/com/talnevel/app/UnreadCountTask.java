/*
 * Checks how many unread comment notices a user has and updates the activity header. When the
 * count is positive, the comment button appears with the count in a label. The avatar image is
 * loaded from the returned path or reset to a bundled placeholder. The avatar changes only on a
 * code-1 reply; on a null result or any other code, the button is simply hidden.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseNoRedCommentModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UnreadCountTask extends
		AsyncTask<String, Void, ResponseNoRedCommentModel> {
	final CompanyMainActivity activity;

	UnreadCountTask(CompanyMainActivity wobActivity) {
		this.activity = wobActivity;
	}

	/**
	 * args[0] is the user id; returns null on NetWorkException, an empty body or malformed JSON.
	 */
	protected ResponseNoRedCommentModel requestUnreadCount(String... args) {
		ResponseNoRedCommentModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserId", args[0]));
		String url = "http://manage.example/busi/appGetNotReadNumV2040.action";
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
		try {
			model = gson.fromJson(result, ResponseNoRedCommentModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return model;
	}

	@Override
	protected void onPostExecute(ResponseNoRedCommentModel result) {
		if (result == null) {
			activity.commentButton.setVisibility(View.GONE);
		} else {
			if (result.getCode() == 1) {
				// A count above zero shows the button; for example, 3 sets the label to "3条新消息".
				// Zero or a negative count hides it.
				if (result.getNum() > 0) {
					activity.commentButton.setVisibility(View.VISIBLE);
					activity.avatarDetailLabel.setText(result.getNum() + "条新消息");
				} else {
					activity.commentButton.setVisibility(View.GONE);
				}
				// A null or empty image path falls back to the placeholder. Otherwise the relative
				// path is appended to the server root and loaded through bitmapUtils.
				if (result.getImg() == null || "".equals(result.getImg())) {
					activity.headerAvatarImage
							.setImageResource(R.drawable.img_bg);
				} else {
					activity.bitmapUtils.display(activity.headerAvatarImage,
							"http://manage.example/" + result.getImg());
				}
			} else {
				// A code other than 1 hides the button but leaves the avatar untouched.
				activity.commentButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected ResponseNoRedCommentModel doInBackground(String... params) {
		return this.requestUnreadCount(params);
	}

}
