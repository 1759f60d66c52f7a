/*
 * Runs a paged building search for SearchHouseActivity and merges the results into that activity's
 * shared fields. doInBackground posts the keyword, city id, rows and page; a NetWorkException or a
 * null reply returns null. On code 1, onPostExecute either replaces houses (refresh) or appends to
 * them, advances the activity's page, and recomputes hasMore. It then shows or hides the footer
 * views to match hasMore. Other outcomes only show a toast. HouseScrollListener relies on hasMore
 * and page being updated here.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.OfficeBuildModel;
import com.talnevel.app.model.response.ResponseOfficeBuildListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按关键字搜索楼盘. 参数顺序: 关键字, 城市ID
 */
class HouseSearchTask extends AsyncTask<String, Void, ResponseOfficeBuildListModel> {

	final SearchHouseActivity activity;
	private final int rows;
	private final int page;
	/**
	 * True for a new search that replaces the results; false for loading another page that appends
	 * to them.
	 */
	private final boolean refresh;

	HouseSearchTask(SearchHouseActivity activity, int rows, int page, boolean refresh) {
		this.activity = activity;
		this.rows = rows;
		this.page = page;
		this.refresh = refresh;
	}

	@Override
	protected ResponseOfficeBuildListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("officeBuild_name", params[0]));
		pairs.add(new BasicNameValuePair("officeBuild_cityId", params[1]));
		pairs.add(new BasicNameValuePair("rows", rows + ""));
		pairs.add(new BasicNameValuePair("page", page + ""));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appSearchOfficeBuild.action", pairs,
					activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseOfficeBuildListModel.class);
	}

	@Override
	protected void onPostExecute(ResponseOfficeBuildListModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// A paging request cleared hasMore before it started, so it is restored here even on
		// failure, which lets a later scroll retry.
		if (!refresh) {
			activity.hasMore = true;
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			List<OfficeBuildModel> list = result.getOfficeBuildList();
			if (refresh) {
				activity.houses.clear();
			}
			if (list != null) {
				activity.houses.addAll(list);
			}
			activity.page = page + 1;
			// A full page means more may exist. With rows 10, a reply of 10 entries sets hasMore,
			// while a reply of 7 entries or a null list clears it.
			activity.hasMore = list != null && list.size() >= rows;
			activity.adapter.setData(activity.houses);
			if (activity.hasMore) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.footerLayout.setVisibility(View.VISIBLE);
			} else {
				activity.footerView.setVisibility(View.GONE);
				activity.footerLayout.setVisibility(View.GONE);
			}
			if (activity.houses.size() == 0) {
				Toast.makeText(activity, "没有找到相关楼盘", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
