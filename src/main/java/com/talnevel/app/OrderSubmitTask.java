/*
 * Publishes a site-selection demand from MainActivity's form. It shows the progress dialog, posts
 * eleven positional parameters and parses the JSON reply. It then dismisses the dialog and reports
 * failure or success. Only a reply with code 1 counts as success and resets part of the form.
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
 * 发布选址需求. 参数顺序: 电话, 联系人, 城市ID, 区域ID, 最小面积, 最大面积, 最低价, 最高价,
 * 起租时间, 用途, 用户ID
 */
class OrderSubmitTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final MainActivity activity;

	OrderSubmitTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// This runs on the UI thread before the request, and onPostExecute hides the dialog in
		// every outcome.
		activity.progressDialog.show();
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Callers must pass exactly this order of eleven strings. With fewer, indexing throws in
		// the background thread.
		pairs.add(new BasicNameValuePair("needOrder_phone", params[0]));
		pairs.add(new BasicNameValuePair("needOrder_linkman", params[1]));
		pairs.add(new BasicNameValuePair("needOrder_cityId", params[2]));
		pairs.add(new BasicNameValuePair("needOrder_areaId", params[3]));
		pairs.add(new BasicNameValuePair("needOrder_squareMin", params[4]));
		pairs.add(new BasicNameValuePair("needOrder_squareMax", params[5]));
		pairs.add(new BasicNameValuePair("needOrder_priceMin", params[6]));
		pairs.add(new BasicNameValuePair("needOrder_priceMax", params[7]));
		pairs.add(new BasicNameValuePair("needOrder_startTime", params[8]));
		pairs.add(new BasicNameValuePair("needOrder_willto", params[9]));
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[10]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appAddNeedOrder.action", pairs,
					activity);
		} catch (NetWorkException e) {
			// Network exceptions, null bodies and unparsable JSON all return null, which shows a
			// network error toast.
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
		// The dialog closes before branching, so no outcome leaves it showing.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
			// 发布后清空表单
			activity.orderMinAreaEdit.setText("");
			// Only area, price, start time and purpose are cleared. Phone, contact, city and area
			// ID are not reset here, and a failed submit keeps the whole form.
			activity.orderMaxAreaEdit.setText("");
			activity.orderMinPriceEdit.setText("");
			activity.orderMaxPriceEdit.setText("");
			activity.orderTimeText.setText("");
			activity.orderPurposeText.setText("");
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
