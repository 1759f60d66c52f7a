/*
 * Tells the server in the background that a user has read a message. Both the response and any
 * network failure are ignored, so the caller gets no feedback either way.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class MarkMessageReadTask2 extends
		AsyncTask<String, Void, Void> {

	final MessageDetailActivity activity;

	MarkMessageReadTask2(MessageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... Params) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Expects Params[0] to be the user id and Params[1] the message id, in that order; fewer
		// than two arguments throws.
		params.add(new BasicNameValuePair("appUserId", Params[0]));
		params.add(new BasicNameValuePair("appMessageId", Params[1]));
		try {
			HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appSaveReadMessage.action",
					params, activity);
		} catch (NetWorkException e) {

		}
		return null;
	}
}
