/*
 * Redeems a gift by posting the gift id and user id, then shows success and closes GiftActivity,
 * or shows an error and leaves it open.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 兑换礼品. 参数顺序: 礼品ID, 用户ID
 */
class CommitGiftTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final GiftActivity activity;

	CommitGiftTask(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// params[0] is the gift id, params[1] the user id.
		pairs.add(new BasicNameValuePair("gift_id", params[0]));
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[1]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appDrawGift.action", pairs, activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseBaseModel.class);
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		if (result == null) {
			// The commit button becomes clickable again on both failure paths so the user can
			// retry; on success the screen finishes instead.
			activity.commitButton.setClickable(true);
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			Toast.makeText(activity, "领取成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			// A server rejection shows the server's own message rather than the network toast.
			activity.commitButton.setClickable(true);
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
