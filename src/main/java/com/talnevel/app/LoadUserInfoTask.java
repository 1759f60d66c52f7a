/*
 * Fetches the user's profile on a worker thread using the given user id. If the reply code is 1,
 * it caches the profile in two preference stores on the UI thread. The session store gets the user
 * id under "share_p_id" and a logged-in flag. The profile store gets personal, building and
 * company fields, with numbers turned into strings. A null reply, a failed request or any other
 * code leaves stored values as they were.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class LoadUserInfoTask extends AsyncTask<String, Void, ResponseLoginModel> {

	final CompanyMainActivity activity;

	LoadUserInfoTask(CompanyMainActivity companyMainActivity) {
		this.activity = companyMainActivity;
	}

	/**
	 * params[0] is the user id. Returns null when the HTTP call returns nothing or throws
	 * NetWorkException; otherwise returns the Gson-parsed reply.
	 */
	protected ResponseLoginModel requestUserInfo(String... params) {
		ResponseLoginModel accountModel = null;
		List<NameValuePair> param3 = new ArrayList<NameValuePair>();
		param3.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		String result = null;
		try {
			result = HttpUtil
					.sendHttpPostRequest(
							"http://manage.server.example/busi/appGetUserInfo.action",
							param3, activity);
			if (result == null) {
				return accountModel;
			}
			accountModel = new Gson().fromJson(result,
					ResponseLoginModel.class);
		} catch (NetWorkException e) {
		} 
		return accountModel;
	}

	protected void saveUserInfo(ResponseLoginModel result) {
		if (result != null) {
			if (result.getCode() == 1) {
				// Other classes read this key as the current user id, defaulting to -1 when it is
				// absent.
				activity.sharePrefsEditor.putInt("share_p_id",
						result.getAppUserInfo().getId());
				activity.sharePrefsEditor.putBoolean("logined", true);
				// Each editor is committed on its own, so the id and logged-in flag are written
				// before any profile field.
				activity.sharePrefsEditor.commit();
				// Appending to "" stores numeric fields as their decimal text, for example an age
				// of 30 becomes "30"; readers must parse them back.
				activity.userPrefsEditor.putString("user_sex",
						result.getAppUserInfo().getSex() + "");
				activity.userPrefsEditor.putString("user_age",
						result.getAppUserInfo().getAge() + "");
				activity.userPrefsEditor.putString("user_sign",
						result.getAppUserInfo().getSign());
				activity.userPrefsEditor.putString("user_name",
						result.getAppUserInfo().getName());
				activity.userPrefsEditor.putString("user_phone",
						result.getAppUserInfo().getPhone());
				activity.userPrefsEditor.putString("qiCorpid",
						result.getAppUserInfo().getQiCorpid() + "");
				activity.userPrefsEditor.putString("qiUserid",
						result.getAppUserInfo().getQiUserid() + "");
				activity.userPrefsEditor.putString("buildId", result
						.getAppUserInfo().getBuildId() + "");
				activity.userPrefsEditor.putString("initUserid", result
						.getAppUserInfo().getInitUserid() + "");
				activity.userPrefsEditor.putString("buildTime",
						result.getAppUserInfo().getBuildTime());
				activity.userPrefsEditor.putString("buildName",
						result.getAppUserInfo().getBuildName());
				activity.userPrefsEditor.putString("buildCoverImg",
						result.getAppUserInfo().getBuildCoverImg());
				activity.userPrefsEditor.putString("isShowMsg",
						result.getAppUserInfo().getIsShowMsg() + "");
				activity.userPrefsEditor.putString("isShowOpe",
						result.getAppUserInfo().getIsShowOpe() + "");
				activity.userPrefsEditor.putString("corpName",
						result.getAppUserInfo().getCorpName());
				activity.userPrefsEditor.putString("corpId",
						result.getAppUserInfo().getCorpId() + "");
				activity.userPrefsEditor.putString("isShowCircle",
						result.getAppUserInfo().getIsShowCircle() + "");
				activity.userPrefsEditor.putString("corpShortName",
						result.getAppUserInfo().getCorpShortName());
				// The corpNumber key receives the value of getCorpAddr, so readers of that key get
				// the address field.
				activity.userPrefsEditor.putString("corpNumber",
						result.getAppUserInfo().getCorpAddr());
				activity.userPrefsEditor.commit();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected ResponseLoginModel doInBackground(String... params) {
		return requestUserInfo(params);
	}

	@Override
	protected void onPostExecute(ResponseLoginModel result) {
		saveUserInfo(result);
	}
}
