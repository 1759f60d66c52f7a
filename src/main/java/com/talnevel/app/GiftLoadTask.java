/*
 * Fetches one page of the user's claimed-gift history in the background and merges it into
 * GiftListActivity's shared gift list on the UI thread. doInBackground posts the user id, page
 * size and page number and parses the JSON with Gson. onPostExecute dismisses the progress dialog,
 * then either shows a toast or hands the page to showGifts. showGifts is static so that
 * GrabRecordLoadTask can reuse the same paging and footer logic for the other tab.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.GiftModel;
import com.talnevel.app.model.response.ResponseGiftListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 已获取的礼品(兑换记录). 参数为用户ID
 */
class GiftLoadTask extends AsyncTask<String, Void, ResponseGiftListModel> {

	final GiftListActivity activity;
	private final int rows;
	private final int page;
	private final boolean refresh;

	GiftLoadTask(GiftListActivity activity, int rows, int page, boolean refresh) {
		this.activity = activity;
		this.rows = rows;
		this.page = page;
		this.refresh = refresh;
	}

	@Override
	protected ResponseGiftListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appUserInfo_id", params[0]));
		pairs.add(new BasicNameValuePair("rows", rows + ""));
		pairs.add(new BasicNameValuePair("page", page + ""));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetGiftHisList.action", pairs,
					activity);
		} catch (NetWorkException e) {
			// A network failure and a null body both become a null result, which onPostExecute
			// reports as a network error toast.
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseGiftListModel.class);
	}

	@Override
	protected void onPostExecute(ResponseGiftListModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// The scroll listener clears hasMore before a load-more to block repeat requests.
		// Restoring it here lets the next scroll retry after a failure, and showGifts overwrites
		// it on success.
		if (!refresh) {
			activity.hasMore = true;
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			List<GiftModel> list = result.getGiftHisList();
			showGifts(activity, list, refresh, rows, page);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	/**
	 * 把取到的一页礼品放进列表, 两个礼品页签共用
	 */
	static void showGifts(GiftListActivity activity, List<GiftModel> list, boolean refresh,
			int rows, int page) {
		// A refresh replaces the list, while a load-more appends to it.
		if (refresh) {
			activity.gifts.clear();
		}
		if (list != null) {
			activity.gifts.addAll(list);
		}
		// This is the next page to request; for example, after page 1 with 20 rows, pageIndex
		// becomes 2.
		activity.pageIndex = page + 1;
		// A short page ends paging. With rows 20, a full page of 20 keeps hasMore true, while a
		// page of 7 or a null list sets it false and hides the footer.
		activity.hasMore = list != null && list.size() >= rows;
		activity.footerView.setVisibility(activity.hasMore ? View.VISIBLE : View.GONE);
		activity.adapter.notifyDataSetChanged();
	}
}
