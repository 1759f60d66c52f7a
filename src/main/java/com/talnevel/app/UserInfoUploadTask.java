/*
 * Sends the user's profile to the server in the background and, when the server reports success,
 * registers the push alias and tags again for the new city and area. doInBackground maps the ten
 * positional arguments to form fields, posts them through HttpUtil and parses the reply with Gson.
 * A network error, an empty reply or a parse error all give a null result. The arguments are kept
 * in a field because onPostExecute, which runs afterwards on the UI thread, needs the user, city
 * and area IDs to build the tags.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传个人信息. 参数顺序: 用户ID, 姓名, 签名, 年龄, 性别, 公司ID, 区域ID, 从业年限, 成交记录, 城市ID.
 * 成功后按新的城市和区域重设推送标签.
 */
class UserInfoUploadTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final PersonInfoActivity activity;
	/**
	 * Written in doInBackground and read in onPostExecute. AsyncTask runs the two in that order,
	 * so the field is filled before it is read.
	 */
	private String[] params;

	UserInfoUploadTask(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		this.params = params;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The indexes follow the order in the class comment. Passing fewer than ten arguments
		// throws ArrayIndexOutOfBoundsException here.
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair("appUserInfo_name", params[1]));
		pairs.add(new BasicNameValuePair("appUserInfo_sign", params[2]));
		pairs.add(new BasicNameValuePair("appUserInfo_age", params[3]));
		pairs.add(new BasicNameValuePair("appUserInfo_sex", params[4]));
		pairs.add(new BasicNameValuePair("appUserInfo_corpId", params[5]));
		pairs.add(new BasicNameValuePair("appUserInfo_oprArea", params[6]));
		pairs.add(new BasicNameValuePair("appUserInfo_workAge", params[7]));
		pairs.add(new BasicNameValuePair("appUserInfo_successHistory", params[8]));
		pairs.add(new BasicNameValuePair("appUserInfo_oprCity", params[9]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appUpdateUserInfo.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseBaseModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		// Tags change only when the reply code is 1 and an area ID was given. A null result from
		// any failure skips the push update without notice.
		if (result != null && result.getCode() == 1 && params[6] != null) {
			Set<String> tags = new LinkedHashSet<String>();
			tags.add("area_" + params[9]); // 城市
			tags.add("area_" + params[6]); // 区域
			tags.add("u_type_1");
			// The alias is the user ID with a fixed prefix. The set keeps insertion order, so if
			// the city and area IDs are equal, e.g. both "5", it holds one "area_5" tag and then
			// "u_type_1".
			JPushInterface.setAliasAndTags(activity.getApplicationContext(),
					"userid_" + params[0], tags, activity.jpushCallback);
		}
		super.onPostExecute(result);
	}
}
