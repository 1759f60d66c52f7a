/*
 * Posts a password change for the current user in the background and reports the outcome on the UI
 * thread. The caller passes user id, old password and new password, in that order, through
 * execute. doInBackground converts them to strings and postChangePassword sends them as form
 * fields, returning the parsed response or null. onPostExecute then shows a toast and closes the
 * activity only when the server answers code 1.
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

class ChangePasswordTask extends AsyncTask {
	final CompanyAlterPasswordActivity activity;

	ChangePasswordTask(CompanyAlterPasswordActivity activity){
		this.activity=activity;
	}

	protected ResponseBaseModel postChangePassword(String... p) {
		ResponseBaseModel result = null;
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appUserInfo_id",p[0]));
		params.add(new BasicNameValuePair("appUserInfo_beforePwd",p[1]));
		params.add(new BasicNameValuePair("appUserInfo_userPwd",p[2]));
		String requestResult;
		try {
			requestResult = HttpUtil.sendHttpPostRequest(
					"http://manage.parkservice.example/busi/updatePwdAppUserInfo.action", params, activity);
			// A null body is treated the same as a network exception, so both reach showResult as
			// null.
			if (requestResult == null)
				return null;
		} catch (NetWorkException e) {
			return null;
		}
		result = new Gson().fromJson(requestResult, ResponseBaseModel.class);
		return result;
	}

	@Override
	protected Object doInBackground(Object... p) {
		// Arrays.copyOf with String[].class throws ArrayStoreException if any execute argument is
		// not a String.
		return postChangePassword(java.util.Arrays.copyOf(p, p.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object o) {
		showResult((ResponseBaseModel) o);
	}

	protected void showResult(ResponseBaseModel result) {

		// Null covers both a failed request and an empty body, so both get the network-error
		// toast.
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络",
					Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
			// Only code 1 closes the screen; any other code keeps it open after showing the server
			// message.
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
