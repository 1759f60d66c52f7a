/*
 * Loads one page of a user's messages in the background, then on the UI thread merges it into
 * MessageActivity's list, footer and paging state. The activity's hasMore flag is cleared on every
 * result so that another load may start, and page records the next page to request. With refresh
 * set, the loaded page replaces the existing messages; otherwise it is appended.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseMessageModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class MessageListTask extends AsyncTask<String, Void, ResponseMessageModel> {

	final MessageActivity activity;
	private int pageSize;
	private int pageNo;
	private boolean refresh;

	public MessageListTask(MessageActivity activity, int pageSize,
			int pageNo, boolean refresh) {
		super();
		this.activity = activity;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.refresh = refresh;
	}

	@Override
	protected ResponseMessageModel doInBackground(String... Params) {
		ResponseMessageModel messageModel = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appUserId", Params[0]));
		params.add(new BasicNameValuePair("pageno", pageNo + ""));
		params.add(new BasicNameValuePair("rowsize", pageSize + ""));
		try {
			String result = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetMessagesByUserId.action",
					params, this.activity);
			if (result != null) {
				Gson gson = new Gson();
				messageModel = gson.fromJson(result,
						ResponseMessageModel.class);
			}
		} catch (NetWorkException | JsonParseException e) {

		}
		return messageModel;
	}

	@Override
	protected void onPostExecute(ResponseMessageModel result) {
		// Cleared first, so the next load is allowed whatever the outcome.
		this.activity.hasMore = false;
		if (result == null) {
			this.activity.listView.removeFooterView(this.activity.footerView);
			// Hides the list only when the first page itself failed; a failed later page keeps
			// what is already shown.
			if (this.pageNo == 1) {
				this.activity.listView.setVisibility(View.GONE);
			}
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else if (result.getCode() == 1) {
			// page moves to pageNo + 1 only when items arrive: pageNo 3 with 10 items leaves page
			// at 4, while an empty page leaves it at 3.
			this.activity.page = this.pageNo;
			if (result.getList() != null && result.getList().size() > 0) {
				// A first page with fewer than 20 items, for example 15, removes the loading
				// footer straight away.
				if (this.pageNo == 1 && result.getList().size() < 20) {
					// 移除尾部加载条
					this.activity.listView
							.removeFooterView(this.activity.footerView);
				}
				this.activity.page++;
				if (this.refresh) {
					this.activity.messages.clear();
				}
				this.activity.messages.addAll(result.getList());
				this.activity.adapter.refreshListView(this.activity.messages);
			} else {
				// An empty page removes the footer and shows the server message. On refresh it
				// also hides the list; otherwise the list stays visible.
				if (this.refresh) {
					// 刷新时无数据则隐藏列表
					this.activity.listView.setVisibility(View.GONE);
				} else {
					this.activity.listView.setVisibility(View.VISIBLE);
				}
				// 移除尾部加载条
				this.activity.listView
						.removeFooterView(this.activity.footerView);
				Toast.makeText(this.activity, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// 移除尾部加载条
			this.activity.listView.removeFooterView(this.activity.footerView);
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(result);
	}
}
