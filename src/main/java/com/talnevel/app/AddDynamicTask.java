/*
 * Publishes a new dynamic with optional text and uploaded image ids, then closes the create screen
 * when the server accepts it. doInBackground turns the parameters into strings for addDynamic,
 * which builds the form, posts it and parses the reply into a ResponseBaseModel with Gson.
 * onPostExecute hands that model, or null on failure, to onAddDynamicResult. The result handler
 * first checks the activity's progress dialog, so that dialog must exist before the task finishes.
 */
package com.talnevel.app;

import android.app.Activity;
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

class AddDynamicTask extends AsyncTask{
	final CompanyRingCreateDynamicActivity activity;

	AddDynamicTask(CompanyRingCreateDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String[] p = java.util.Arrays.copyOf(params, params.length, String[].class);
		return addDynamic(p);
	}

	@Override
	protected void onPostExecute(Object result) {
		ResponseBaseModel res = (ResponseBaseModel)result;
		onAddDynamicResult(res);
	}
	
	/**
	 * Params are content, user id, office-building id and a comma-terminated image id list;
	 * content and image ids may be null, and each is then left out of the request.
	 */
	protected ResponseBaseModel addDynamic(String ... params) {
		String res = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();  
		if (params[0] != null) {
			nvps.add(new BasicNameValuePair("appContent", params[0]));  
		}
        nvps.add(new BasicNameValuePair("appUserId",params[1]));  
        nvps.add(new BasicNameValuePair("appOfficeBuildId", params[2]));
        // Example: "12,34," is sent as "12,34"; an empty string here would make substring throw
        // StringIndexOutOfBoundsException.
        if (params[3] != null) {
        	// 去掉末尾的逗号
        	nvps.add(new BasicNameValuePair("appImgIds",params[3].substring(0, params[3].length()-1)));
        }
		try {
			res = HttpUtil.sendHttpPostRequest("http://manage.portal.example/busi/appAddDynamicsV2040.action", nvps,activity);
			if (res != null) {
				return new Gson().fromJson(res, ResponseBaseModel.class);
			}
		} catch (NetWorkException e) {
		}
		
		return null;
	}
	
	protected void onAddDynamicResult(ResponseBaseModel model) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_LONG).show();
		}else{
			if (model.getCode() == 1) {
				// On success temporary images are cleared and RESULT_OK is set before finish(), so
				// the result reaches the activity that started this one.
				activity.clearTempImages();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}else{
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
