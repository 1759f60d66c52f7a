/*
 * Loads one demand's details and its follow-up records for GrabDeatilActivity and fills the
 * screen's views with them. doInBackground posts the demand id from the first parameter together
 * with the stored user id, then parses the reply with Gson. onPostExecute runs on the UI thread.
 * It shows the demand fields only when the reply carries a demand, and shows the follow-up section
 * only when there is at least one entry.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.OrderModel;
import com.talnevel.app.model.response.ResponseGrabDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 抢单详情: 需求信息和跟进记录. 参数为需求ID
 */
class GrabDetailLoadTask extends AsyncTask<String, Void, ResponseGrabDetailModel> {
	final GrabDeatilActivity activity;

	GrabDetailLoadTask(GrabDeatilActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseGrabDetailModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("needOrder_id", params[0]));
		// The user id comes from preferences and is "-1" when none is stored.
		pairs.add(new BasicNameValuePair("appUserInfo_id",
				activity.prefs.getInt("share_p_id", -1) + ""));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetGrabDetail.action", pairs,
					activity);
		} catch (NetWorkException e) {
			// A network failure or an empty reply returns null, which is reported later as a
			// network error.
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseGrabDetailModel.class);
	}

	@Override
	protected void onPostExecute(ResponseGrabDetailModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			OrderModel order = result.getNeedOrder();
			// The detail and tag layouts are made visible only when the reply contains an order.
			if (order != null) {
				activity.orderAllLayout.setVisibility(View.VISIBLE);
				activity.tagLayout.setVisibility(View.VISIBLE);
				activity.personPhoneView.setText(order.getPhone());
				activity.personView.setText(order.getLinkman());
				activity.areaView.setText(order.getCityName() + "-" + order.getAreaName());
				// Ranges join min and max with a dash; for example, squareMin 100 and squareMax
				// 200 show as 100-200平米.
				activity.areaSizeView.setText(order.getSquareMin() + "-" + order.getSquareMax()
						+ "平米");
				activity.priceIdView.setText(order.getPriceMin() + "-" + order.getPriceMax()
						+ "元/天/平米");
				activity.purposeView.setText(order.getWillto());
			}
			// The list is stored on the activity before the adapter is created from that activity.
			activity.follows = result.getFollowList();
			// A null or empty list hides the follow-up section instead of showing an empty list.
			if (activity.follows != null && activity.follows.size() > 0) {
				activity.genjinLayout.setVisibility(View.VISIBLE);
				activity.followList.setAdapter(new FollowListAdapter(activity));
			} else {
				activity.genjinLayout.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
