/*
 * Asks the server for the latest Android app version and, on the UI thread, either shows the
 * update dialog or lets WelcomeActivity move on. The dialog is shown only when the server answers
 * with code "1", the local version code is positive, the server version is non-empty and
 * compareVersion ranks it higher; updateType and pendingUrl are then stored for the dialog
 * listeners. Every other outcome, including a network failure, calls navigateNext.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseCheckVersionModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 版本检测
 * 
 *
 */
class VersionCheckTask extends AsyncTask<String, Integer, ResponseCheckVersionModel> {

	final WelcomeActivity activity;

	VersionCheckTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseCheckVersionModel doInBackground(String... params) {
		ResponseCheckVersionModel response = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appVersionInfo_type", "Android"));
		String json;
		try {
			json = HttpUtil.sendHttpPostRequest("http://manage.example/busi/appGetAppVersion.action", pairs, activity.context);
		} catch (NetWorkException e) {
			// A network error, a null body or unparseable JSON all give null, which leads straight
			// to navigateNext.
			return response;
		}

		if (json == null) {
            return response;
        }
		Gson gson = new Gson();
		try {
			response = gson.fromJson(json, ResponseCheckVersionModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return response;
	}

	@Override
    protected void onPostExecute(ResponseCheckVersionModel result) {
        // 判断服务器是否返回回来数据
        if (result != null && "1".equals(result.getCode())) {
            // 获取当前应用程序的版本号
            int currentVersionCode = activity.getApplicationVersion();
            // 获取服务器的版本号,用户版本比较
            String serverVersion = result.getAppVersion().getAppversion();
            // 如果客户端的版本号小于服务器的版本号时，则询问用户是否下载新版本
            if (currentVersionCode > 0 && !TextUtils.isEmpty(serverVersion)) {
                // 版本不一致时
                if (compareVersion(currentVersionCode, serverVersion) < 0) { // 客户端的版本低于服务端
                    // 获取升级类型,是否为强制更新
                    activity.updateType = result.getAppVersion().getIsForce();
                    activity.pendingUrl = result.getAppVersion().getDownURL();
                    activity.showUpdateDialog(result.getAppVersion().getDesc());
                } else {
                    activity.navigateNext();
                }
            } else {
            	activity.navigateNext();
            }
        } else {
        	activity.navigateNext();
        }
        super.onPostExecute(result);
    }

	/**
	 * Compares numerically when the server value parses as an int: current 5 against "7" gives -1,
	 * so the dialog shows. Otherwise it falls back to a case-insensitive string comparison, where
	 * 5 against "4.0" gives a positive value and no dialog.
	 */
	private static int compareVersion(int current, String server) {
		try {
			int serverCode = Integer.parseInt(server);
			return current < serverCode ? -1 : (current == serverCode ? 0 : 1);
		} catch (NumberFormatException e) {
			return (current + "").compareToIgnoreCase(server);
		}
	}
}
