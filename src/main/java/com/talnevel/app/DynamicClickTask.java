/*
 * Sends a like for one post on a worker thread and, on success, refreshes that post by starting a
 * DynamicDetailTask. doInBackground posts the four string params as form fields and parses the
 * JSON reply. onPostExecute, on the UI thread, shows a network-error toast when nothing was
 * parsed, or shows the server's message when the code is not 1.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DynamicClickTask extends
		AsyncTask<String, Void, ResponseBaseModel> {
	/**
	 * dynamicId and position are not sent in the like request; they are kept only to start the
	 * detail refresh after success.
	 */
	private int dynamicId;
	private int position;

	final CompanyMainActivity activity;

	public DynamicClickTask(CompanyMainActivity companyMainActivity,   int position, int dynamicId) {
		this.activity = companyMainActivity;
		this.position = position;
		this.dynamicId = dynamicId;
	}

	protected ResponseBaseModel requestClick(String... params) {
		ResponseBaseModel accountModel = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Param order as PraiseClickListener builds it: 0 post id, 1 current user id (sent as
		// appCreId), 2 post creator id (sent as appUserId), 3 office-build id.
		pairs.add(new BasicNameValuePair("appDynamicsId", params[0]));
		pairs.add(new BasicNameValuePair("appUserId", params[2]));
		pairs.add(new BasicNameValuePair("appCreId", params[1]));
		pairs.add(new BasicNameValuePair("appOfficeBuildId", params[3]));
		String result = null;
		try {
			result = HttpUtil
						.sendHttpPostRequest(
								"http://manage.server.example/busi/appClickV2040.action",
								pairs, activity);
			// A null reply and a NetWorkException both leave the result null, which
			// handleClickResult turns into the network-error toast.
			if (result == null) {
				return accountModel;
			}
			accountModel = new Gson().fromJson(result,
					ResponseBaseModel.class);
		} catch (NetWorkException e) {
		} 
		return accountModel;
	}

	protected void handleClickResult(ResponseBaseModel result) {
		if(result==null){
			Toast.makeText(activity, "网络异常，请检查您的网络",Toast.LENGTH_SHORT).show();
		}else{
			// Code 1 is the only success case; the detail task then gets the current user id and
			// this post's id.
			if (result.getCode() == 1) {
				new DynamicDetailTask(
						activity,position)
						.execute(new String[] {
								activity.sharePrefs
										.getInt("share_p_id", -1) + "",
								dynamicId + "" });
			}else{
				Toast.makeText(activity, result.getMsg(),Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		return requestClick(params);
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		handleClickResult(result);
	}

}
