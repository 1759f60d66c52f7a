/*
 * Searches companies by name in the background and on success replaces the search list's adapter
 * with the results. Network exceptions are swallowed, so they, like an empty reply, reach
 * onPostExecute as null and show a network toast.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseSearchCorpModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按公司名加载公司列表，空字符串时加载全部
 */
class CorpLoadTask extends AsyncTask<String, Void, ResponseSearchCorpModel> {

	final SearchCorpActivity activity;

	CorpLoadTask(SearchCorpActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseSearchCorpModel doInBackground(String... params) {
		ResponseSearchCorpModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// params[0] is the name; an empty string is sent as is.
		pairs.add(new BasicNameValuePair("corpName", params[0]));
		try {
			String returnStr = HttpUtil.sendHttpPostRequest("http://manage.example/busi/appGetCorpInfoList.action", pairs, activity);
			if (returnStr == null) {
				return model;
			}
			model = new Gson().fromJson(returnStr, ResponseSearchCorpModel.class);
		} catch (NetWorkException e) {
		}
		return model;
	}

	@Override
	protected void onPostExecute(ResponseSearchCorpModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// A successful reply with no list keeps the previous results on screen.
			if (result.getCorpInfoList() != null) {
				activity.corpList.setAdapter(new CorpListAdapter(activity, result.getCorpInfoList()));
			}
		} else {
			// Codes other than 1 show the server's message and leave the list as it was.
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
