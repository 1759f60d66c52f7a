/*
 * Marks comments read on the server in the background. The clearAll flag, fixed at construction,
 * decides what follows. In clear-all mode a success code hides the comment list and anything else
 * shows a failure toast. In single-comment mode the result is discarded.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 评论已读异步消息
 *
 */
class CommentReadTask extends AsyncTask<String, Void, ResponseBaseModel> {

	private final CompanyCommentListActivity activity;

	/**
	 * True when the task is launched from the clear-all dialog, false for a single tapped comment.
	 */
	private boolean clearAll;

	public CommentReadTask(CompanyCommentListActivity activity, boolean clearAll) {
		this.activity = activity;
		this.clearAll = clearAll;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		return sendReadRequest(params);
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		handleReadResult(result);
	}

	/**
	 * 发起评论已读消息
	 * 
	 * @param params参数
	 * @return 数据状态返回model
	 */
	protected ResponseBaseModel sendReadRequest(String... params) {
		ResponseBaseModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// params[0] goes out as appCommentId; it is either one comment id or the joined unread ids
		// string.
		pairs.add(new BasicNameValuePair("appCommentId", params[0]));
		try {
			String returnStr = HttpUtil
					.sendHttpPostRequest(
							"http://manage.example/busi/appChangeCommentIsReadV2040.action",
							pairs, activity);
			if (returnStr == null)
				return model;
			model = new Gson().fromJson(returnStr, ResponseBaseModel.class);
		} catch (NetWorkException e) {
		}
		return model;
	}

	/**
	 * 展示结果
	 * 
	 * @param model
	 *            已读的响应状态返回model
	 */
	protected void handleReadResult(ResponseBaseModel model) {
		if (clearAll) {
			// A null model, from no response or a network error, counts as a failure here just
			// like a non-success code.
			if (model != null && model.getCode() == 1) {
				activity.commentList.setVisibility(View.GONE);
			} else {
				Toast.makeText(activity, "清空失败，请稍候再试", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
