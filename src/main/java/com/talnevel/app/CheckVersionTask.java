/*
 * Asks the server for the latest Android app version in the background, then compares it with the
 * installed version on the UI thread to show either the update dialog or a toast. doInBackground
 * posts the platform type and returns the parsed response, or null when the request throws
 * NetWorkException or returns no body. onPostExecute shows a network error for null, compares
 * versions when the code is "1", and otherwise toasts the server message.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseCheckVersionModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CheckVersionTask extends
		AsyncTask<String, Void, ResponseCheckVersionModel> {

	final MoreSettingActivity activity;

	CheckVersionTask(MoreSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected ResponseCheckVersionModel doInBackground(String... Params) {
		// Stays null on a network failure or a null body, which onPostExecute reports as a network
		// error.
		ResponseCheckVersionModel versionModel = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appVersionInfo_type", "Android"));
		try {
			String result = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetAppVersion.action",
					params, this.activity);
			if (result != null) {
				versionModel = new Gson().fromJson(result,
						ResponseCheckVersionModel.class);
			}
		} catch (NetWorkException e) {

		}
		return versionModel;
	}

	@Override
	protected void onPostExecute(ResponseCheckVersionModel response) {
		if (response == null) {
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else if ("1".equals(response.getCode())) {// 返回成功
			// 应用的版本号
			int localVersion = this.activity.getApplicationVersion();
			// 服务器版本号
			String latestVersion = response.getAppVersion().getAppversion();
			// An empty server version counts as a failed check rather than as up to date.
			if (!TextUtils.isEmpty(latestVersion)) {
				boolean newer;
				// Compares numbers when the server version parses as an int: local 12 against "13"
				// is newer. Otherwise it falls back to a case-insensitive string comparison: local
				// 12 against "1.3" compares "12" with "1.3", and since '2' sorts after '.', it is
				// not newer.
				try {
					newer = localVersion < Integer.parseInt(latestVersion);
				} catch (NumberFormatException e) {
					newer = (localVersion + "").compareToIgnoreCase(latestVersion) < 0;
				}
				if (newer) {// 当前安装的软件版本号<服务器上的版本号
					this.activity.showUpdateDialog(response.getAppVersion()
							.getDesc());
				} else {
					Toast.makeText(this.activity, "已经是最新版本",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this.activity, "检测失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(response);
	}
}
