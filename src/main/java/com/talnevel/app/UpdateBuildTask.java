/*
 * Moves a user to another building: it posts the user id and building id to the server. On code 1
 * it saves the building id and name to preferences, returns RESULT_OK and finishes the activity. A
 * null result, from no response or a network or parse error, shows a network toast; other codes
 * show the server message.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 更新楼盘异步消息
 *
 */
class UpdateBuildTask extends AsyncTask<String, Void, ResponseBaseModel> {

	private final CompanyChangeActivity activity;
	
	/**
	 * buildName and buildId are used only for the local preferences, while the id sent to the
	 * server is params[1]. Callers must therefore pass matching values, e.g. buildId 42 with
	 * params[1] "42".
	 */
	public UpdateBuildTask(CompanyChangeActivity activity,
			String buildName, int buildId) {
		this.activity = activity;
		this.buildName = buildName;
		this.buildId = buildId;
	}
	
	private String buildName = null;
	
	private int buildId;

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		return sendUpdateRequest(params);
	}
	
	@Override  
    protected void onPostExecute(ResponseBaseModel result) {   
        handleUpdateResult(result);
    } 
	
	/**
     * 发起修改楼盘请求
     * @param params 参数
     * @return 楼盘返回对象
     */
	protected ResponseBaseModel sendUpdateRequest(String... params) {
		ResponseBaseModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// params[0] is the user id and params[1] is the new building id.
		pairs.add(new BasicNameValuePair(
				 "appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair(
				 "appUserInfo_buildId", params[1]));
		String url = "http://manage.example/busi/updateServeUserBuild.action";
		try {
			String returnStr = HttpUtil.sendHttpPostRequest(url, pairs, activity);
			if (returnStr == null) return model;
			model = new Gson().fromJson(returnStr, ResponseBaseModel.class);
		} catch (NetWorkException | JsonParseException e) {
		}
		return model;
	}
	
	/**
     * 处理更新结果
     * @param model 更新返回对象
     */
	protected void handleUpdateResult(ResponseBaseModel model) {
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			if (model.getCode() == 1) {
				// Preferences are written only after the server accepts the change, so a failure
				// leaves the stored building as it was.
				activity.prefsEditor.putString(
						"buildId", buildId + "");
				activity.prefsEditor.putString(
						"buildName", buildName);
				activity.prefsEditor.commit();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
