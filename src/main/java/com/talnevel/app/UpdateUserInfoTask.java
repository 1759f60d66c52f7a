/*
 * Sends the edited profile fields to the server in the background and closes MyActivity once the
 * response arrives. onPostExecute dismisses the progress dialog. It then toasts a network error
 * for null or the server message for any code other than 1. Finally it finishes the activity in
 * every case, success included.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UpdateUserInfoTask extends
		AsyncTask<String, Void, ResponseLoginModel> {

	final MyActivity activity;

	UpdateUserInfoTask(MyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected ResponseLoginModel doInBackground(String... Params) {
		ResponseLoginModel updateModel = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Params order is id, name, signature, sex and age; all five must be given, or indexing
		// throws.
		params.add(new BasicNameValuePair("appUserInfo_id", Params[0]));
		params.add(new BasicNameValuePair("appUserInfo_name", Params[1]));
		params.add(new BasicNameValuePair("appUserInfo_sign", Params[2]));
		params.add(new BasicNameValuePair("appUserInfo_sex", Params[3]));
		params.add(new BasicNameValuePair("appUserInfo_age", Params[4]));
		try {
			String result = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appUpdateUserInfo.action",
					params, this.activity);
			if (result != null) {
				Gson gson = new Gson();
				updateModel = gson.fromJson(result, ResponseLoginModel.class);
			}
		} catch (NetWorkException | JsonParseException e) {

		}
		return updateModel;
	}

	@Override
	protected void onPostExecute(ResponseLoginModel result) {
		// Checked first, so dismiss runs only on a dialog that is still showing.
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(this.activity, "修改个人信息失败，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else if (result.getCode() != 1) {
			Toast.makeText(this.activity, result.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
		this.activity.finish();
		super.onPostExecute(result);
	}
}
