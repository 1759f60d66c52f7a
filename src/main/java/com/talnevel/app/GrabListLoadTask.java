/*
 * Pages the user's grab records from the server into GrabListActivity.grabs. doInBackground posts
 * the user id, rows and page and parses the JSON. onPostExecute dismisses the dialog, merges the
 * page on success and hands the list to the adapter. GrabScrollListener starts load-more runs with
 * refresh false after it has cleared hasMore.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.GrabModel;
import com.talnevel.app.model.response.ResponseGrabListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 抢单记录. 参数为用户ID
 */
class GrabListLoadTask extends AsyncTask<String, Void, ResponseGrabListModel> {

	final GrabListActivity activity;
	private final int rows;
	private final int page;
	private final boolean refresh;

	GrabListLoadTask(GrabListActivity activity, int rows, int page, boolean refresh) {
		this.activity = activity;
		this.rows = rows;
		this.page = page;
		this.refresh = refresh;
	}

	@Override
	protected ResponseGrabListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair("rows", rows + ""));
		pairs.add(new BasicNameValuePair("page", page + ""));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetGrabList.action", pairs,
					activity);
		} catch (NetWorkException e) {
			// Failures and a null body both produce null, which is shown as a network error toast.
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseGrabListModel.class);
	}

	@Override
	protected void onPostExecute(ResponseGrabListModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Re-enables paging after a load-more so a failed request can be retried on the next
		// scroll; on success it is recomputed below.
		if (!refresh) {
			activity.hasMore = true;
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			List<GrabModel> list = result.getGrabList();
			if (refresh) {
				activity.grabs.clear();
			}
			if (list != null) {
				activity.grabs.addAll(list);
			}
			// 已成交的单在 grabSuccessList 里, 随第一页一起显示
			if (refresh && result.getGrabSuccessList() != null) {
				activity.grabs.addAll(result.getGrabSuccessList());
			}
			// For example, after page 1 loads, the next request asks for page 2.
			activity.page = page + 1;
			// Only the regular list decides paging; success records added on refresh don't count
			// toward the threshold. With rows 10, a page of nine records ends paging.
			activity.hasMore = list != null && list.size() >= rows;
			activity.footerView.setVisibility(activity.hasMore ? View.VISIBLE : View.GONE);
			// The adapter keeps this same list reference.
			activity.adapter.setData(activity.grabs);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
