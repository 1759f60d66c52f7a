/*
 * Posts a service id and a type code to the server's update-count action in the background, for
 * the company list screen, and ignores the reply. Callers pass "1" when a row is opened and "2"
 * when a call is placed.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ServiceUpdateNumTask extends AsyncTask<String, Object, Void> {
	final CompanyInternetListActivity activity;
	
	ServiceUpdateNumTask(CompanyInternetListActivity companyInternetListActivity) {
		this.activity = companyInternetListActivity;

	}

	@Override
	protected Void doInBackground(String... params) {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("appServiceId", params[0]));
		postData.add(new BasicNameValuePair("appType", params[1]));
		// A NetWorkException is swallowed, so a lost count has no visible effect.
		try {
			HttpUtil.sendHttpPostRequest("http://server.example/busi/appUpdateNum.action", postData,
					activity);
		} catch (NetWorkException e) {

		}
		return null;
	}

}
