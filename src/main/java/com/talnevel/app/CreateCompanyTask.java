/*
 * Creates a company on the server and, on success, switches the app to it. sendCreateRequest posts
 * six positional parameters and returns null on a request exception. handleCreateResult closes the
 * progress dialog, then either shows a toast or, for code 1, registers push tags and opens
 * CompanyMainActivity. It also saves the new user info to preferences and finishes the setup
 * screen, the chooser screen and itself.
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseCreateCompanyModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 公司创建异步消息
 * 
 */
class CreateCompanyTask extends
		AsyncTask<String, Void, ResponseCreateCompanyModel> {

	private final CompanyCreateActivity activity;

	CreateCompanyTask(CompanyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseCreateCompanyModel doInBackground(String... params) {
		return sendCreateRequest(params);
	}

	@Override
	protected void onPostExecute(ResponseCreateCompanyModel result) {
		handleCreateResult(result);
	}

	/**
	 * 创建公司
	 * @param params 参数
	 * @return 请求返回值
	 */
	protected ResponseCreateCompanyModel sendCreateRequest(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appCorpName", params[0]));
		pairs.add(new BasicNameValuePair("appBuildId", params[1]));
		pairs.add(new BasicNameValuePair("appShortName", params[2]));
		pairs.add(new BasicNameValuePair("appCorpType", params[3]));
		pairs.add(new BasicNameValuePair("appCorpLoca", params[4]));
		pairs.add(new BasicNameValuePair(
				"appUserId", params[5]));
		String returnStr;
		try {
			returnStr = HttpUtil.sendHttpPostRequest(
					"http://manage.example/busi/appCreateSettledCorpV2040.action", pairs, activity);
		} catch (Exception e) {
			return null;
		}
		// Only the request sits inside the try; a null response string makes Gson return null,
		// which the handler treats as a network error.
		return new Gson().fromJson(returnStr,
				ResponseCreateCompanyModel.class);
	}

	/**
	 * 处理创建结果
	 */
	protected void handleCreateResult(ResponseCreateCompanyModel model) {
		// Dismissed before any branch so the dialog closes on every outcome, including failure.
		activity.progressDialog.dismiss();
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查你的网络", Toast.LENGTH_SHORT).show();
		} else {
			if (model.getCode() == 1) {
				// LinkedHashSet keeps the corp tag ahead of the build tag; for corp id 12 and
				// build id 5 the tags are "corpid_12" and "buildid_5".
				Set<String> sets = new LinkedHashSet<String>();
						sets.add("corpid_" + model.getUserInfo().getCorpId());
						sets.add("buildid_" + model.getUserInfo().getBuildId());
						// The alias is passed as null with the tags; JPushAliasCallback records
						// the outcome and retries once.
						JPushInterface.setAliasAndTags(activity, null, sets, activity.callback);
						Intent intent = new Intent(activity, CompanyMainActivity.class);
						activity.startActivity(intent);
						// Numeric fields are stored as strings by appending an empty string, and
						// all values are written in the single commit below.
						activity.userEditor.putString("qiCorpid", model
								.getUserInfo().getQiCorpid() + "");
						activity.userEditor.putString("qiUserid", model
								.getUserInfo().getQiUserid() + "");
						activity.userEditor.putString("corpName", model
								.getUserInfo().getCorpName());
						activity.userEditor.putString("corpId", model.getUserInfo()
								.getCorpId() + "");
						activity.userEditor.putString("isShowMsg", model
								.getUserInfo().getIsShowMsg() + "");
						activity.userEditor.putString("isShowOpe", model
								.getUserInfo().getIsShowOpe() + "");
						activity.userEditor.putString("buildId", model
								.getUserInfo().getBuildId() + "");
						activity.userEditor.putString("buildName", model
								.getUserInfo().getBuildName());
						activity.userEditor.putString("buildCoverImg", model
								.getUserInfo().getBuildCoverImg());
						activity.userEditor.putString("isShowCircle", model
								.getUserInfo().getIsShowCircle() + "");
						activity.userEditor.putString("corpShortName", model.getUserInfo().getCorpShortName());
						activity.userEditor.putString("corpNumber", model.getUserInfo().getCorpAddr());
						activity.userEditor.commit();
						// The static instance fields are null-checked so either screen may be
						// absent when this runs.
						if (SettingCompanyActivity.instance != null) {
							SettingCompanyActivity.instance.finish();
						}
						if (CompanyChooseActivity.instance != null) {
							CompanyChooseActivity.instance.finish();
						}
						activity.finish();
				} else {
					Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
		}
		super.onPostExecute(model);
	}
}
