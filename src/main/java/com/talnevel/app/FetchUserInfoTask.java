/*
 * Runs from the welcome screen to refresh the logged-in user's profile and choose the next screen.
 * The profile is fetched in the background. On the UI thread a null result or a non-1 code goes to
 * the login screen. Code 1 goes to the main screen, after first writing the profile into the
 * activity's preferences editor when the building flag allows it. Every branch finishes the
 * welcome activity.
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FetchUserInfoTask extends AsyncTask<String, Void, ResponseLoginModel> {
	
	final WelcomeActivity activity;
	
	FetchUserInfoTask(WelcomeActivity inActivity){
		this.activity = inActivity;
	}

	@Override
	protected ResponseLoginModel doInBackground(String... params) {
		ResponseLoginModel queryResult = null;
		
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// params[0] is the stored user id, posted as appUserInfo_id.
		param.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		
		String feedbackContent = null;
		try {
			feedbackContent = HttpUtil.sendHttpPostRequest("http://manage.app-server.example/busi/appGetUserInfo.action", param, this.activity);
			// A null body or a NetWorkException returns null, which applyUserInfo treats as
			// offline and answers by redirecting to login.
			if(feedbackContent == null){
				return queryResult;
			}
		} catch (NetWorkException e) {
			return queryResult;
		}
		
		Gson gson = new Gson();
		queryResult = gson.fromJson(feedbackContent, ResponseLoginModel.class);
		return queryResult;
	}

	@Override
	protected void onPostExecute(ResponseLoginModel result) {
		applyUserInfo(result);
		super.onPostExecute(result);
	}

	protected void applyUserInfo(ResponseLoginModel result) {
		if(result == null){//如果此时没有网络，则跳转到登录页，要求登录
			Intent i = new Intent(this.activity, CompanyLogin.class);
			this.activity.startActivity(i);
			this.activity.finish();
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else{
			if(result.getCode() == 1){//如果此时有网络，则跳转到主界面
				// The profile is saved only when getIsBuildInvalid() is non-zero; with 0 the main
				// screen opens with whatever values were stored before.
				if(result.getAppUserInfo().getIsBuildInvalid() != 0){
					// Numbers are stored as strings by appending an empty string, so readers must
					// use getString; an age of 30 is stored as "30".
					this.activity.userInfoEditor.putString("user_sex", result.getAppUserInfo().getSex()+"");
					this.activity.userInfoEditor.putString("user_age", result.getAppUserInfo().getAge()+"");
					this.activity.userInfoEditor.putString("user_sign", result.getAppUserInfo().getSign());
					this.activity.userInfoEditor.putString("user_name", result.getAppUserInfo().getName());
					this.activity.userInfoEditor.putString("user_phone", result.getAppUserInfo().getPhone());
					this.activity.userInfoEditor.putString("qiCorpid", result.getAppUserInfo().getQiCorpid()+"");//企信企业id
					this.activity.userInfoEditor.putString("qiUserid", result.getAppUserInfo().getQiUserid()+"");//用户企信id
					this.activity.userInfoEditor.putString("buildId", result.getAppUserInfo().getBuildId()+"");
					this.activity.userInfoEditor.putString("initUserid", result.getAppUserInfo().getInitUserid()+"");
					this.activity.userInfoEditor.putString("buildTime", result.getAppUserInfo().getBuildTime());
					this.activity.userInfoEditor.putString("buildName", result.getAppUserInfo().getBuildName());
					this.activity.userInfoEditor.putString("buildCoverImg", result.getAppUserInfo().getBuildCoverImg());
					this.activity.userInfoEditor.putString("isShowMsg", result.getAppUserInfo().getIsShowMsg()+"");
					this.activity.userInfoEditor.putString("isShowOpe", result.getAppUserInfo().getIsShowOpe()+"");
					this.activity.userInfoEditor.putString("corpName", result.getAppUserInfo().getCorpName());
					this.activity.userInfoEditor.putString("corpId", result.getAppUserInfo().getCorpId()+"");
					this.activity.userInfoEditor.putString("isShowCircle", result.getAppUserInfo().getIsShowCircle()+"");
					this.activity.userInfoEditor.putString("corpShortName", result.getAppUserInfo().getCorpShortName());
					// The company address goes under the key corpNumber, the same key
					// UpdateCorpTask writes when changeType is 4.
					this.activity.userInfoEditor.putString("corpNumber", result.getAppUserInfo().getCorpAddr());
					// commit writes the batch synchronously and returns only after it is stored.
					this.activity.userInfoEditor.commit();
				}
				
				Intent i = new Intent(this.activity, CompanyMainActivity.class);
				this.activity.startActivity(i);
				this.activity.finish();
			}else{
				// Any non-1 code also goes to login and shows the server message.
				Intent i = new Intent(this.activity, CompanyLogin.class);
				this.activity.startActivity(i);
				this.activity.finish();
				Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
