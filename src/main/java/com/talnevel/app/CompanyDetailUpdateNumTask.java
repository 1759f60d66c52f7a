/*
 * Posts a service id (params[0]) and a type code (params[1]) to the server's update-count action
 * in the background, for the company detail screen. The reply is discarded.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CompanyDetailUpdateNumTask extends AsyncTask<String, Object, Void> {
	final CompanyDetailActivity activity;

	CompanyDetailUpdateNumTask(CompanyDetailActivity companyDetailActivity) {
		this.activity = companyDetailActivity;

	}

	@Override
	protected Void doInBackground(String... params) {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("appServiceId", params[0]));
		postData.add(new BasicNameValuePair("appType", params[1]));
		// A NetWorkException is swallowed, so the caller gets no signal whether the count was
		// recorded.
		try {
			HttpUtil.sendHttpPostRequest("http://server.example/busi/appUpdateNum.action", postData,
					activity);
		} catch (NetWorkException e) {

		}
		return null;
	}

}
