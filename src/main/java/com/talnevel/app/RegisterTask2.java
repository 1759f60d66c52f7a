/*
 * Registers a new account: form values are read on the UI thread, posted in the background, and
 * the parsed login response drives the UI. On success it sets the push alias and tags, writes
 * profile scores, login state and the returned user fields into three preference editors held by
 * the activity, then opens the next screen and finishes with RESULT_OK. Network, empty-body and
 * JSON failures all become a null result and a toast.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.UserInfoModel;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册（RegisterActivity）
 */
class RegisterTask2 extends AsyncTask<String, Void, ResponseLoginModel> {

	final RegisterActivity activity;

	RegisterTask2(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Filled in onPreExecute and extended in doInBackground, so the two steps must run in that
	 * order, and the task runs only once, as AsyncTask requires.
	 */
	private final List<NameValuePair> postParams = new ArrayList<NameValuePair>();

	/**
	 * The input views are read here because this runs on the UI thread. Each value is trimmed, and
	 * the invite code is sent only when non-empty, so whitespace-only input leaves that parameter
	 * out.
	 */
	@Override
	protected void onPreExecute() {
		postParams.add(new BasicNameValuePair("appUserInfo_name", activity.nameEdit.getText().toString().trim()));
		postParams.add(new BasicNameValuePair("appUserInfo_phone", activity.phoneEdit.getText().toString().trim()));
		postParams.add(new BasicNameValuePair("appUserInfo_validation", activity.codeEdit.getText().toString().trim()));
		postParams.add(new BasicNameValuePair("appUserInfo_userPwd", activity.passwordEdit.getText().toString().trim()));
		postParams.add(new BasicNameValuePair("appUserInfo_corpName", activity.companyEdit.getText().toString().trim()));
		String invite = activity.inviteCodeEdit.getText().toString().trim();
		if (!"".equals(invite)) {
			postParams.add(new BasicNameValuePair("appCorpInvite", invite));
		}
	}

	@Override
	protected ResponseLoginModel doInBackground(String... params) {
		// Added in the background step after the form fields, so it is always the last parameter
		// posted.
		postParams.add(new BasicNameValuePair("appUserInfo_from", "2"));
		String str;
		try {
			str = HttpUtil.sendHttpPostRequest("http://manage.sample-host.example/busi/registerServeAppUserInfoV2040.action",
					postParams, activity);
		} catch (NetWorkException e) {
			return null;
		}
		// A null body, a NetWorkException and a JsonParseException all return null, and
		// onPostExecute treats them alike.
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
		// The dialog is dismissed before any branch, so it never stays up after a failure.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only code 1 counts as success; any other code shows the server's message and writes
		// nothing locally.
		if (result.getCode() != 1) {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		UserInfoModel user = result.getAppUserInfo();
		// 设置推送别名和标签
		Set<String> tags = new LinkedHashSet<String>();
		// Every user gets u_type_0. The corp and build tags are added only when corpId is
		// non-zero: corpId 5, buildId 9 and id 12 give tags u_type_0, corpid_5, buildid_9 and
		// alias userid_12.
		tags.add("u_type_0");
		if (user.getCorpId() != 0) {
			tags.add("corpid_" + user.getCorpId());
			tags.add("buildid_" + user.getBuildId());
		}
		JPushInterface.setAliasAndTags(activity, "userid_" + user.getId(), tags, activity.jpushCallback);

		// Each profile item scores 0 when missing and 20 when present. Age 0 counts as missing, as
		// do a null or empty sign, name or images, so age 30, an empty sign, a name and no image
		// store 20, 0, 20, 0.
		activity.progressEditor.putInt("user_age", user.getAge() == 0 ? 0 : 20);
		activity.progressEditor.putInt("user_sign", user.getSign() == null || "".equals(user.getSign()) ? 0 : 20);
		activity.progressEditor.putInt("user_name", user.getName() == null || "".equals(user.getName()) ? 0 : 20);
		activity.progressEditor.putInt("user_image", user.getImages() == null || "".equals(user.getImages()) ? 0 : 20);
		activity.progressEditor.commit();

		// 保存用户的登陆状态
		activity.appEditor.putInt("share_p_id", user.getId());
		activity.appEditor.putBoolean("logined", true);
		activity.appEditor.commit();

		// 用户数据写入本地配置
		activity.userEditor.putString("user_sex", user.getSex() + "");
		// Numeric fields are stored as strings by joining them with an empty string, so readers
		// must parse them back.
		activity.userEditor.putString("user_age", user.getAge() + "");
		activity.userEditor.putString("user_sign", user.getSign());
		activity.userEditor.putString("user_name", user.getName());
		activity.userEditor.putString("user_phone", user.getPhone());
		activity.userEditor.putString("qiCorpid", user.getQiCorpid() + "");
		activity.userEditor.putString("qiUserid", user.getQiUserid() + "");
		activity.userEditor.putString("buildId", user.getBuildId() + "");
		activity.userEditor.putString("initUserid", user.getInitUserid() + "");
		activity.userEditor.putString("buildTime", user.getBuildTime());
		activity.userEditor.putString("buildName", user.getBuildName());
		activity.userEditor.putString("buildCoverImg", user.getBuildCoverImg());
		activity.userEditor.putString("isShowMsg", user.getIsShowMsg() + "");
		activity.userEditor.putString("isShowOpe", user.getIsShowOpe() + "");
		activity.userEditor.putString("corpName", user.getCorpName());
		activity.userEditor.putString("corpId", user.getCorpId() + "");
		activity.userEditor.putString("isShowCircle", user.getIsShowCircle() + "");
		activity.userEditor.putString("corpShortName", user.getCorpShortName());
		activity.userEditor.putString("corpNumber", user.getCorpAddr());
		activity.userEditor.commit();

		// 跳转
		Intent intent;
		// Response type 2 opens CompanyMainActivity; every other type opens
		// SettingCompanyActivity.
		if (result.getType() == 2) {
			intent = new Intent(activity, CompanyMainActivity.class);
		} else {
			intent = new Intent(activity, SettingCompanyActivity.class);
		}
		activity.startActivity(intent);
		// The result is set before finish so a caller that started this activity for a result
		// receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
