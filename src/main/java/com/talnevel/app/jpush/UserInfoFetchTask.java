/*
 * Fetches a user's profile by id off the main thread and, on success, copies it into the service's
 * two preference files. requestUserInfo posts the id and parses the reply with Gson. It returns
 * null for a null response, a NetWorkException or a JSON parse error. onPostExecute runs on the
 * main thread and writes only when the code is 1. It then sends the stopservice broadcast with
 * status true in every case, so MyReceiver stops the service after a single attempt, successful or
 * not.
 */
package com.talnevel.app.jpush;

import android.content.Intent;
import android.os.AsyncTask;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UserInfoFetchTask extends AsyncTask<String, Object, ResponseLoginModel> {

	/**
	 * Provides the preference editors and serves as the Context for the HTTP call and the
	 * broadcast.
	 */
	private final UpdataUsermessageService service;

	UserInfoFetchTask(final UpdataUsermessageService aService) {
		this.service = aService;
	}

	@Override
	protected ResponseLoginModel doInBackground(String... params) {
		return requestUserInfo(params);
	}

	/**
	 * params[0] is the user id as a string, for example "-1" when the service found none stored.
	 */
	protected ResponseLoginModel requestUserInfo(String... params) {
		ResponseLoginModel responseModel = null;
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest("http://manage.example/busi/appGetUserInfo.action", requestParams, service);
			// A null body counts as failure, and responseModel is still null here.
			if (response == null) {
				return responseModel;
			}
		} catch (NetWorkException e) {
			return responseModel;
		}
		Gson gson = new Gson();
		try {
			responseModel = gson.fromJson(response, ResponseLoginModel.class);
		} catch (JsonParseException e) {
			// A malformed reply ends as null, so onPostExecute skips every write but still stops
			// the service.
			return null;
		}
		return responseModel;
	}

	protected void onPostExecute(final ResponseLoginModel responseModel) {
		if (responseModel != null) {
			// Any code other than 1 leaves both preference files unchanged.
			if (responseModel.getCode() == 1) { // 获取用户信息成功
				service.sharedPrefsEditor.putInt("share_p_id", responseModel.getAppUserInfo().getId());
				service.sharedPrefsEditor.putString("share_p_commendPhone", responseModel.getAppUserInfo().getUserType());
				service.sharedPrefsEditor.putString("share_p_mycompany", responseModel.getAppUserInfo().getCorpName());
				service.sharedPrefsEditor.putBoolean("logined", true);
				// The login file is committed on its own, marking the user logged in, before the
				// userInfo file is filled.
				service.sharedPrefsEditor.commit(); // 保存用户类型,id和所属公司


				// Appending "" stores these values as strings, so readers must use getString and
				// parse them back.
				service.userInfoEditor.putString("user_sex", responseModel.getAppUserInfo().getSex() + "");
				service.userInfoEditor.putString("user_age", responseModel.getAppUserInfo().getAge() + "");

				service.userInfoEditor.putString("user_sign", responseModel.getAppUserInfo().getSign());
				service.userInfoEditor.putString("user_corp", responseModel.getAppUserInfo().getCorpName());
				service.userInfoEditor.putString("user_corp_id", responseModel.getAppUserInfo().getCorpId() + "");

				service.userInfoEditor.putString("user_area", responseModel.getAppUserInfo().getOprAreaName());
				service.userInfoEditor.putString("area_id", responseModel.getAppUserInfo().getOprArea());
				// In the userInfo file, the "id" and "name" keys hold the city id and name, not
				// the user's id, which is kept as share_p_id.
				service.userInfoEditor.putString("id", responseModel.getAppUserInfo().getOprCity());
				service.userInfoEditor.putString("name", responseModel.getAppUserInfo().getOprCityName());

				service.userInfoEditor.putString("user_work", responseModel.getAppUserInfo().getWorkAge());
				service.userInfoEditor.putString("user_history", responseModel.getAppUserInfo().getSuccessHistory());
				service.userInfoEditor.putString("user_name", responseModel.getAppUserInfo().getName());
				service.userInfoEditor.putString("user_phone", responseModel.getAppUserInfo().getPhone());
				// Score values are stored as ints, unlike the stringified fields around them.
				service.userInfoEditor.putInt("user_jifen", responseModel.getAppUserInfo().getIntegralScore());
				service.userInfoEditor.putInt("user_add_score", responseModel.getAppUserInfo().getIsAddintegral());

				service.userInfoEditor.putString("qiCorpid", responseModel.getAppUserInfo().getQiCorpid()+"");
				service.userInfoEditor.putString("qiUserid", responseModel.getAppUserInfo().getQiUserid()+"");
				service.userInfoEditor.putString("buildId", responseModel.getAppUserInfo().getBuildId()+"");
				service.userInfoEditor.putString("initUserid", responseModel.getAppUserInfo().getInitUserid()+"");
				service.userInfoEditor.putString("buildTime", responseModel.getAppUserInfo().getBuildTime());
				service.userInfoEditor.putString("buildName", responseModel.getAppUserInfo().getBuildName());
				service.userInfoEditor.putString("buildCoverImg", responseModel.getAppUserInfo().getBuildCoverImg()); // 楼宇封面
				service.userInfoEditor.putString("isShowMsg", responseModel.getAppUserInfo().getIsShowMsg()+"");
				service.userInfoEditor.putString("isShowOpe", responseModel.getAppUserInfo().getIsShowOpe()+"");
				service.userInfoEditor.putString("corpName", responseModel.getAppUserInfo().getCorpName());
				// Corp name and id are also written above under user_corp and user_corp_id, so
				// both key pairs hold the same data.
				service.userInfoEditor.putString("corpId", responseModel.getAppUserInfo().getCorpId()+"");
				service.userInfoEditor.putString("isShowCircle", responseModel.getAppUserInfo().getIsShowCircle()+"");
				service.userInfoEditor.commit();
			}
		}
		// Sent whether or not the fetch succeeded, so the service never stays running after one
		// attempt.
		Intent intent = new Intent();
		intent.setAction("com.android.floorfirst.stopservice");
		// status true makes MyReceiver call stopService.
		intent.putExtra("status", true);
		service.sendBroadcast(intent);
		super.onPostExecute(responseModel);
	}
}
