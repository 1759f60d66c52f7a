/*
 * Requests an SMS verification code for the phone number typed on the registration screen. On a
 * null result or any code other than 1, it re-enables the get-code button, clears codeRequested
 * and sends a message with what -1 to the activity's handler. A successful reply changes nothing
 * here.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发送注册短信验证码
 */
class SmsCodeTask extends AsyncTask<String, Void, ResponseLoginModel> {

	final RegisterActivity activity;
	private final String phone;

	SmsCodeTask(RegisterActivity activity) {
		this.activity = activity;
		// The number is read in the constructor, so the task must be created on the UI thread, and
		// later edits to the field are not sent.
		this.phone = activity.phoneEdit.getText().toString().trim();
	}

	@Override
	protected ResponseLoginModel doInBackground(String... params) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("appUserCode_phone", phone));
		postParams.add(new BasicNameValuePair("appUserCode_module", "1"));
		String str;
		try {
			// Uses the register variant of the HTTP helper rather than sendHttpPostRequest.
			str = HttpUtil.sendHttpPostRequestRegister("http://manage.sample-host.example/busi/appSendPhoneMessage.action",
					postParams, activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (str == null) {
			return null;
		}
		try {
			return new Gson().fromJson(str, ResponseLoginModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseLoginModel result) {
		if (result == null) {
			// The network-failure branch does the same three resets as the server-failure branch
			// below, then shows a toast.
			activity.getCodeButton.setClickable(true);
			activity.codeRequested = false;
			Message netMsg = activity.handler.obtainMessage();
			netMsg.what = -1;
			activity.handler.sendMessage(netMsg);
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() != 1) {
			// 发送失败，停止倒计时
			activity.getCodeButton.setClickable(true);
			activity.codeRequested = false;
			Message msg = activity.handler.obtainMessage();
			msg.what = -1;
			activity.handler.sendMessage(msg);
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
