/*
 * Logs the user in on a background thread and, on success, stores the profile and opens the next
 * screen. requestLogin posts the name, the password and a fixed source value of 2, then parses the
 * JSON reply with Gson; network and parse failures both give null. onLoginResult closes the
 * progress dialog and registers a push alias with tags. It then writes completeness scores, the
 * user id and profile fields to three preference editors. Finally it opens either the company
 * setup screen or the main screen and finishes the login activity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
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
* 登录Task
*/
class LoginTask extends AsyncTask<String, Object, ResponseLoginModel> {
	
	/**
	 * The login activity supplies the context, progress dialog, preference editors, push callback
	 * and password field.
	 */
	final CompanyLogin login;
	
	LoginTask(CompanyLogin login){
		this.login = login;
	}
	
	@Override
	protected ResponseLoginModel doInBackground(String... params) {
		return requestLogin(params);
	}
	
	@Override
	protected void onPostExecute(ResponseLoginModel result) {
		onLoginResult(result);
	}
	
	protected ResponseLoginModel requestLogin(String... params) {
		ResponseLoginModel body = null;
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("appUserInfo_name", params[0]));
		requestParams.add(new BasicNameValuePair("appUserInfo_userPwd", params[1]));
		// Source value 2 is sent with every login.
		requestParams.add(new BasicNameValuePair("appUserInfo_from", 2+""));
		try {
			String result = HttpUtil.sendHttpPostRequest("http://manage.server.example/busi/loginAppUserInfo.action", requestParams, login);
			// A null reply returns null at once, so the UI shows the network error toast.
			if(result == null) {
				return null;
			}
			body = new Gson().fromJson(result, ResponseLoginModel.class);
		} catch (NetWorkException e) {
			// 网络异常
		} catch (JsonParseException e) {
			// 返回内容无法解析
		}
		return body;
	}
	
	protected void onLoginResult(ResponseLoginModel result) {
		// Dismissed first so the dialog closes on every outcome.
		if(login.progressDialog.isShowing()) {
			login.progressDialog.dismiss();
		}
		
		if(result == null) {
			Toast.makeText(login, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else{
			if(result.getCode() == 1){
				// LinkedHashSet keeps the tags in insertion order and drops duplicates.
				Set<String> set=new LinkedHashSet<String>();
			    //设置tags
			    set.add("u_type_"+0);
			    // Corp and build tags are added only for a nonzero corp id; for example, corp 12
			    // with build 3 gives u_type_0, corpid_12 and buildid_3.
			    if(!(result.getAppUserInfo().getCorpId()==0)){
			       set.add("corpid_"+result.getAppUserInfo().getCorpId());
			       set.add("buildid_"+result.getAppUserInfo().getBuildId());
			    }
			   //设置别名和tags
			   JPushInterface.setAliasAndTags(login,"userid_"+result.getAppUserInfo().getId(),set,login.callback);
				
				// Each of the four profile fields scores 0 when missing and 20 when present, so
				// the stored scores total between 0 and 80.
				if (result.getAppUserInfo().getAge() == 0)
				{
					login.progressEditor.putInt("user_age", 0);
				}else {
					login.progressEditor.putInt("user_age", 20);
				}
				// Calling equals on the literal is null-tolerant, so both an empty and a null sign
				// score 0.
				if ("".equals(result.getAppUserInfo().getSign()) || (result.getAppUserInfo().getSign() == null))
				{
					login.progressEditor.putInt("user_sign", 0);
				}else {
					login.progressEditor.putInt("user_sign", 20);
				}
				if ("".equals(result.getAppUserInfo().getName()) || (result.getAppUserInfo().getName() == null))
				{
					login.progressEditor.putInt("user_name", 0);
				}else {
					login.progressEditor.putInt("user_name", 20);
				}
				if ("".equals(result.getAppUserInfo().getImages()) || (result.getAppUserInfo().getImages() == null))
				{
					login.progressEditor.putInt("user_image", 0);
				}else {
					login.progressEditor.putInt("user_image", 20);
				}
				// Each editor commits separately: scores first, then the user id and logged flag,
				// then the profile fields.
				login.progressEditor.commit();

				// The user id goes under share_p_id, the key other code in this package reads with
				// a default of -1.
				login.shareEditor.putInt("share_p_id", result.getAppUserInfo().getId());
				login.shareEditor.putBoolean("logined", true);
				login.shareEditor.commit();
				
				login.userEditor.putString("share_p_photo_url", result.getAppUserInfo().getImages());
				// Numeric fields are turned into strings by appending an empty string, so an age
				// of 0 is stored as "0".
				login.userEditor.putString("user_sex", result.getAppUserInfo().getSex() + "");
				login.userEditor.putString("user_age", result.getAppUserInfo().getAge() + "");
				login.userEditor.putString("user_sign", result.getAppUserInfo().getSign());
				login.userEditor.putString("user_name", result.getAppUserInfo().getName());
				login.userEditor.putString("user_phone", result.getAppUserInfo().getPhone());
				login.userEditor.putString("qiCorpid",result.getAppUserInfo().getQiCorpid()+"");
				login.userEditor.putString("qiUserid",result.getAppUserInfo().getQiUserid()+"");
				login.userEditor.putString("buildId",result.getAppUserInfo().getBuildId()+"");
				login.userEditor.putString("initUserid",result.getAppUserInfo().getInitUserid()+"");
				login.userEditor.putString("buildTime",result.getAppUserInfo().getBuildTime());
				login.userEditor.putString("buildName",result.getAppUserInfo().getBuildName());
				login.userEditor.putString("buildCoverImg",result.getAppUserInfo().getBuildCoverImg());
				login.userEditor.putString("isShowMsg",result.getAppUserInfo().getIsShowMsg()+"");
				login.userEditor.putString("corpName",result.getAppUserInfo().getCorpName());
				login.userEditor.putString("corpId",result.getAppUserInfo().getCorpId()+"");
				login.userEditor.putString("isShowOpe",result.getAppUserInfo().getIsShowOpe()+"");
				login.userEditor.putString("isShowCircle",result.getAppUserInfo().getIsShowCircle()+"");
				
				/**
				 * @Description:公司简称
				 */
				login.userEditor.putString("corpShortName",result.getAppUserInfo().getCorpShortName());
				// The corp address is stored under the corpNumber key.
				login.userEditor.putString("corpNumber",result.getAppUserInfo().getCorpAddr());
				login.userEditor.commit();
				// Corp id 0 opens the company setup screen and passes it the phone number; any
				// other id opens the main screen.
				if (result.getAppUserInfo().getCorpId()==0) {
					Intent intent = new Intent(login, SettingCompanyActivity.class);
					intent.putExtra("user_phone", result.getAppUserInfo().getPhone());
					login.startActivity(intent);
				} else {
					Intent intent = new Intent(login, CompanyMainActivity.class);
					login.startActivity(intent);
				}
				// RESULT_OK reports success to a caller that started login for a result, and
				// finish removes the login screen from the back stack.
				login.setResult(Activity.RESULT_OK);
				login.finish();
			}else{
				// Only the password is cleared, so the user name stays for another try.
				login.pwdEdit.setText("");
				Toast.makeText(login, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
