/*
 * Adds a user to a company on a background thread. It posts the user id, company id and invite
 * value, then parses the JSON reply with Gson. Back on the main thread it either shows an error,
 * or registers push tags, saves the returned user info and closes the settings screen. The
 * activity supplies the push callback and the preferences editor that this task writes to.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseCreateCompanyModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.jpush.android.api.JPushInterface;

class CreateCompanyTask2 extends AsyncTask<String, Void, ResponseCreateCompanyModel> {
	
	final SettingCompanyActivity activity;

	CreateCompanyTask2(SettingCompanyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ResponseCreateCompanyModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserId", params[0]));
		pairs.add(new BasicNameValuePair("appCorpId", params[1]));
		pairs.add(new BasicNameValuePair("appCorpInvite", params[2]));
		ResponseCreateCompanyModel result = null;
		String resultStr = null;
		try {
			resultStr = HttpUtil.sendHttpPostRequest("http://manage.app.example/busi/appAddSettledCorpV2040.action",
					pairs, activity);
		} catch (Exception e) {
			return result;
		}
		Gson gson = new Gson();
		result = gson.fromJson(resultStr, ResponseCreateCompanyModel.class);
		return result;
	}
	

	@Override
	protected void onPostExecute(ResponseCreateCompanyModel result) {
		if(result == null) {
			Toast.makeText(activity, "网络异常，请检查你的网络", Toast.LENGTH_SHORT).show();
		} else {
			// A code of 1 means success; any other code shows the server's message instead.
			if(result.getCode() == 1) {
				//设置推送标签
				Set<String> tagSet = new LinkedHashSet<String>();
				// Each tag joins a fixed prefix to an id, e.g. company 12 and building 3 give
				// corpid_12 and buildid_3.
				tagSet.add("corpid_" + result.getUserInfo().getCorpId());
				tagSet.add("buildid_" + result.getUserInfo().getBuildId());
				// The activity's callback receives the outcome of this tag registration and
				// retries on timeout.
				JPushInterface.setAliasAndTags(activity, null, tagSet, activity.tagAliasCallback);
				Intent intent = new Intent(activity, CompanyMainActivity.class);
				activity.startActivity(intent);
				// Numeric fields are joined to strings before storing, because every key here is
				// written with putString.
				activity.userInfoEditor.putString("qiCorpid", result.getUserInfo().getQiCorpid() + "");
				activity.userInfoEditor.putString("qiUserid", result.getUserInfo().getQiUserid() + "");
				activity.userInfoEditor.putString("corpName", result.getUserInfo().getCorpName());
				activity.userInfoEditor.putString("corpId", result.getUserInfo().getCorpId() + "");
				activity.userInfoEditor.putString("isShowMsg", result.getUserInfo().getIsShowMsg() + "");
				activity.userInfoEditor.putString("isShowOpe", result.getUserInfo().getIsShowOpe() + "");
				activity.userInfoEditor.putString("buildId", result.getUserInfo().getBuildId() + "");
				activity.userInfoEditor.putString("buildName", result.getUserInfo().getBuildName());
				activity.userInfoEditor.putString("buildCoverImg", result.getUserInfo().getBuildCoverImg());
				activity.userInfoEditor.putString("isShowCircle", result.getUserInfo().getIsShowCircle() + "");
				activity.userInfoEditor.putString("corpShortName", result.getUserInfo().getCorpShortName());
				activity.userInfoEditor.putString("corpNumber", result.getUserInfo().getCorpAddr());
				// Until commit runs, none of the values staged above are saved.
				activity.userInfoEditor.commit();
				// RESULT_OK tells the screen that opened this one that joining succeeded.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}
	

}
