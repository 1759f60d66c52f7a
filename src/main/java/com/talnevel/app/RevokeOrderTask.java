/*
 * Posts an action on a repair order in the background and applies the reply on the main thread.
 * The params are the order id and an action value. On success, the activity's revokeMode decides
 * the result. Either the screen closes with RESULT_OK, or the order is marked as urged:
 * repairStatus is set to 1 and the button is relabelled.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RevokeOrderTask extends AsyncTask<String, Void, ResponseBaseModel> {
	
	final TenementDeatilActivity activity;

	RevokeOrderTask(TenementDeatilActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		ResponseBaseModel result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("park_serid", params[0]));
		postParams.add(new BasicNameValuePair("park_serev", params[1]));
		try {
			String resultStr = HttpUtil.sendHttpPostRequest("http://manage.app.example/busi/parkSerRevoke.action", postParams, activity);
			// A null reply, a network error and a parse error all end as null.
			if(resultStr == null) {
				return result;
			}
			Gson gson = new Gson();
			result = gson.fromJson(resultStr, ResponseBaseModel.class);
		} catch (NetWorkException e) {
			result = null;
		} catch (JsonParseException e) {
			result = null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		// The button is made clickable again on every outcome, failures included, so the user can
		// try again.
		activity.confirmRepairButton.setClickable(true);
		if(result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			if(result.getCode() == 1) {
				if(activity.revokeMode) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					activity.repairStatus = 1;
					activity.confirmRepairButton.setText("已催单");
				}
				// The server's message is shown after either success branch, including just before
				// the screen finishes.
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}
	

}
