/*
 * Fetches one page of public repair records and merges it into the list activity's state.
 * Constructor arguments set page size, page number and whether this is a refresh; execute supplies
 * user id and office id. fetchList returns null on any network or parse failure. showList then
 * updates the activity's page counter, repairsList, adapter, footer and empty view, and it first
 * clears hasMore, which lets RepairScrollListener start the next load.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseCommonListModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RepairListTask extends AsyncTask {
	final CommonRepairsListActivity activity;
	private int rowSize;
	private int pageNo;
	private boolean refresh;
	public RepairListTask(CommonRepairsListActivity activity, int rowSize,
						  int pageNo, boolean refresh) {
		this.activity = activity;
		this.rowSize = rowSize;
		this.pageNo = pageNo;
		this.refresh = refresh;
	}
	protected ResponseCommonListModel fetchList(String... p) {
		ResponseCommonListModel result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", p[0]));
		params.add(new BasicNameValuePair("office_id", p[1]));
		params.add(new BasicNameValuePair("pageno", pageNo + ""));
		params.add(new BasicNameValuePair("rowsize", rowSize + ""));
		String requestResult;
		try {
			requestResult = HttpUtil
					.sendHttpPostRequest("http://manage.parkservice.example/busi/parkSerPubList.action",
							params, activity);
			if (requestResult == null)
				return null;
		} catch (NetWorkException e) {
			return null;
		}
		try {
			result = new Gson()
					.fromJson(requestResult, ResponseCommonListModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return result;
	}

	protected void showList(ResponseCommonListModel result) {

		// Clearing the flag before any branch means even a failed load allows the next
		// scroll-triggered load.
		activity.hasMore = false;

		if (result == null) {
			activity.listView.removeFooterView(activity.footerView);
			Toast.makeText(activity, "网络异常，请检查您的网络",
					Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// page is set to the page just fetched and bumped only when rows arrive: fetching page
			// 2 with rows leaves page at 3, while an empty page 2 leaves it at 2.
			activity.page = pageNo;
			if (result.getSerParkPubList() != null
					&& result.getSerParkPubList().size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				// A first page of fewer than 10 rows means there is no more, so the footer goes;
				// this 10 is fixed and does not follow rowSize.
				if (pageNo == 1 && result.getSerParkPubList().size() < 10)
					activity.listView.removeFooterView(activity.footerView);
				activity.page++;
				// A refresh replaces the old rows; a paging load appends to them.
				if (refresh) {
					activity.repairsList.clear();
				}
				activity.repairsList.addAll(result
						.getSerParkPubList());
				activity.adapter
						.refreshListView(activity.repairsList);
			} else {
				activity.listView.removeFooterView(activity.footerView);
				// An empty first page shows the empty view, while an empty later page keeps the
				// list and toasts the server message.
				if (pageNo == 1) {
					activity.listView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					Toast.makeText(activity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		else {
			activity.listView.removeFooterView(activity.footerView);
			// On an error code, a refresh shows the empty view, while paging only toasts the
			// message and keeps the rows already shown.
			if (refresh) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}

		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... p) {
		return fetchList(java.util.Arrays.copyOf(p, p.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object o) {
		showList((ResponseCommonListModel) o);
	}
}
