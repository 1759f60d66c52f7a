/*
 * Joins a company in a background request; when that succeeds it also logs in to the office
 * service with the returned qi user and company ids. A failed login leaves login null but does not
 * fail the join. onPostExecute toasts a network error for null, or the server message for a code
 * other than 1. On success it writes the returned user info through userEditor and loads the
 * identity list if the login code is "1". It then opens CompanyMainActivity, sets RESULT_OK and
 * finishes.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseCreateCompanyModel;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按公司名称加入所在楼宇的入驻公司（参数：用户id、楼宇id、公司名称）。加入成功后记下返回的用户信息，
 * 登录企业办公，再同步身份、社区和通讯录。
 */
class JoinCompanyTask extends AsyncTask<String, Void, ResponseCreateCompanyModel> {

	final CompanyJoinActivity activity;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the value visible on
	 * the UI thread. It stays null if the join failed or the login request threw.
	 */
	private JSONObject login;

	JoinCompanyTask(CompanyJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseCreateCompanyModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserId", params[0]));
		pairs.add(new BasicNameValuePair("appBuildId", params[1]));
		pairs.add(new BasicNameValuePair("appCorpName", params[2]));
		ResponseCreateCompanyModel result;
		try {
			result = new Gson().fromJson(HttpUtil.sendHttpPostRequest(
					"http://manage.app.example/busi/appAddSettledCorpV2040.action", pairs, activity),
					ResponseCreateCompanyModel.class);
			if (result != null && result.getCode() == 1) {
				// 登录企业办公
				pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("qi_userid", result.getUserInfo().getQiUserid() + ""));
				pairs.add(new BasicNameValuePair("qi_companyid", result.getUserInfo().getQiCorpid() + ""));
				try {
					login = JSON.parseObject(HttpUtil.sendHttpPostRequest("http://mobile.cloud.example/app/login.json",
							pairs, activity));
				} catch (Exception e) {
					login = null;
				}
			}
		} catch (Exception e) {
			// Any exception in the join request or its parsing, including a null userInfo on code
			// 1, makes the task report a network error.
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(ResponseCreateCompanyModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查你的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() != 1) {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		} else {
			activity.userEditor.putString("qiCorpid", result.getUserInfo().getQiCorpid() + "");
			activity.userEditor.putString("qiUserid", result.getUserInfo().getQiUserid() + "");
			activity.userEditor.putString("corpName", result.getUserInfo().getCorpName());
			activity.userEditor.putString("corpId", result.getUserInfo().getCorpId() + "");
			activity.userEditor.putString("isShowMsg", result.getUserInfo().getIsShowMsg() + "");
			activity.userEditor.putString("isShowOpe", result.getUserInfo().getIsShowOpe() + "");
			activity.userEditor.putString("buildId", result.getUserInfo().getBuildId() + "");
			activity.userEditor.putString("buildName", result.getUserInfo().getBuildName());
			activity.userEditor.putString("buildCoverImg", result.getUserInfo().getBuildCoverImg());
			activity.userEditor.putString("isShowCircle", result.getUserInfo().getIsShowCircle() + "");
			activity.userEditor.putString("corpShortName", result.getUserInfo().getCorpShortName());
			// corpNumber is filled from the company address field.
			activity.userEditor.putString("corpNumber", result.getUserInfo().getCorpAddr());
			activity.userEditor.commit();
			// Identity setup runs only when the login reply has code "1"; in every other case the
			// user still goes on to CompanyMainActivity.
			if (login != null && "1".equals(login.getString("code"))) {
				activity.app.mIdentityList = JSON.parseObject(login.toString(), IdentityList.class);
				Identity identity = activity.app.mIdentityList.getIdentity();
				// An identity whose isExpired is "1" only shows the expiry toast and skips the
				// sync.
				if (identity != null && "1".equals(identity.getIsExpired())) {
					AbToastUtil.showToast(activity, R.string.qky_expired_over);
				} else {
					activity.syncIdentityAndCommunity();
				}
			}
			activity.startActivity(new Intent(activity, CompanyMainActivity.class));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
