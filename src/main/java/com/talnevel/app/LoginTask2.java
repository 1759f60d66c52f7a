/*
 * Logs in to the mobile service with a user id and a company id, then stores the identity on the
 * application object. requestLogin posts both ids and parses the reply with fastjson, returning
 * null for a network error, an empty reply or JSON it cannot parse. handleLogin accepts only a
 * code of "1" and maps the whole reply onto IdentityList. It then either ends the activity when
 * the identity has expired or asks the activity to save the identity and social data. Any other
 * code shows nothing.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class LoginTask2 extends AsyncTask {
    final CompanyWorkActivity activity;

    LoginTask2(CompanyWorkActivity activity) {
        this.activity = activity;
    }

    protected JSONObject requestLogin(final
			String... params) {
		JSONObject result = null;
        // 向服务器发送请求
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("qi_userid", params[0]));
        pairs.add(new BasicNameValuePair("qi_companyid", params[1]));
        // 数据返回
        String response = null;
        try {
            response = HttpUtil.sendHttpPostRequest("http://mobile.cloud.example/app/login.json", pairs, activity);
        } catch (NetWorkException e) {
            return result;
        }
        if (response == null) {
            return result;
        }
		try {
			// fastjson signals bad JSON with a RuntimeException subtype. Catching it turns the
			// failure into null instead of letting the background thread fail.
			result = JSON.parseObject(response);
		} catch (RuntimeException e) {
			result = null;
		}
		return result;
    }

    protected void handleLogin(
			JSONObject result) {
		if (result == null) {
            Toast.makeText(activity, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
        } else if ("1".equals(result.getString("code"))) {
			// Re-serialises the reply and binds it to IdentityList, so IdentityList is filled from
			// the fields of the top-level reply object.
			IdentityList identityList = JSON.parseObject(result.toString(), IdentityList.class);
            // Connectivity is checked only after a reply has arrived. Without a connection, a
            // toast is shown and the identity is not stored.
            if (!QkyCommonUtils.isNetWorkConnected(activity)) {
                AbToastUtil.showToast(activity, R.string.qky_network_disconnect);
            } else if (identityList == null) {
                Toast.makeText(activity, "用户数据获取失败", Toast.LENGTH_SHORT).show();
            } else {
                // Stored on the shared application object before the expiry check, so it stays set
                // even when the user has expired.
                activity.app.mIdentityList = identityList;
                Identity identity = activity.app.mIdentityList.getIdentity();
                if (identity != null && "1".equals(identity.getIsExpired())) {
                    AbToastUtil.showToast(activity, R.string.qky_expired_over);
                    activity.finish();
                } else {
                    activity.saveIdentityAndSocial();
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Expects two String arguments, user id then company id. With fewer,
        // ArrayIndexOutOfBoundsException is thrown.
        return requestLogin((String) params[0], (String) params[1]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLogin((JSONObject) result);
    }
}
