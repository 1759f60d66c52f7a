/*
 * Loads MainActivity's grab demand list for a city and area. A run either shows a fresh first page
 * or appends the next page to the activity's orders. refresh is the entry point for filter changes
 * and pull-to-refresh, while GrabScrollListener2 builds load-more tasks directly. Parameters
 * arrive in a fixed order: city id, area id, user id. onPostExecute clears the loading and
 * refreshing flags before anything else, so a failed run does not block later loads.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.OrderModel;
import com.talnevel.app.model.response.ResponseOrderListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 抢单首页的需求列表. 参数顺序: 城市ID, 区域ID, 用户ID
 */
class GrabListTask extends AsyncTask<String, Void, ResponseOrderListModel> {

	final MainActivity activity;
	private final int rows;
	private final int page;
	private final boolean refresh;
	/**
	 * view and title are set only by the second constructor; load-more tasks leave them null.
	 */
	private View view;
	private String title;

	GrabListTask(MainActivity activity, int rows, int page, boolean refresh) {
		this.activity = activity;
		this.rows = rows;
		this.page = page;
		this.refresh = refresh;
	}

	GrabListTask(MainActivity activity, View view, String title, int rows, int page,
			boolean refresh) {
		this(activity, rows, page, refresh);
		this.view = view;
		this.title = title;
	}

	/**
	 * 按当前的抢单城市和区域重新加载第一页
	 */
	static void refresh(MainActivity activity, View view, String title) {
		// First page of 10 rows for the current static city and area; the user id is "-1" when
		// none is stored.
		new GrabListTask(activity, view, title, 10, 1, true).execute(MainActivity.cityId,
				MainActivity.areaId, activity.sharePrefs.getInt("share_p_id", -1) + "");
	}

	@Override
	protected ResponseOrderListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The parameter order has to match both refresh and GrabScrollListener2: city, area, user.
		pairs.add(new BasicNameValuePair("needOrder_cityId", params[0]));
		pairs.add(new BasicNameValuePair("needOrder_areaId", params[1]));
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[2]));
		pairs.add(new BasicNameValuePair("rows", rows + ""));
		pairs.add(new BasicNameValuePair("page", page + ""));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetGrabOrderList.action",
					pairs, activity);
		} catch (NetWorkException e) {
			// A network failure or a null body becomes null.
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseOrderListModel.class);
	}

	@Override
	protected void onPostExecute(ResponseOrderListModel result) {
		// Both flags are reset on every outcome, including errors.
		activity.isLoading = false;
		activity.isRefreshing = false;
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			if (refresh) {
				// A refresh hands the whole first page, with the filter view and title, to
				// showGrabList.
				activity.showGrabList(view, title, result.getOrderList());
			} else {
				List<OrderModel> more = result.getOrderList();
				if (more != null) {
					activity.orders.addAll(more);
					activity.grabAdapter.setData(activity.orders, activity, true);
					// grabPage advances only when a page arrives, and it is the page the next
					// load-more requests.
					activity.grabPage++;
				}
				// A short or missing page hides the footer, and the scroll listener stops loading
				// once the footer is gone; with rows 10, a page of 4 hides it.
				if (more == null || more.size() < rows) {
					activity.footerLayout.setVisibility(View.GONE);
				}
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
