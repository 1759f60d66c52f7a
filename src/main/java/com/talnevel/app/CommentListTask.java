/*
 * Fetches the unread comment list for one user off the main thread, then on the main thread hands
 * a non-empty list to the activity's commentModels field and adapter. A null result, from no
 * response or a swallowed NetWorkException, shows a network toast. A code other than 1 shows the
 * server's message.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseCommentListModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CommentListTask extends
		AsyncTask<String, Void, ResponseCommentListModel> {

	private final CompanyCommentListActivity activity;

	CommentListTask(CompanyCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseCommentListModel doInBackground(String... params) {
		return sendCommentListRequest(params);
	}

	@Override
	protected void onPostExecute(ResponseCommentListModel result) {
		showCommentList(result);
	}

	/**
	 * 获取未读评论消息列表
	 * @param params参数
	 * @return 评论列表
	 */
	protected ResponseCommentListModel sendCommentListRequest(String... params) {
		// Stays null on a null response or a network failure, and showCommentList reads null as a
		// network error.
		ResponseCommentListModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// params[0] is sent as the user id, so callers must pass at least one value.
		pairs.add(new BasicNameValuePair("appUserId", params[0]));
		try {
			String returnStr = HttpUtil.sendHttpPostRequest(
					"http://manage.example/busi/appGetNotReadListV2040.action",
					pairs, activity);
			if (returnStr == null)
				return model;
			model = new Gson().fromJson(returnStr,
					ResponseCommentListModel.class);
		} catch (NetWorkException e) {
		}
		return model;
	}

	/**
	 * 展示评论列表
	 * @param model 评论实体对象
	 */
	protected void showCommentList(ResponseCommentListModel model) {
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (model.getCode() == 1) {
				// An empty or missing list changes nothing, so the previously shown comments stay
				// on screen.
				if (model.getList() != null && model.getList().size() > 0) {
					// The activity field and the adapter are given the same list reference.
					activity.commentModels = model.getList();
					activity.adapter.refreshListView(model.getList());
				}
			} else {
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
