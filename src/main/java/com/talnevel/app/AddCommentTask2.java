/*
 * Posts a new comment on a dynamic from a background thread and, back on the UI thread, refreshes
 * the detail screen. doInBackground copies the raw AsyncTask parameters into a String array and
 * hands them to addComment, which builds the form fields and parses the server reply with Gson.
 * onPostExecute passes the parsed model, or null on failure, to onAddCommentResult. That handler
 * marks the activity's data as changed and, on code 1, clears the reply box and starts
 * DynamicDetailTask2 to reload the dynamic and its comments.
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

class AddCommentTask2 extends AsyncTask{
	final CompanyRingDynamicDetailActivity activity;
	
	AddCommentTask2(CompanyRingDynamicDetailActivity activity){
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Arrays.copyOf with String[].class throws ArrayStoreException if any parameter is not a
		// String, so callers must pass only strings.
		String[] p = java.util.Arrays.copyOf(params, params.length, String[].class);
		return addComment(p);
	}

	@Override
	protected void onPostExecute(Object result) {
		ResponseBaseModel res = (ResponseBaseModel)result;
		onAddCommentResult(res);
	}
	
	/**
	 * Expects five strings in this order: content, creator id, office-building id, dynamic id,
	 * receiving user id; fewer raise ArrayIndexOutOfBoundsException.
	 */
	protected ResponseBaseModel addComment(String ... params) {
		String res = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();  
        	nvps.add(new BasicNameValuePair("appContent", params[0]));  
        	nvps.add(new BasicNameValuePair("appCreId",params[1]));  
        	nvps.add(new BasicNameValuePair("appOfficeBuildId", params[2]));
        	nvps.add(new BasicNameValuePair("appDynamicsId",params[3]));
        	nvps.add(new BasicNameValuePair("appUserId", params[4]));
       
		try {
			res = HttpUtil.sendHttpPostRequest("http://manage.portal.example/busi/appAddCommentV2040.action", nvps,activity);
			// A null body and a NetWorkException both end in the null return below, which
			// onAddCommentResult turns into the network-error toast.
			if (res != null) {
				return new Gson().fromJson(res, ResponseBaseModel.class);
			}
		} catch (NetWorkException e) {
		}
		
		return null;
	}
	
	protected void onAddCommentResult(ResponseBaseModel model) {
		// Set before the result is checked, so even a failed post flags the activity as changed.
		activity.dataChanged = true;
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else{
			// Code 1 is treated as success; any other code shows the server's own message.
			if (model.getCode() == 1) {
				activity.replyEdit.setText("");
				new DynamicDetailTask2(activity).execute(new String[]{activity.sharedPrefs.getInt("share_p_id", -1)+"",activity.dynamicId+""});
			}else{
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
