/*
 * Submits a completed deal record. onPreExecute reads the form fields and saved image IDs on the
 * UI thread into a shared pair list. doInBackground appends three IDs, posts the list and parses
 * the JSON. A null result from a network exception, an empty body or bad JSON shows a network
 * toast. Code 1 clears saved data and closes the page, and any other code shows the server
 * message.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交成交记录. 参数顺序: 当前用户ID, 客户ID, 需求ID; 表单内容和已上传图片的ID从页面取
 */
class OrderCommitTask extends AsyncTask<String, Void, ResponseBaseModel> {
	final AddOrderHistoryActivity activity;
	/**
	 * The list is filled across two threads in order: form fields in onPreExecute, then IDs in
	 * doInBackground. AsyncTask runs onPreExecute before doInBackground, so the fields always come
	 * first.
	 */
	private final List<NameValuePair> pairs = new ArrayList<NameValuePair>();

	OrderCommitTask(AddOrderHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Views are read here because onPreExecute runs on the UI thread and doInBackground may
		// not touch them. Each value is trimmed.
		pairs.add(new BasicNameValuePair("successHistory_corpName",
				activity.cropNameEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("successHistory_linkman",
				activity.personEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("successHistory_acreage",
				activity.acreageEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("successHistory_price",
				activity.priceEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("successHistory_time",
				activity.timeEdit.getText().toString().trim()));
		// The three saved image IDs are joined with commas, and a missing one leaves an empty
		// slot. For example, IDs 12 and 34 without a second image give "12,,34".
		pairs.add(new BasicNameValuePair("successHistory_imgIds",
				activity.orderImagePrefs.getString("image_one_id", "") + ","
						+ activity.orderImagePrefs.getString("image_two_id", "") + ","
						+ activity.orderImagePrefs.getString("image_three_id", "")));
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		// The params must hold at least three values, in the order user, client, demand.
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair("successHistory_userId", params[1]));
		pairs.add(new BasicNameValuePair("needOrder_id", params[2]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appAddSuccessHistory.action", pairs,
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
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
			// 提交后清掉保存的图片, 下次进来是空的
			activity.prefsEditor.clear().commit();
			// The page closes only after the saved data is committed. On failure the page stays
			// open with its form intact.
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
