/*
 * Fetches the user's info for the profile page and, on success, stores only the user type and the
 * two point values locally. The user ID is the first execute argument.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.talnevel.app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 个人信息页: 取用户类型和积分 (姓名等可在本页修改的内容以本地为准, 不覆盖)
 */
class ShareInfoLoadTask extends AsyncTask<String, Void, ResponseLoginModel> {

	final PersonInfoActivity activity;

	ShareInfoLoadTask(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseLoginModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetUserInfo.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		// A null body, a network error or a parse error returns null, which onPostExecute ignores
		// without a toast.
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseLoginModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseLoginModel result) {
		// All three checks are needed, because code 1 alone does not ensure appUserInfo is
		// present.
		if (result != null && result.getCode() == 1 && result.getAppUserInfo() != null) {
			// The user type goes to the app-wide preferences under share_p_commendPhone and is
			// committed apart from the two score values written to the activity's user editor.
			PrefsHelper.getAppPrefs(activity).edit()
					.putString("share_p_commendPhone", result.getAppUserInfo().getUserType())
					.commit();
			activity.userEditor.putInt("user_jifen", result.getAppUserInfo().getIntegralScore());
			activity.userEditor.putInt("user_add_score", result.getAppUserInfo().getIsAddintegral());
			activity.userEditor.commit();
		}
		super.onPostExecute(result);
	}
}
