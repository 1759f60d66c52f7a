/*
 * Fetches the user's demand records by user ID. The background step posts the ID and parses the
 * JSON, with every failure turned into null. The UI step always dismisses the activity's progress
 * dialog. On code 1 it rebuilds the shared list from the open and the completed records and passes
 * it to the adapter.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseOrderListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我发布的选址需求. 参数为用户ID
 */
class OrderListTask extends AsyncTask<String, Void, ResponseOrderListModel> {

	final OrderListActivity activity;

	OrderListTask(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseOrderListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetMyNeedOrderList.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseOrderListModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseOrderListModel result) {
		// The dialog is dismissed before the result is examined, so it closes on errors too.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// Clearing first keeps repeated loads from each resume from duplicating entries.
			activity.orders.clear();
			if (result.getOrderList() != null) {
				activity.orders.addAll(result.getOrderList());
			}
			// Completed records are appended after the open ones. For example, two open and one
			// completed record give a list of three, with the completed one last. Either list may
			// be absent.
			if (result.getOrderSuccessList() != null) {
				activity.orders.addAll(result.getOrderSuccessList());
			}
			activity.adapter.setData(activity.orders, activity, false);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
