/*
 * Deletes a whole dynamic in the background and closes the detail screen once the server accepts.
 * deleteDynamic posts only the dynamic id and parses the reply into a ResponseBaseModel with Gson,
 * which onPostExecute passes to onDeleteDynamicResult. Unlike the comment tasks here, it sends no
 * user id and does not set dataChanged; the caller learns of the deletion through RESULT_OK.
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

class DeleteDynamicTask extends AsyncTask{
	final CompanyRingDynamicDetailActivity activity;

	DeleteDynamicTask(CompanyRingDynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Relies on execute receiving a String array, as DeleteDynamicClickListener passes; any
		// other array type fails this cast.
		String[] str = (String[])params;
		return deleteDynamic(str);
	}

	@Override
	protected void onPostExecute(Object result) {
		ResponseBaseModel res = (ResponseBaseModel)result;
		onDeleteDynamicResult(res);
	}
	
	protected ResponseBaseModel deleteDynamic(String ... params) {
		String res = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("appDynamicsId", params[0]));  
        	
		try {
			res = HttpUtil.sendHttpPostRequest("http://manage.portal.example/busi/appDeleteDynamicsV2040.action", nvps,activity);
			if (res != null) {
				return new Gson().fromJson(res, ResponseBaseModel.class);
			}
		} catch (NetWorkException e) {
		}
		
		return null;
	}
	
	protected void onDeleteDynamicResult(ResponseBaseModel model) {
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else{
			if (model.getCode() == 1) {
				// The toast is shown before RESULT_OK is set and the screen finishes, and a toast
				// stays visible after its activity closes.
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}else{
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
