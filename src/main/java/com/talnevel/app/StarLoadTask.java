/*
 * Loads one page of the user's starred or call-record listings and merges it into the activity's
 * shared paging state. The constructor fixes the page size, the page number and whether to replace
 * the list; execute supplies the user ID and tab type. On success it updates tabType, stars, page,
 * hasMore, the adapter, and the footer and empty-view visibility; failures only show a toast.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.HouseDetailModel;
import com.talnevel.app.model.response.ResponseUserStarModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的关注/拨打记录. 参数顺序: 用户ID, 类型("1" 关注, "2" 拨打记录)
 */
class StarLoadTask extends AsyncTask<String, Void, ResponseUserStarModel> {

	final StarListActivity activity;
	private final int rows;
	private final int page;
	private final boolean refresh;
	private String type;

	StarLoadTask(StarListActivity activity, int rows, int page, boolean refresh) {
		this.activity = activity;
		this.rows = rows;
		this.page = page;
		this.refresh = refresh;
	}

	@Override
	protected ResponseUserStarModel doInBackground(String... params) {
		// Saved on the background thread so onPostExecute can record which tab the loaded data
		// belongs to.
		type = params[1];
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair("type", params[1]));
		pairs.add(new BasicNameValuePair("rows", rows + ""));
		pairs.add(new BasicNameValuePair("page", page + ""));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetUserAttentionList.action",
					pairs, activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		try {
			return new Gson().fromJson(response, ResponseUserStarModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseUserStarModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// tabType changes only on success, so a failed load keeps the previous tab.
			activity.tabType = type;
			List<HouseDetailModel> list = result.getHourSourceList();
			// A refresh replaces the list; otherwise the new page is appended.
			if (refresh) {
				activity.stars.clear();
			}
			if (list != null) {
				activity.stars.addAll(list);
			}
			// The next page comes from the requested page, not from the activity's current value.
			activity.page = page + 1;
			// More pages are expected only when a full page came back: with rows 10, ten items set
			// hasMore true, while seven items or a null list set it false.
			activity.hasMore = list != null && list.size() >= rows;
			activity.adapter.setData(activity.stars);
			activity.footerView.setVisibility(activity.hasMore ? View.VISIBLE : View.GONE);
			// The empty view replaces the list only when no entries remain after merging.
			if (activity.stars.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.starList.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.starList.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
