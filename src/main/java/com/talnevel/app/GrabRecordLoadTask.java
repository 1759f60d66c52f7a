/*
 * Loads one page of the redeemable gift list for GiftListActivity's second tab. It posts only rows
 * and page, but shares state with GiftLoadTask: the progress dialog, hasMore, and the paging in
 * GiftLoadTask.showGifts. Both tabs therefore fill the same gifts list and pageIndex.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseGrabGiftListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 可抢(兑换)的礼品, 不需要用户ID
 */
class GrabRecordLoadTask extends AsyncTask<String, Void, ResponseGrabGiftListModel> {

	final GiftListActivity activity;
	private final int rows;
	private final int page;
	private final boolean refresh;

	GrabRecordLoadTask(GiftListActivity activity, int rows, int page, boolean refresh) {
		this.activity = activity;
		this.rows = rows;
		this.page = page;
		this.refresh = refresh;
	}

	/**
	 * GiftScrollListener calls execute() with no arguments, so params is empty and never read.
	 */
	@Override
	protected ResponseGrabGiftListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("rows", rows + ""));
		pairs.add(new BasicNameValuePair("page", page + ""));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetGiftList.action", pairs,
					activity);
		} catch (NetWorkException e) {
			// A network failure or a null body becomes null.
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseGrabGiftListModel.class);
	}

	@Override
	protected void onPostExecute(ResponseGrabGiftListModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Undoes the scroll listener's hasMore guard on load-more runs so a failure can be
		// retried; showGifts sets it from the page size on success.
		if (!refresh) {
			activity.hasMore = true;
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			GiftLoadTask.showGifts(activity, result.getGiftList(), refresh, rows, page);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
