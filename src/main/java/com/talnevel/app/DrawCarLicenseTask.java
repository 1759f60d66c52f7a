/*
 * Sends the collect-license request for one application in the background. On the UI thread it
 * either closes the detail screen with RESULT_OK or shows the server's message. A network failure
 * or a null body comes back as null and is shown as a network error.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DrawCarLicenseTask extends AsyncTask<String, Void, ResponseBaseModel> {
	
	final CarLicenseDetailActivity activity;
	
	DrawCarLicenseTask(CarLicenseDetailActivity inActivity){
		this.activity = inActivity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		ResponseBaseModel queryResult = null;
		
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// params[0] is the application id and params[1] the value posted as applyStatus.
		param.add(new BasicNameValuePair("appApplyId", params[0]));
		param.add(new BasicNameValuePair("applyStatus", params[1]));
		
		String feedbackContent = null;
		try {
			feedbackContent = HttpUtil.sendHttpPostRequest("http://manage.app-server.example/busi/appDrawCarLicense.action", param, this.activity);
			if(feedbackContent == null){
				return queryResult;
			}
		} catch (NetWorkException e) {
			return queryResult;
		}
		
		Gson gson = new Gson();
		queryResult = gson.fromJson(feedbackContent, ResponseBaseModel.class);
		return queryResult;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		handleDrawResult(result);
		super.onPostExecute(result);
	}
	
	protected void handleDrawResult(ResponseBaseModel result) {
		
		if(result == null){
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();//网络不通
		}else if(result.getCode() == 1){
			// Returns RESULT_OK to the screen that started the detail activity for a result, such
			// as the list screen with request code 100, and then closes the detail screen.
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}else{
			// Any other code keeps the screen open and only shows the server message.
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

}
