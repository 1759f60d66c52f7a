/*
 * Sends a delete-click request for a dynamic on behalf of a user and, on success, reloads the
 * detail screen through DynamicDetailTask2. doInBackground converts the parameters to strings, and
 * deleteClick posts them and parses the reply with Gson. onPostExecute hands the model, or null on
 * a network failure or empty reply, to onDeleteClickResult.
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

class DeleteClickTask extends AsyncTask{
	final CompanyRingDynamicDetailActivity activity;

	DeleteClickTask(CompanyRingDynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String[] str = java.util.Arrays.copyOf(params, params.length, String[].class);
		return deleteClick(str);
	}

	@Override
	protected void onPostExecute(Object result) {
		ResponseBaseModel res = (ResponseBaseModel)result;
		onDeleteClickResult(res);
	}
	
	/**
	 * Expects two strings: the dynamic id, then the user id.
	 */
	protected ResponseBaseModel deleteClick(String ... params) {
		String res = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();  
        	nvps.add(new BasicNameValuePair("appDynamicsId", params[0]));  
        	nvps.add(new BasicNameValuePair("appUserId", params[1]));
        	
		try {
			res = HttpUtil.sendHttpPostRequest("http://manage.portal.example/busi/appDeleteClickV2040.action", nvps,activity);
			if (res != null) {
				return new Gson().fromJson(res, ResponseBaseModel.class);
			}
		} catch (NetWorkException e) {
		}
		
		return null;
	}
	
	protected void onDeleteClickResult(ResponseBaseModel model) {
		// Flagged before the reply is checked, so the activity counts as changed even when the
		// request failed.
		activity.dataChanged = true;
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else{
			if (model.getCode() == 1) {
				// Reloads with the stored user id (default -1 when none was saved) and the
				// activity's current dynamic id.
				new DynamicDetailTask2(activity).execute(new String[]{activity.sharedPrefs.getInt("share_p_id", -1)+"",activity.dynamicId+""});
			}else{
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
