/*
 * Loads one page of dynamics posts for a user and an office building and applies it to the
 * activity's feed. The constructor fixes the page size, the page number and whether the list is
 * replaced; the two execute arguments are the user id and the building id. onPostExecute works on
 * activity state: it clears hasMore, closes the progress dialog, moves currentPage past a loaded
 * page, toggles the header edit layout and removes the footer view once no further pages are
 * expected.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseDynamicModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DynamicListTask extends AsyncTask<String, Void, ResponseDynamicModel> {
	final CompanyMainActivity activity;

	private int pageSize;
	private int pageNo;
	/**
	 * When true, the existing posts are cleared before the page is added; when false, the page is
	 * appended.
	 */
	private boolean refresh;

	public DynamicListTask(CompanyMainActivity activity, int pageSize,
			int pageNo, boolean refresh) {
		this.activity = activity;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.refresh = refresh;
	}

	/**
	 * pageno and rowsize come from the fields, not from args; returns null on NetWorkException or
	 * an empty body.
	 */
	protected ResponseDynamicModel requestDynamicList(String... args) {
		ResponseDynamicModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserId", args[0]));
		pairs.add(new BasicNameValuePair("appOfficeBuildId", args[1]));
		pairs.add(new BasicNameValuePair("pageno", pageNo + ""));
		pairs.add(new BasicNameValuePair("rowsize", pageSize + ""));
		String url = "http://manage.example/busi/appGetDynamicsListV2040.action";
		String result = null;
		try {
			result = HttpUtil.sendHttpPostRequest(url, pairs, activity);
		} catch (NetWorkException e) {
			return model;
		}
		if (result == null) {
			return model;
		}
		Gson gson = new Gson();
		model = gson.fromJson(result, ResponseDynamicModel.class);
		return model;
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(ResponseDynamicModel result) {

		// Reset on every outcome, before any branching.
		activity.hasMore = false;
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (result == null) {
			// A null result removes the footer view and shows the network-error toast.
			activity.dynamicListView.removeFooterView(activity.footerView);
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (result.getCode() == 1) {

				// currentPage is first set to the page just loaded and incremented below only if
				// that page had rows. For example, page 2 with rows leaves it at 3, and an empty
				// page 2 leaves it at 2.
				activity.currentPage = pageNo;

				if (result.getList() != null && result.getList().size() > 0) {

					activity.headerEditLayout.setVisibility(View.GONE);

					// A first page with fewer than 10 rows is taken as the whole feed, so the
					// footer goes. The threshold is the literal 10, not pageSize. Later short
					// pages keep the footer until an empty page arrives.
					if (pageNo == 1 && result.getList().size() < 10) {
						activity.dynamicListView
								.removeFooterView(activity.footerView);
					}

					activity.currentPage++;

					if (refresh) {
						activity.dynamicModels.clear();
					}
					activity.dynamicModels.addAll(result.getList());
					activity.dynamicAdapter
							.refreshListView(activity.dynamicModels);

				} else {

					// An empty first page shows the header edit layout and empties the list, while
					// an empty later page hides it and toasts the server message. In both cases
					// the footer is removed.
					if (pageNo == 1) {
						activity.headerEditLayout.setVisibility(View.VISIBLE);
						activity.dynamicModels.clear();
						activity.dynamicAdapter
								.refreshListView(activity.dynamicModels);
					} else {
						activity.headerEditLayout.setVisibility(View.GONE);
						Toast.makeText(activity, result.getMsg(),
								Toast.LENGTH_SHORT).show();
					}

					activity.dynamicListView
							.removeFooterView(activity.footerView);

				}

			} else {
				// A code other than 1 removes the footer and shows the server's message.
				activity.dynamicListView.removeFooterView(activity.footerView);
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	protected ResponseDynamicModel doInBackground(String... params) {
		return this.requestDynamicList(params);
	}

}
